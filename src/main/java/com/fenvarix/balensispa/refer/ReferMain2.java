package com.fenvarix.balensispa.refer;

import android.os.Bundle;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The client's referrals; a referral push loads it again while it is open.
 */
public class ReferMain2 extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadOnBroadcast();
    }
}
