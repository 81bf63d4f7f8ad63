/*
 * Runs the checkout screen: it loads the tax rate, flat shipping and Stripe publishable key from
 * the shop, shows totals built from Globals.getTotalPrice() with an optional coupon, and on
 * checkout validates the card fields, turns the card into a Stripe token and posts the order.
 * Network calls run in AsyncTask subclasses whose onPostExecute methods write into fields shared
 * with the activity. setPaymentValues is where sub_total, taxAmount and total_amount are
 * recomputed, so the order post sends whatever its last call produced. Buyer details come from
 * preferences in onCreate, and the activity registers itself in Globals.savedActivities so the
 * success dialog can close the whole purchase flow.
 */
package com.fenvarix.balensispa.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.fenvarix.balensispa.R;
import com.fenvarix.balensispa.ServerMethod;
import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.customviews.CustomProgressDialog;
import com.fenvarix.balensispa.header.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CartCheckout extends Activity {
	TextView subTotal, shipping, tax, totalAmount, applyBtn, promocodeStatus;
	EditText cardNum, cardExpiryMonth, cardExpiryYear, coupon, cardCvv;
	Button checkout;
	
	/**
	 * Amounts are in dollars; taxPerc is a fraction (a tax value of "8" is stored as 0.08) and
	 * discount keeps the last accepted coupon discount, reset to 0 when a coupon fails.
	 */
	float sub_total = 0, total_amount = 0, shippingAmount = 0, taxAmount = 0, taxPerc = 0, discount;
	Context ctx; 
	String customerId, slcId, clientId;
	
	/**
	 * Total in cents, filled by doStripePayment and sent by GetTransaction.
	 */
	int stripeCentsAmt;
	String cardNumStr, cardExpStr, cardExpMonthStr, cardExpYearStr, couponStr = "", cardCVVStr, transactionID = "", perc;
	String publishableKey, productsStr = "", fnameStr, lnameStr, emailStr, phoneStr, addrStr, cityStr, countryStr, zipStr, shippingStr = "", shipVal;
	String stripeToken;
	
	//Visa, MasterCard, Discover, American Express, JCB, Diners Club and  Maestro
	private ArrayList<String> listOfPattern = new ArrayList<String>();
	/**
	 * Entry i must line up with pattern i in listOfPattern, because the card-number watcher uses
	 * the same index into both lists to pick the brand icon.
	 */
	Integer[] imageArray = {R.drawable.visa, R.drawable.mastercard, R.drawable.discover_card, R.drawable.amex,
		R.drawable.jcb, R.drawable.dinners_club, R.drawable.maestro};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_checkout);
		ctx = this;
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		customerId = Globals.loadPreferences(ctx, "customer_id");
		slcId = Globals.loadPreferences(ctx, "slc_id");
		clientId = Globals.loadPreferences(ctx, "client_id");
		
		// Registered so the order-success dialog can finish this and earlier screens; onDestroy
		// unregisters it.
		Globals.savedActivities.add(this);
		
		Header header = findViewById(R.id.header);
		header.setActivityAndTitle(this, "CHECKOUT");
		
		// Serialized cart products saved under "productsobj", passed unchanged to the order post.
		productsStr = Globals.loadPreferences(ctx, "productsobj");
		
		subTotal = findViewById(R.id.cartAmount);
		shipping = findViewById(R.id.shippingAmount);
		
		applyBtn = findViewById(R.id.apply);
		promocodeStatus = findViewById(R.id.promocode_status);
		tax = findViewById(R.id.tax);
		totalAmount = findViewById(R.id.total);
		cardNum = findViewById(R.id.cardNum);
		cardExpiryMonth = findViewById(R.id.cardExp_month);
		cardExpiryYear = findViewById(R.id.cardExp_year);
		coupon = findViewById(R.id.promoCode);
		cardCvv = findViewById(R.id.cardCode);
		checkout = findViewById(R.id.checkout);
		
		
		fnameStr  = Globals.loadPreferences(ctx, "fname");
		lnameStr = Globals.loadPreferences(ctx, "lname");
		emailStr = Globals.loadPreferences(ctx, "email");
		phoneStr = Globals.loadPreferences(ctx, "phone");
		addrStr = Globals.loadPreferences(ctx, "address");
		cityStr = Globals.loadPreferences(ctx, "city");
		countryStr = Globals.loadPreferences(ctx, "country");
		zipStr  = Globals.loadPreferences(ctx, "zip");
		
		// Builds {"shipping_address":{...}} once from the saved buyer details, with country_id and
		// zone_id fixed at "1" and zone reusing the country text; on a JSON error shippingStr
		// stays "".
		try {
			JSONObject userobj = new JSONObject();
			userobj.put("firstname", fnameStr);
			userobj.put("lastname", lnameStr);
			userobj.put("country_id", "1");
			userobj.put("zone_id", "1");
			userobj.put("zone", countryStr);
			userobj.put("address_1", addrStr);
			userobj.put("city", cityStr);
			userobj.put("country", countryStr);
			userobj.put("postcode", zipStr);
			
			JSONObject temp = new JSONObject();
			temp.put("shipping_address", userobj);
			shippingStr = temp.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		listOfPattern();
		
		checkout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cardNumStr = cardNum.getText().toString();
				cardExpMonthStr = cardExpiryMonth.getText().toString();
				cardExpYearStr = cardExpiryYear.getText().toString();
				cardCVVStr = cardCvv.getText().toString();
				
				// Expiry is normalized so "7" and "27" become "07/2027", the MM/YYYY shape the
				// check below demands; the fields are rewritten so the user sees the normalized
				// values.
				if (cardExpMonthStr.length() == 1)
					cardExpMonthStr = "0" + cardExpMonthStr;
				
				if (cardExpYearStr.length() == 2)
					cardExpYearStr = "20" + cardExpYearStr;

				cardExpiryMonth.setText(cardExpMonthStr);
				cardExpiryYear.setText(cardExpYearStr);
				
				cardExpStr =cardExpMonthStr + "/" + cardExpYearStr;
				
				// Checks run in order and only the first failure is shown; the CVV must be exactly
				// 3 characters, so a 4-digit code is rejected here.
				if (cardNumStr.length() == 0)
					Toast.makeText(getApplicationContext(), "Please enter card number", Toast.LENGTH_SHORT).show();
				else if (cardExpStr.length() == 0 || !cardExpStr.matches("([0-9]{2})/([0-9]{4})"))
					Toast.makeText(getApplicationContext(), "Please enter valid card expiry date", Toast.LENGTH_SHORT).show();
				else if (cardCVVStr.length() < 3 || cardCVVStr.length() > 3)
					Toast.makeText(getApplicationContext(), "Please enter valid cvv", Toast.LENGTH_SHORT).show();
				else {
					doStripePayment();
				}
			}
		});

		cardNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String cardNumber=s.toString();
				// Compares the first two digits with each pattern; only the two-digit patterns
				// (Visa, MasterCard, American Express) can match two characters, and a later match
				// in the loop overrides an earlier icon.
				if (cardNumber.length()>=2) {
					for (int i = 0; i < listOfPattern.size(); i++) {
						if(cardNumber.substring(0,2).matches(listOfPattern.get(i)))
							cardNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageArray[i], 0);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after onTextChanged, so a whole-entry match here wins; the longer patterns
				// match only when the full entry fits them, e.g. Discover on exactly "6011". An
				// empty field restores the generic card icon.
				if (!cardNum.getText().toString().equalsIgnoreCase("")) {
					for (int i = 0; i < listOfPattern.size(); i++) {
						if(cardNum.getText().toString().matches(listOfPattern.get(i))) {
							cardNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageArray[i], 0);
						}
					}
				} else {
					cardNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.card1, 0);
				}
			}
		});

		applyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Kept so the coupon watcher can tell whether the text still equals the code last
				// sent.
				couponStr = coupon.getText().toString().trim();
				new GetPromoCode().execute();
			}
		});
		
		coupon.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String couponStr2 = coupon.getText().toString().trim();
				// Editing away from the last sent code only clears the status message; the
				// discount already in the totals stays until Apply is pressed again.
				if (!couponStr.equals(couponStr2)) {
					promocodeStatus.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// Must finish before checkout works, since it sets publishableKey and the amounts; its
		// progress dialog is not cancelable, which holds the screen until the reply arrives.
		new GetPaymentInfo().execute();
	}

	@Override
	protected void onDestroy() {
		Globals.savedActivities.remove(this);
		super.onDestroy();
	}
	
	class GetPaymentInfo extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ctx);
			pd.setMessage("Loading..");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.getSourceCode(Globals.SHOP_URL + "index.php?route=ws/cartinfo");
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			pd.dismiss();
			try {
				JSONObject jObj = new JSONObject(data);
				perc = jObj.getString("tax_value");
				shipVal = jObj.getString("shipping");
					// Empty server values become "0" so Float.parseFloat gets a number.
					if (shipVal.length() == 0) {
						shipVal = "0";
					}
					if (perc.length() == 0) {
						perc = "0";
					}
				
				publishableKey = jObj.getString("publishable_key");
				// E.g. "8" becomes 0.08, while perc keeps "8" for the tax label.
				taxPerc = Float.parseFloat(perc) / 100;
				shippingAmount  = Float.parseFloat(shipVal);
				
				// First display of the totals, with no discount.
				setPaymentValues(0, "", 0f);
				
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlertAndGoBack(ctx, "", "Error. Please try again later", false);
			}
		}
	}
	
	class GetPromoCode extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ctx);
			pd.setMessage("");
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// The raw cart total, before any discount, is sent with the code so the server can
			// check the coupon against it.
			sub_total = Globals.getTotalPrice();
			return ServerMethod.getCoupon(Globals.SHOP_URL + "index.php?route=extension/total/couponapp/coupon", couponStr, slcId, String.valueOf(sub_total));
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			pd.dismiss();
			try {
				JSONObject jObj = new JSONObject(data);
				int statusFlag = jObj.getInt("status");
				// Status 1 means accepted; coupon_info supplies the type, the discount and the
				// minimum total that setPaymentValues uses.
				if (statusFlag == 1) {
					promocodeStatus.setTextColor(Color.GREEN);
					promocodeStatus.setText("Promocode applied successfully.");
					JSONObject couponObj = jObj.getJSONObject("coupon_info");
					String type = couponObj.getString("type");
					discount = Float.parseFloat(couponObj.getString("discount"));
					float total = Float.parseFloat(couponObj.getString("total"));

					setPaymentValues(discount, type, total);
				} else {
					// On rejection, and likewise on an unreadable reply, coupon and discount are
					// cleared so the totals revert and the order is posted without a coupon.
					couponStr = "";
					discount = 0;
					setPaymentValues(0, "", 0f);
					promocodeStatus.setTextColor(Color.RED);
					promocodeStatus.setText(jObj.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				couponStr = "";
				discount = 0;
				setPaymentValues(0, "", 0f);
				promocodeStatus.setTextColor(Color.RED);
				promocodeStatus.setText("Error. Please try again later");
			}
		}
	}

	/**
	 * Starts from the raw cart total on every call, so discounts never stack. Type "P" is a
	 * percentage (50 with 10 gives 45); type "F" subtracts a fixed amount only when the cart
	 * reaches the coupon's total (with total 30 and discount 5, 50 gives 45 but 20 stays 20).
	 * Other types are ignored. Tax is then taken on the discounted subtotal and shipping added: 45
	 * at 8% gives 3.6, plus shipping 5 gives 53.6.
	 */
	void setPaymentValues(float discount, String type, float total) {
		sub_total = Globals.getTotalPrice();
		if (discount>0) {
			if (type.equalsIgnoreCase("P")) {
				sub_total = sub_total - ((discount / 100) * sub_total);
			} else if (type.equalsIgnoreCase("F")){
				if (sub_total >= total) {
					sub_total = sub_total - discount;
				}
			}
		}

		taxAmount = sub_total * taxPerc;
		total_amount = sub_total + shippingAmount + taxAmount;
		// Floats are concatenated unformatted, so labels are not rounded to cents.
		subTotal.setText("Sub Total:  $" + sub_total);
		shipping.setText("Flat Shipping Rate:  $" + shippingAmount);
		tax.setText("Tax(" + perc + "%):  $" + taxAmount);
		totalAmount.setText("Total Amount:  $" + total_amount);
	}
	
	String encryptCard(String value) {
		// Five rounds of Globals.base64Encode followed by string reversal; reading the value back
		// means five rounds of reverse-then-decode in that order.
		for (int i = 0; i < 5; i++) {
			value = Globals.base64Encode(value);
			value = new StringBuffer(value).reverse().toString();
		}
		return value;
	}

	private String getStringFromDate() {
		// Fixed US locale keeps month names and AM/PM in English whatever the device language.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US);
		return dateFormat.format(new Date());
	}
	
	private void clearPreferences() {
		// Blanks the saved buyer and shipping details by writing empty strings.
		Globals.savePreferences(ctx, "fname", "");
		Globals.savePreferences(ctx, "lname", "");
		Globals.savePreferences(ctx, "email", "");
		Globals.savePreferences(ctx, "phone", "");
		Globals.savePreferences(ctx, "address", "");
		Globals.savePreferences(ctx, "city", "");
		Globals.savePreferences(ctx, "country", "");
		Globals.savePreferences(ctx, "zip", "");
		Globals.savePreferences(ctx, "state_name", "");
		Globals.savePreferences(ctx, "state_id", "");
		Globals.savePreferences(ctx, "shipping_title", "");
		Globals.savePreferences(ctx, "shipping_cost", "");
	}


	private void onSuccessAlertDialog(Context ctx, String msg) {
		AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
		adb.setTitle("Thank You!");
		adb.setMessage(msg);
		adb.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The global cart is emptied before the screens close, so a new visit starts with
				// no items.
				Globals.cartList.clear();
				//finish all saved activities
				try {
					for (Activity activity : Globals.savedActivities) {
						activity.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Any exception from show is swallowed, so the dialog may simply not appear.
		try {
			adb.create().show();
		} catch (final Exception e) {
		}
	}

	class PostOrderDetails extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new CustomProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// The undiscounted cart total is sent as the subtotal, while total_amount and
			// taxAmount come from the last setPaymentValues call.
			float subTot = Globals.getTotalPrice();
			return ServerMethod.postOrder(Globals.SHOP_URL + "index.php?route=ws/order", 
					String.valueOf(total_amount), clientId, String.valueOf(Globals.SALON_ID), slcId, 
					fnameStr, lnameStr, emailStr, phoneStr, productsStr,shippingStr,
					String.valueOf(total_amount), String.valueOf(taxAmount) , String.valueOf(taxAmount), shipVal, 
					String.valueOf(subTot), stripeToken, couponStr, String.valueOf(discount));
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			pd.dismiss();
			try {
				JSONObject jObj = new JSONObject(data);
				boolean status = jObj.getBoolean("status");
				// Only a true status with an order_id leads to the success dialog; false or an
				// unreadable reply gives a generic alert and keeps the cart.
				if (status) {
					String orderID = jObj.getString("order_id");
					String	msg = "Your Order with ID# " + orderID + " has been sent to the store. You will be notified when the order is updated";
					onSuccessAlertDialog(ctx, msg);
				} else {
					Globals.showAlert(ctx, "", "Please try again later");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "", "Please try again later");
			}
		}
	}

	//Script to perform stripe payment post request 
	class GetTransaction extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Sends the Stripe token and the cents amount to the payment URL.
			return ServerMethod.doStripePayment(Globals.PROD_URL_PAYMENT, stripeToken, stripeCentsAmt + "");
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			pd.dismiss();
			try {
				JSONObject jObj = new JSONObject(data);
				boolean transactionStatus = jObj.getBoolean("status");
				if (transactionStatus) {
					// On success the transaction id is stored and the order is posted; otherwise
					// the server's msg is shown.
					transactionID = jObj.getString("transaction_id");
					new PostOrderDetails().execute();
				} else {
					Globals.showAlert(ctx, "", jObj.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "", "Error occured, Please try again later..");
			}
		}
	}

	void doStripePayment() {
		// Cents are truncated toward zero by the int cast, not rounded.
		stripeCentsAmt = (int) (total_amount * 100);

		// cardExpStr has already matched MM/YYYY in the checkout click handler, so both parts
		// parse as integers.
		String[] parts = cardExpStr.split("/");
	    int expMonth = Integer.parseInt(parts[0]);
	    int expYear = Integer.parseInt(parts[1]);

		final ProgressDialog pd = new CustomProgressDialog(ctx);        
        pd.setMessage("Please wait..");
        Stripe stripe = new Stripe(ctx, publishableKey);

		Card card = new Card(cardNumStr, expMonth, expYear, cardCVVStr);
		// Stripe's local card check runs before any network call; failing it shows an alert and
		// nothing is sent.
		boolean validation = card.validateCard();

		if (validation) {
			pd.show();
			stripe.createToken(card, new TokenCallback() {
				@Override
				public void onSuccess(Token token) {
					pd.dismiss();
					// stripeToken must be set before PostOrderDetails runs, since the order post
					// reads it.
					stripeToken = token.getId();
					
					new PostOrderDetails().execute();
				}
	
				@Override
				public void onError(Exception error) {
					pd.dismiss();
					Globals.showAlert(ctx, "Validation Error", error.getLocalizedMessage());
				}
			});
		} else {
			Globals.showAlert(ctx, "Invalid Details", "Card details are invalid. Enter valid data");
		}
	}
	
	//function for checking card format
	public ArrayList<String> listOfPattern() {
		// Rebuilds the list on each call in the order Visa, MasterCard, Discover, American
		// Express, JCB, Diners Club, Maestro, matching imageArray; the first four test short
		// prefixes, the last three whole card numbers.
		listOfPattern = new ArrayList<String>();
		String ptVisa = "^4[0-9]$";
		listOfPattern.add(ptVisa);
		String ptMasterCard = "^5[1-5]$";
		listOfPattern.add(ptMasterCard);
		String ptDiscover = "^6(?:011|5[0-9]{2})$";
		listOfPattern.add(ptDiscover);
		String ptAmeExp = "^3[47]$";
		listOfPattern.add(ptAmeExp);
		String ptJCB = "^(?:2131|1800|35\\d{3})\\d{11}$";
		listOfPattern.add(ptJCB);
		String ptDiners = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
		listOfPattern.add(ptDiners);
		String ptMaestro = "^(5018|5020|5038|6304|6759|6761|6763)[0-9]{8,15}$";
		listOfPattern.add(ptMaestro);
		return listOfPattern;
	}
}
