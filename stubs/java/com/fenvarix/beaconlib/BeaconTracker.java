package com.fenvarix.beaconlib;

import android.content.Context;

/**
 * Stand-in for the beacon library, which tracks beacons through a device's Bluetooth: one
 * tracker a salon, remembering whether its special-offer beacon is on.
 */
public class BeaconTracker {
    private static BeaconTracker instance;
    private final String salonId;
    private boolean specialBeacon;

    private BeaconTracker(String salonId) {
        this.salonId = salonId;
    }

    public static synchronized BeaconTracker getInstance(Context context, String salonId) {
        if (instance == null || !instance.salonId.equals(salonId)) {
            instance = new BeaconTracker(salonId);
        }
        return instance;
    }

    public void enableSpecialBeacon(boolean enable) {
        specialBeacon = enable;
    }

    public boolean isSpecialBeaconEnabled() {
        return specialBeacon;
    }
}
