package com.fenvarix.balensispa.bookonline;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Booking an appointment online.
 */
public class BookOnline extends ScreenActivity {
}
