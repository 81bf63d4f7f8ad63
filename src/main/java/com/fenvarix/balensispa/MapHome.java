/*
 * Shows two fixed locations on a map. Tapping a marker opens its info window, and tapping the info
 * window opens the matching salon through MultiSalonHome.startSalon with index 0 or 1.
 */
package com.fenvarix.balensispa;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.home.MultiSalonHome;

public class MapHome extends AppCompatActivity {
	/**
	 * marker1 and marker2 are assigned in onMapReady and compared with equals in the info window
	 * listener.
	 */
	Marker marker1, marker2, marker3,marker4,marker5,marker6;
	/**
	 * Static so the info window listener can reach it. It is set in onCreate before the map
	 * callback is registered, and cleared when this screen is destroyed.
	 */
	public static Context ctx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_home_location);
		ctx=this;
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				
				// Both markers share the title SALON_NAME, so the info window text alone does not
				// tell them apart.
				marker1 = googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(39.763373, -105.011710))
				.title(Globals.SALON_NAME));

				marker2 = googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(39.753048, -104.877388))
				.title(Globals.SALON_NAME));
				googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				@Override
				public void onInfoWindowClick(Marker marker) {
				//when user taps an info window, open the matching salon
					if(marker.equals(marker1))
					{
						MultiSalonHome.startSalon(ctx, 0);
					}
					else if(marker.equals(marker2))
					{
						MultiSalonHome.startSalon(ctx, 1);
					}
				}
				});
				// The camera centres on marker1's position at zoom 10.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.763373, -105.011710), 10));
				googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					
					@Override
					public boolean onMarkerClick(Marker marker) {
						marker.showInfoWindow();
						// Returning true consumes the tap, so the map skips its default marker
						// behaviour; the info window is shown explicitly above.
						return true;
					}
				});
			}
		});
	}
	@Override
	protected void onDestroy() {
		// ctx is cleared only if it still points to this instance, so an older screen being
		// destroyed leaves a newer one's reference in place.
		if(ctx==this) ctx=null;
		super.onDestroy();
	}
}
