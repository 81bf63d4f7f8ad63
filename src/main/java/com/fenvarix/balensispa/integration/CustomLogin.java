package com.fenvarix.balensispa.integration;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The client's login.
 */
public class CustomLogin extends ScreenActivity {
}
