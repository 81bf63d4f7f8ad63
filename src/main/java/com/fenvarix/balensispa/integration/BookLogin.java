package com.fenvarix.balensispa.integration;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Login for booking.
 */
public class BookLogin extends ScreenActivity {
}
