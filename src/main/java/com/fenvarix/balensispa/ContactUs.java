package com.fenvarix.balensispa;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * How to contact the salon.
 */
public class ContactUs extends ScreenActivity {
}
