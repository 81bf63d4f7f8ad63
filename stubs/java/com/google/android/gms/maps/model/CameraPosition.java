package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK, which needs Google Play services on a device: the members
 * this app calls. No map is drawn; markers, listeners and the camera are kept.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
