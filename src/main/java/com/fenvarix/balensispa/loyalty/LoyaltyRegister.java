package com.fenvarix.balensispa.loyalty;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Registration for the loyalty program.
 */
public class LoyaltyRegister extends ScreenActivity {
}
