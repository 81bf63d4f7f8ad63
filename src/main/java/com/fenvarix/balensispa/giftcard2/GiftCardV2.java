package com.fenvarix.balensispa.giftcard2;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Gift cards, second version.
 */
public class GiftCardV2 extends ScreenActivity {
}
