/*
 * Shows the saved address and salon hours, and offers a newsletter sign-up and a link to the
 * directions screen. Static helpers open service, gallery, event, staff or specials screens for a
 * module. They share static state: the chosen type, the parallel name and id lists, and ctx.
 * Because they start activities and show dialogs through ctx, they need an Hours screen that is
 * still alive. The newsletter flow goes from the email dialog to the NewsLetter task, which posts
 * to the server, and ends in an alert built from the JSON reply.
 */
package com.fenvarix.balensispa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.constants.ModuleModel;
import com.fenvarix.balensispa.customviews.CustomProgressDialog;
import com.fenvarix.balensispa.events.EventsList;
import com.fenvarix.balensispa.footer.Footer;
import com.fenvarix.balensispa.gallery.Gallery;
import com.fenvarix.balensispa.header.Header;
import com.fenvarix.balensispa.modules.Menu;
import com.fenvarix.balensispa.modules.Specials;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Hours extends Activity implements View.OnClickListener {
	TextView tvcontent;
	Button ourteam,mNewsLetter;
	static String dynType ="";
	/**
	 * dynListItems and dynListvalues are parallel: index i holds the name and the id of the same
	 * sub-module. dyService fills them and its chooser reads them.
	 */
	static List<String> dynListItems = new ArrayList<String>();
	static List<Integer> dynListvalues = new ArrayList<Integer>();
	static CharSequence[] dynCharSequenceItems;
	/**
	 * Holds the most recently created Hours instance until it is destroyed. The static methods
	 * use it, so they require an Hours screen that is still open.
	 */
	static Context ctx;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		ctx = Hours.this;

		Header header = findViewById(R.id.header);
		header.setActivityAndTitle(Hours.this, "HOURS");
		Footer footer = findViewById(R.id.footer);
		footer.setActivity(Hours.this);
		// The footer is bound to this activity and then hidden.
		footer.setVisibility(View.GONE);
		mNewsLetter=findViewById(R.id.newsletter);
		mNewsLetter.setVisibility(View.VISIBLE);
		tvcontent=findViewById(R.id.content);
		ourteam=findViewById(R.id.ourteam);
		// The reused button is relabelled; a click reaching onClick with this id opens
		// DirectionsHome.
		ourteam.setText("Get Directions");
		// The text is the saved complete address, a newline, then the hours string.
		tvcontent.setText(Globals.loadPreferences(getApplicationContext(), Globals.COMPLETE_ADDRESS)+"\n"+Globals.getSalonHours(Hours.this));
	}
	@Override
	protected void onDestroy() {
		// ctx is cleared only if it still points to this instance, so destroying an older screen
		// does not wipe a newer one.
		if(ctx==this) ctx=null;
		super.onDestroy();
	}
	private void NewLetterDialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(Hours.this);
		mBuilder.setTitle("Email Address");
		mBuilder.setMessage("Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party");
		final EditText input = new EditText(Hours.this);
		input.setHint("Please enter email address");
		mBuilder.setView(input);
		mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String mEmail = input.getText().toString();
				// Empty or invalid input shows a toast through the static ctx, and no request is
				// sent.
				if(mEmail.length() > 0 && Globals.emailValidate(mEmail)) {
					dialog.dismiss();
					NewsLetter mNewsLetter = new NewsLetter(mEmail);
					mNewsLetter.execute();
				} else {
					Toast.makeText(ctx, "Please enter valid email address.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		mBuilder.show();
	}
	static void gallery(String galleryName, Context _ctx,int moduleid) {
		// The no-connection branch casts _ctx to Activity, so callers must pass an Activity.
		if(Globals.haveInternet(_ctx)) {
			Intent galleryIntent=new Intent(_ctx,Gallery.class);
			galleryIntent.putExtra("galName", galleryName);
			galleryIntent.putExtra("fromgal", true);
			galleryIntent.putExtra("module_id", moduleid);
			_ctx.startActivity(galleryIntent);
		} else {
			Utils.showIosAlert((Activity) _ctx, "", "Please check your internet connection.");
		}
	}
	static void staff(Context _ctx,int moduleid,int mPosition) {
		if(Globals.haveInternet(_ctx)) {
			// Opens the staff list with an empty slc_id and fromTeamMenu set to true.
			Intent staffListIntent=new Intent(_ctx,Staff2List.class);
			staffListIntent.putExtra("title", "Staff");
			staffListIntent.putExtra("slc_id", "");
			staffListIntent.putExtra("module_id", moduleid);
			staffListIntent.putExtra("fromTeamMenu", true);
			_ctx.startActivity(staffListIntent);
		} else {
			Utils.showIosAlert((Activity) _ctx, "", "Please check your internet connection.");
		}
	}
	/**
	 * Rebuilds the shared lists from subModulesVoArray and picks one of three paths. With no
	 * entries it shows a "Not found" alert titled with the type. With one entry it opens that
	 * target directly. With two or more it shows a chooser whose tapped index selects from both
	 * lists. For example, type "Gallery" with modules A (id 4) and B (id 9): tapping B calls
	 * gallery("B", ctx, 9). A type other than the five handled opens nothing.
	 */
	public static void dyService(String type, List<ModuleModel> subModulesVoArray) {
		dynType=type;
		Globals.fromApptorMenu=true;
		dynListItems.clear();
		dynListvalues.clear();
		// The lists are reset first so entries from an earlier call cannot appear among this
		// call's choices.
		dynCharSequenceItems=null;
		for(int i = 0; i < subModulesVoArray.size(); i++) {
			ModuleModel subModelVo = subModulesVoArray.get(i);
			String moduleName = subModelVo.getModule_name();
			int moduleId = subModelVo.getModule_id();
			dynListItems.add(moduleName);
			dynListvalues.add(moduleId);
		}
		if(dynListItems.size() > 0) {
			dynCharSequenceItems=dynListItems.toArray(new CharSequence[dynListItems.size()]);
			Log.d("size", ""+dynCharSequenceItems.length);
			if(dynCharSequenceItems.length > 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle("Choose an option to continue");
				builder.setItems(dynCharSequenceItems, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        // The click reads dynType and the lists when tapped, so a later dyService
				        // call made before the tap changes what opens.
				        if(dynType.equals("Service")) {
							ctx.startActivity(new Intent(ctx,Menu.class).putExtra("title", dynListItems.get(item)).putExtra("module_id", dynListvalues.get(item)));
						} else if(dynType.equals("Gallery")) {
							gallery(dynListItems.get(item), ctx, dynListvalues.get(item));
						} else if(dynType.equals("Events")) {
							ctx.startActivity(new Intent(ctx,EventsList.class).putExtra("title", dynListItems.get(item)).putExtra("module_id", dynListvalues.get(item)));
						} else if(dynType.equals("Staff")) {
							Log.d("size", String.valueOf(dynListvalues.get(item)));
							staff(ctx, dynListvalues.get(item),0);
						} else if(dynType.equals("Specials")) {
							ctx.startActivity(new Intent(ctx,Specials.class).putExtra("title", dynListItems.get(item)).putExtra("module_id", dynListvalues.get(item)));
						}
				    }
				});
				AlertDialog selectService = builder.create();
				selectService.show();
			} else {
				if(dynType.equals("Service")) {
					ctx.startActivity(new Intent(ctx,Menu.class).putExtra("title", dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0)));
				} else if(dynType.equals("Gallery")) {
					gallery(dynListItems.get(0), ctx, dynListvalues.get(0));
				} else if(dynType.equals("Events")) {
					ctx.startActivity(new Intent(ctx,EventsList.class).putExtra("title", dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0)));
				} else if(dynType.equals("Staff")) {
					Log.d("size", String.valueOf(dynListvalues.get(0)));
					staff(ctx, dynListvalues.get(0),0);
				} else if(dynType.equals("Specials")) {
					ctx.startActivity(new Intent(ctx,Specials.class).putExtra("title", dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0)));
				}
			}
		}else{
			Utils.showIosAlert((Activity) ctx, dynType, "Not found");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newsletter:
			NewLetterDialog();
			break;
		case R.id.ourteam:
			Intent intent = new Intent(Hours.this,DirectionsHome.class);
			startActivity(intent);
			break;
		}		
	}
	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground posts the email to
	 * Globals.SALON_NEWSLETTER off the UI thread, and onPostExecute dismisses the dialog and shows
	 * the outcome.
	 */
	class NewsLetter extends AsyncTask<Void, Integer, String> {
		String mEmail;
		ProgressDialog pd;
		public NewsLetter(String mEmail) {
			this.mEmail = mEmail;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(Hours.this);
			pd.setMessage("Loading..");
			pd.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			// Uses the static ctx rather than Hours.this.
			return ServerMethod.postNewsLetter(ctx,Globals.SALON_NEWSLETTER,this.mEmail);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before parsing so it closes whatever the outcome.
			pd.dismiss();
			try {
				// Expects a JSON object whose "msg" is 1 on success. Any other number, malformed
				// JSON or a missing "msg" shows the error alert.
				JSONObject mObject = new JSONObject(result);
				int responseCode = mObject.getInt("msg");
				if(responseCode == 1) {
					Utils.showIosAlert((Activity) ctx, "Success", "Your email address successfully added for Newsletter");
				} else {
					Utils.showIosAlert((Activity) ctx, "Error", "Error occured. Please try again later");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert((Activity) ctx, "Error", "Error occured. Please try again later");
			}
		}
	}
}
