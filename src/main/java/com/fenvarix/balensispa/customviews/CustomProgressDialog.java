/*
 * A ProgressDialog subclass with only a pass-through constructor, so it behaves as ProgressDialog.
 */
package com.fenvarix.balensispa.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog.
 */
public class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context) {
        super(context);
    }
}
