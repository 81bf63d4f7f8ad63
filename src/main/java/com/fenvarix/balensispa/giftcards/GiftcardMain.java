package com.fenvarix.balensispa.giftcards;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Buying a gift card in the app.
 */
public class GiftcardMain extends ScreenActivity {
}
