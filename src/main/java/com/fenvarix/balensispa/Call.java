package com.fenvarix.balensispa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with the salon's phone number.
 */
public class Call {
    public void call(Context ctx) {
        ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SpaHome.phonenumber)));
    }
}
