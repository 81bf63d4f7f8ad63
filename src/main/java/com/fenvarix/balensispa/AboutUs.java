package com.fenvarix.balensispa;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * About the salon.
 */
public class AboutUs extends ScreenActivity {
}
