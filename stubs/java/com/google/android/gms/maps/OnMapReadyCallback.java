package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK, which needs Google Play services on a device: the members
 * this app calls. No map is drawn; markers, listeners and the camera are kept.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
