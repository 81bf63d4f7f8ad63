package com.fenvarix.balensispa;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * A request for a new appointment.
 */
public class Reservation extends ScreenActivity {
}
