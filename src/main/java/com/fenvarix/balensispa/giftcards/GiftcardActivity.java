package com.fenvarix.balensispa.giftcards;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Gift cards.
 */
public class GiftcardActivity extends ScreenActivity {
}
