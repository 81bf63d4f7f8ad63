/*
 * Wraps an AlertDialog.Builder in a fluent chain in which each setter returns the same
 * CustomDialog, and show() builds and displays the dialog. Button callbacks receive this wrapper
 * rather than the platform dialog.
 */
package com.fenvarix.balensispa.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog built step by step: title, message, buttons, then show().
 */
public class CustomDialog {
    private final AlertDialog.Builder builder;

    public interface OnPositiveButtonClick {
        void positiveButtonClick(CustomDialog dialog);
    }

    public interface OnNegativeButtonClick {
        void negativeButtonClick(CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        // Not cancelable, so back or an outside touch cannot close it; only its buttons can.
        builder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public CustomDialog title(String title) {
        builder.setTitle(title);
        return this;
    }

    public CustomDialog message(String message) {
        builder.setMessage(message);
        return this;
    }

    public CustomDialog positiveButton(String text, final OnPositiveButtonClick click) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the wrapper, not the DialogInterface; the platform dialog closes itself
                // after a button click.
                click.positiveButtonClick(CustomDialog.this);
            }
        });
        return this;
    }

    public CustomDialog negativeButton(String text, final OnNegativeButtonClick click) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                click.negativeButtonClick(CustomDialog.this);
            }
        });
        return this;
    }

    public void show() {
        // Each call builds and shows a new dialog from the same builder, so calling it twice shows
        // two.
        builder.show();
    }
}
