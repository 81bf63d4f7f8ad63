package com.estimote.coresdk.scanning.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Estimote SDK's alarm manager, which schedules beacon scans on a device:
 * only its receiver, which the home screen disables.
 */
public class SystemAlarmManager {
    public static class AlarmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // a scan alarm: there are no beacon scans to run without the device
        }
    }
}
