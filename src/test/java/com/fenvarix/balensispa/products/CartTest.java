/*
 * Robolectric tests of the shop cart and its checkout against the stub back end. Both screens read
 * the static Globals.cartList, which setUp fills with two products, so a change made on one screen
 * is seen by the other. The first test changes quantities, deletes a row and saves the cart as
 * JSON for checkout. The second test works through the checkout's totals, promo codes, card brand
 * icon and field checks, then posts an order the stub records.
 */
package com.fenvarix.balensispa.products;

import static com.fenvarix.balensispa.TestSupport.assertOpened;
import static com.fenvarix.balensispa.TestSupport.click;
import static com.fenvarix.balensispa.TestSupport.find;
import static com.fenvarix.balensispa.TestSupport.message;
import static com.fenvarix.balensispa.TestSupport.waitFor;
import static com.fenvarix.balensispa.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.balensispa.R;
import com.fenvarix.balensispa.constants.Globals;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = com.fenvarix.balensispa.TestSupport.reset();
        // Sets up Picasso's content provider, which Picasso uses to get its context, before any
        // cart row loads its image URL.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Price 20 with quantity 1, and price 12.5 with quantity 2, make the 45.00 total. The
        // weights 1 and 0.5 lb are per unit.
        Globals.cartList.add(new ProductObj(Globals.BASE_URL + "images/oil.png", "Massage Oil", "Lavender", 20f, 1f, 1));
        Globals.cartList.add(new ProductObj(Globals.BASE_URL + "images/salt.png", "Bath Salt", "Sea salt", 12.5f, 0.5f, 2));
    }

    private static String text(CartCheckout checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartChangesQuantitiesAndDeletesAfterAsking() throws Exception {
        CartList cart = Robolectric.buildActivity(CartList.class).setup().get();
        assertEquals("Total: $45.00", CartList.totalView.getText().toString());
        ListView list = find(cart, ListView.class);
        // Builds row 1 fresh, with no recycled view. Its buttons change the cart item at index 1
        // and update the shared total and weight views.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bath Salt", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Products price: $12.50", ((TextView) row.findViewById(R.id.price)).getText().toString());

        // The salt goes from 2 to 3, so the total is 20 + 3 × 12.5 = 57.50 and the weight is 1 + 3
        // × 0.5 = 2.50 lb.
        row.findViewById(R.id.adding).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.quantity)).getText().toString());
        assertEquals("Total: $57.50", CartList.totalView.getText().toString());
        assertEquals("Total weight: 2.50 lb", CartList.weightView.getText().toString());
        // Three subtractions from 3 would reach 0, but the quantity stops at 1.
        for (int i = 0; i < 3; i++) {
            row.findViewById(R.id.subing).performClick();
        }
        assertEquals(1, Globals.cartList.get(1).getQuantity());

        // The delete button only asks. The negative answer keeps both items, and the positive one
        // removes the row from the cart and the list and drops the total to the oil's 20.00.
        row.findViewById(R.id.delete).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, Globals.cartList.size());
        row.findViewById(R.id.delete).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, Globals.cartList.size());
        assertEquals(1, list.getCount());
        assertEquals("Total: $20.00", CartList.totalView.getText().toString());

        // The Checkout button is found by its text. Besides opening CartCheckout, it saves the
        // remaining cart as a JSON array under "productsobj".
        ArrayList<View> buttons = new ArrayList<View>();
        cart.getWindow().getDecorView().findViewsWithText(buttons, "Checkout", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertOpened(CartCheckout.class);
        assertEquals("Massage Oil", new JSONArray(Globals.loadPreferences(cart, "productsobj")).getJSONObject(0).getString("name"));
    }

    @Test
    public void checkoutTotalsPromoCodesCardChecksAndTheOrder() throws Exception {
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "email", "ana@example.com");
        CartList cart = Robolectric.buildActivity(CartList.class).setup().get();
        // Called directly so "productsobj" holds the cart before CartCheckout starts and reads it.
        cart.checkout();
        CartCheckout checkout = Robolectric.buildActivity(CartCheckout.class).setup().get();
        waitFor(() -> text(checkout, R.id.total).length() > 0);
        assertEquals("Sub Total:  $45.0", text(checkout, R.id.cartAmount));
        assertEquals("Flat Shipping Rate:  $5.0", text(checkout, R.id.shippingAmount));
        // The expected text is built with the same float arithmetic the screen uses, so the
        // float-to-string form matches digit for digit.
        assertEquals("Tax(8%):  $" + 45f * 0.08f, text(checkout, R.id.tax));
        assertEquals("Total Amount:  $" + (45f + 5f + 45f * 0.08f), text(checkout, R.id.total));

        EditText coupon = checkout.findViewById(R.id.promoCode);
        // Code, then expected subtotal. Lower-case "spa10" is accepted and gives 45 × 0.9 = 40.5,
        // an unknown code restores 45.0, and SAVE5 leaves 45.0 unchanged at these quantities.
        String[][] codes = {{"SAVE5", "Sub Total:  $45.0"}, {"spa10", "Sub Total:  $40.5"}, {"BOGUS", "Sub Total:  $45.0"}};
        for (String[] code : codes) {
            coupon.setText(code[0]);
            checkout.findViewById(R.id.apply).performClick();
            waitFor(() -> text(checkout, R.id.promocode_status).length() > 0);
            assertEquals(code[1], text(checkout, R.id.cartAmount));
        }
        assertEquals("Invalid promo code.", text(checkout, R.id.promocode_status));
        assertEquals(Color.RED, ((TextView) checkout.findViewById(R.id.promocode_status)).getCurrentTextColor());
        // With three oils the subtotal is 3 × 20 + 2 × 12.5 = 85, and SAVE5 now brings it to 80.0.
        Globals.cartList.get(0).setQuantity(3);
        coupon.setText("SAVE5");
        checkout.findViewById(R.id.apply).performClick();
        waitFor(() -> text(checkout, R.id.promocode_status).length() > 0);
        assertEquals("Sub Total:  $80.0", text(checkout, R.id.cartAmount));

        EditText number = checkout.findViewById(R.id.cardNum);
        // Leading digits and the resource name of the icon shown at the field's end. Empty text
        // shows the generic card1 icon.
        String[][] brands = {{"42", "visa"}, {"37", "amex"}, {"55", "mastercard"}, {"", "card1"}};
        for (String[] brand : brands) {
            number.setText(brand[0]);
            int shown = shadowOf(number.getCompoundDrawables()[2]).getCreatedFromResId();
            assertEquals(brand[1], checkout.getResources().getResourceEntryName(shown));
        }

        // Card number, month, year, cvv and expected toast. In each row only one field is blank or
        // short, and the toast names that field.
        String[][] fields = {{"", "1", "27", "123", "Please enter card number"}, {"4242424242424242", "1", "", "123", "Please enter valid card expiry date"},
                {"4242424242424242", "1", "27", "12", "Please enter valid cvv"}};
        for (String[] f : fields) {
            fill(checkout, f);
            assertEquals(f[4], ShadowToast.getTextOfLatestToast());
        }
        // The earlier fills are shown padded: month "1" as "01" and year "27" as "2027".
        assertEquals("01", text(checkout, R.id.cardExp_month));
        assertEquals("2027", text(checkout, R.id.cardExp_year));
        // This number differs from the one accepted next only in its last digit and is refused
        // with an "Invalid Details" alert. The accepted number gets past those checks and ends in
        // a "Validation Error" alert.
        fill(checkout, new String[]{"4242424242424241", "12", "2030", "123"});
        assertEquals("Card details are invalid. Enter valid data", message(waitForAlert("Invalid Details")));
        fill(checkout, new String[]{"4242424242424242", "12", "2030", "123"});
        waitForAlert("Validation Error");

        // Sets the token directly and posts the order without going through card entry. The stub
        // keeps every order, so the last one is this test's.
        checkout.stripeToken = "tok_visa";
        checkout.new PostOrderDetails().execute();
        AlertDialog thanks = waitForAlert("Thank You!");
        JSONObject order = stub.orders().get(stub.orders().size() - 1);
        assertTrue(message(thanks).startsWith("Your Order with ID# " + order.getString("order_id") + " has been sent"));
        assertEquals("tok_visa", order.getString("stripe_token"));
        assertEquals("ana@example.com", order.getString("email"));
        assertEquals(2, new JSONArray(order.getString("products")).length());
        // The neutral button on the thank-you alert empties the shared cart and finishes both the
        // checkout and the cart screen.
        click(thanks, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(Globals.cartList.isEmpty());
        assertTrue(checkout.isFinishing() && cart.isFinishing());
    }

    private static void fill(CartCheckout checkout, String[] card) {
        ((EditText) checkout.findViewById(R.id.cardNum)).setText(card[0]);
        ((EditText) checkout.findViewById(R.id.cardExp_month)).setText(card[1]);
        ((EditText) checkout.findViewById(R.id.cardExp_year)).setText(card[2]);
        ((EditText) checkout.findViewById(R.id.cardCode)).setText(card[3]);
        // The fields are set first because the checkout click reads all four of them.
        checkout.findViewById(R.id.checkout).performClick();
    }
}
