/*
 * Shows Globals.cartList as a list between the Header and two totals lines, with a Checkout button
 * below. The totals views are static so the static refresh methods can be called from elsewhere;
 * onCreate sets them, so those methods work only once a CartList exists, and they always write to
 * the most recently created one. Checkout stores the cart as JSON in preferences before
 * CartCheckout opens.
 */
package com.fenvarix.balensispa.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.header.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart: its products, their total price and weight, and the way to checkout.
 */
public class CartList extends Activity {
    /**
     * Shared by every CartList instance; each onCreate replaces them with its own views.
     */
    static TextView totalView, weightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the list holds only live cart screens.
        Globals.savedActivities.add(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Header header = new Header(this);
        header.setActivityAndTitle(this, "CART");
        layout.addView(header);
        ListView list = new ListView(this);
        list.setAdapter(new CartAdapter(this, Globals.cartList));
        // Height 0 with weight 1 lets the list take all the room the header, totals and button
        // leave.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        totalView = new TextView(this);
        weightView = new TextView(this);
        layout.addView(totalView);
        layout.addView(weightView);
        Button checkout = new Button(this);
        checkout.setText("Checkout");
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
        layout.addView(checkout);
        setContentView(layout);
        refreshTotalView();
        refreshTotalWeight();
    }

    @Override
    protected void onDestroy() {
        Globals.savedActivities.remove(this);
        super.onDestroy();
    }

    public static void refreshTotalView() {
        totalView.setText(String.format("Total: $%.2f", Globals.getTotalPrice()));
    }

    public static void refreshTotalWeight() {
        // Sums weight times quantity over the cart: 0.5 lb x 3 plus 2 lb x 1 shows 3.50, and an
        // empty cart shows 0.00.
        float weight = 0;
        for (ProductObj obj : Globals.cartList) {
            weight += obj.getWeight() * obj.getQuantity();
        }
        weightView.setText(String.format("Total weight: %.2f lb", weight));
    }

    /** Saves the cart as "productsobj" for CartCheckout's order, then opens it. */
    void checkout() {
        JSONArray products = new JSONArray();
        try {
            for (ProductObj obj : Globals.cartList) {
                products.put(new JSONObject().put("name", obj.getName()).put("price", obj.getPrice())
                        .put("quantity", obj.getQuantity()));
            }
        } catch (JSONException e) {
            // On a JSON error the array built so far is still saved and CartCheckout still opens,
            // so the order can lack products.
            Globals.log(this, e.getMessage());
        }
        Globals.savePreferences(this, "productsobj", products.toString());
        startActivity(new Intent(this, CartCheckout.class));
    }
}
