package com.fenvarix.balensispa.geofence;

/**
 * The geofence receiver the home screen holds a field for; this build registers no geofences.
 */
public class GeofenceReceiver {
}
