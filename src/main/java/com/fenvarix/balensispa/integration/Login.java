package com.fenvarix.balensispa.integration;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Login for the salon's appointment system.
 */
public class Login extends ScreenActivity {
}
