package com.fenvarix.balensispa.home;

import android.content.Context;
import android.content.Intent;

import com.fenvarix.balensispa.SpaHome;
import com.fenvarix.balensispa.constants.Globals;

/**
 * The salons of the locations map, in the order of its markers.
 */
public class MultiSalonHome {
    static final int[] SALON_IDS = {1, 2};

    /** Makes the salon at index the current one and opens its home screen. */
    public static void startSalon(Context ctx, int index) {
        Globals.setSalon(SALON_IDS[index]);
        ctx.startActivity(new Intent(ctx, SpaHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
