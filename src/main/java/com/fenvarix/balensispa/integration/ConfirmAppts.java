/*
 * A Header-only screen that holds two public static flags for other code.
 */
package com.fenvarix.balensispa.integration;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The client's confirmed appointments.
 */
public class ConfirmAppts extends ScreenActivity {
    public static boolean isMillorBiz, hasAppts;
}
