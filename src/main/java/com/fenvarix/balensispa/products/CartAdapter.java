/*
 * Binds each cart product to a row of the product_cart_new layout, showing its image, name,
 * description, price and quantity, with buttons to raise or lower the quantity or to delete the
 * item after a confirmation dialog. Every change is written straight into the ProductObj or into
 * Globals.cartList. After each change the adapter calls the static CartList.refreshTotalView and
 * CartList.refreshTotalWeight so the screen's totals follow the cart.
 */
package com.fenvarix.balensispa.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.balensispa.R;
import com.fenvarix.balensispa.constants.Globals;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
	/**
	 * Static and set in the constructor, so every adapter shares one inflater and each new adapter
	 * replaces it; getView relies on a constructor having run first.
	 */
	private static LayoutInflater inflater = null;
	private Activity activity;

	ArrayList<ProductObj> prodList;
	
	public CartAdapter(Activity activity, ArrayList<ProductObj> productsList) {
		this.activity = activity;
		this.prodList = productsList;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return prodList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return prodList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are simply row positions, so an item's id shifts when an earlier item is removed.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows skip inflation, but every view and listener below is rebound so a reused
		// row never keeps another product's text or click handlers.
		if (convertView == null)
			view = inflater.inflate(R.layout.product_cart_new, null);
		
		final ProductObj obj = prodList.get(position);
		
		TextView title = view.findViewById(R.id.title);
		TextView varient = view.findViewById(R.id.varient);
		TextView price = view.findViewById(R.id.price);
		final TextView quantity = view.findViewById(R.id.quantity);
		ImageView deletebtn = view.findViewById(R.id.delete);
		ImageView productImage = view.findViewById(R.id.image);
		ImageView add = view.findViewById(R.id.adding);
		ImageView subs = view.findViewById(R.id.subing);
		
		Picasso.get().load(obj.getImage1()).placeholder(R.drawable.loading_icon).into(productImage);
		title.setText(obj.getName());
		varient.setText(obj.getDesc());
		
		// Always two decimals, e.g. a price of 12.5 shows as "Products price: $12.50".
		price.setText(String.format("Products price: $%.2f", obj.getPrice()));
		
		quantity.setText("" + obj.getQuantity());

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changes the shared ProductObj itself, so the new quantity is what CartList reads
				// when it recomputes totals.
				obj.setQuantity(obj.getQuantity() + 1);
				quantity.setText("" + obj.getQuantity());
				CartList.refreshTotalView();
				CartList.refreshTotalWeight();
			}
		});

		subs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Quantity never goes below 1; at 1 the click only re-shows the text and totals,
				// and removing the item is left to the delete button.
				if (obj.getQuantity() > 1)
					obj.setQuantity(obj.getQuantity() - 1);
				quantity.setText("" + obj.getQuantity());
				CartList.refreshTotalView();
				CartList.refreshTotalWeight();
			}
		});

		deletebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Delete");
				builder.setMessage("Are you sure you want to delete this item from the cart?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes by the position captured when this row was bound;
						// notifyDataSetChanged then redraws the list so the remaining rows are
						// rebound with their new positions before another delete.
						Globals.cartList.remove(position);
						notifyDataSetChanged();
						CartList.refreshTotalView();
						CartList.refreshTotalWeight();
					}
				});

				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		return view;
	}
}
