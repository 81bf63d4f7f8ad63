/*
 * Shows the location held in SpaHome.lat and SpaHome.lon on a map and opens navigation to it.
 * onCreate sets the header and requests the map asynchronously. Only when the map is ready does it
 * place a marker titled with the salon name and the saved city, zoom to it, and wire the
 * navigation button to directions(). directions() parses the same two static strings again and
 * launches a view intent, with a web map as the fallback.
 */
package com.fenvarix.balensispa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.header.Header;

public class DirectionsHome extends AppCompatActivity {
	Button mNavigation;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_home);
		context=this;

		Header header = findViewById(R.id.header);
		header.setActivityAndTitle(DirectionsHome.this, "DIRECTIONS");
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				// The button is found and given its listener only inside onMapReady, so taps
				// before the map loads do nothing.
				mNavigation=findViewById(R.id.navigation);
				try {
					// toString drops the span, so the marker title is the plain SALON_NAME text.
					Spannable spannableString=new SpannableString(Globals.SALON_NAME);
					spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, Globals.SALON_NAME.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					String title=spannableString.toString();
					// A null or non-numeric value lands in the catch, leaving the map with no
					// marker or camera move; the button is still wired below.
					double doubleLat=Double.parseDouble(SpaHome.lat);
					double doubleLon=Double.parseDouble(SpaHome.lon);
					googleMap.addMarker(new MarkerOptions()
							.position(new LatLng(doubleLat, doubleLon))
							.title(title).snippet(Globals.loadPreferences(getApplicationContext(), Globals.CITY_NAME))).showInfoWindow();
					// Zoom level 17 frames the marker closely.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(doubleLat, doubleLon), 17));
				} catch (Exception e) {
					e.printStackTrace();
				}
				mNavigation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						directions();
					}
				});
			}
		});
	}
	void directions() {
		// As in onMapReady, a missing or non-numeric location is caught; there is nothing to
		// navigate to, so nothing opens.
		double lat, lon;
		try {
			lat=Double.parseDouble(SpaHome.lat);
			lon=Double.parseDouble(SpaHome.lon);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Log.d("@@@lat", "doInBackground: " + lat);
		Log.d("@@@lon", "doInBackground: " + lon);
		// For example, lat 12.5 and lon 7.25 give "google.navigation:q=12.5,7.25".
		String urlstring="google.navigation:q=" + lat + "," + lon;
		// When isKindleFire is true, a web maps URL replaces the navigation scheme.
		if(isKindleFire()){
			urlstring="http://maps.google.com/?q=" + lat + "," + lon;
		}
		Intent intent=null;
		try {
			Log.d("@@@@url","directions: "+urlstring);
			intent=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(urlstring));
			startActivity(intent);
		} catch (Exception e) {
			// No app could handle the navigation URI; fall back to the web map
			e.printStackTrace();
			Log.d("@@@@url","directions: "+urlstring);
			// The fallback launch is not wrapped, so if no app can open it either, the exception
			// propagates.
			intent=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("https://www.google.co.in/maps/preview"));
			startActivity(intent);
		}
	}
	public static boolean isKindleFire(){
	    // An exact, case-sensitive comparison of the manufacturer string.
	    return (Build.MANUFACTURER.equals("Amazon"));
	}
}
