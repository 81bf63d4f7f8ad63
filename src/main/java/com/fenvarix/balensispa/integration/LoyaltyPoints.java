package com.fenvarix.balensispa.integration;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The client's loyalty points.
 */
public class LoyaltyPoints extends ScreenActivity {
}
