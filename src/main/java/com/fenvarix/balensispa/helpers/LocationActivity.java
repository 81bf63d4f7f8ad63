package com.fenvarix.balensispa.helpers;

import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

/**
 * Base of the screens that ask for the location permissions.
 */
public class LocationActivity extends DynamicPermissionsActivity {
}
