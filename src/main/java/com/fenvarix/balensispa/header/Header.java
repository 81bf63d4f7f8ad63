/*
 * Builds a top bar in code, a Back button then a white title, on a dark brown background. Until
 * setActivityAndTitle runs, the title is empty and Back has no listener.
 */
package com.fenvarix.balensispa.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar at the top of a screen: a back control that closes the screen, and its title.
 */
public class Header extends LinearLayout {
    private final Button back;
    private final TextView title;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x4E, 0x34, 0x2E));
        back = new Button(context);
        back.setText("Back");
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        // 24 pixels of left padding separate the title from the button; setPadding takes pixels,
        // not dp.
        title.setPadding(24, 0, 0, 0);
        addView(title);
    }

    /**
     * A second call replaces both the title and the back listener.
     */
    public void setActivityAndTitle(final Activity activity, String text) {
        title.setText(text);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity passed in, which need not be the one that holds this
                // header.
                activity.finish();
            }
        });
    }
}
