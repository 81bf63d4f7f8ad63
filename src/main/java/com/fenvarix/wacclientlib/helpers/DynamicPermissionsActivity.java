/*
 * requestDynamicPermissions collects the listener's permissions and asks only for those not yet
 * granted, keeping the listener until onRequestPermissionsResult gets a result for this class's
 * request code with no denial. When nothing is missing the listener is called at once and never
 * stored.
 */
package com.fenvarix.wacclientlib.helpers;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An activity that asks for runtime permissions and tells its listener once all are granted.
 */
public class DynamicPermissionsActivity extends AppCompatActivity {
    /**
     * Marks this class's request, so results of other requests are ignored.
     */
    private static final int REQUEST_CODE = 7001;
    private DynamicPermissionsListener listener;

    public interface DynamicPermissionsListener {
        void addRequiredPermissions(LinkedHashSet<String> requiredPermissions);

        void onRequestedPermissionsGranted();
    }

    public void requestDynamicPermissions(DynamicPermissionsListener listener) {
        // The ordered set drops duplicates and keeps the order the listener added them in.
        LinkedHashSet<String> required = new LinkedHashSet<String>();
        listener.addRequiredPermissions(required);
        List<String> missing = new ArrayList<String>();
        for (String permission : required) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onRequestedPermissionsGranted();
        } else {
            // Stored only here; a later request replaces a listener still waiting.
            this.listener = listener;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One denial ends here with the listener still stored; it is not told of the
                // denial.
                return;
            }
        }
        DynamicPermissionsListener granted = listener;
        // Cleared before the call so the listener can start a new request from its callback.
        listener = null;
        granted.onRequestedPermissionsGranted();
    }
}
