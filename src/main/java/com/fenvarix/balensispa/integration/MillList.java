package com.fenvarix.balensispa.integration;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The client's appointments in the salon's appointment system.
 */
public class MillList extends ScreenActivity {
    public static String jsonString = "";
}
