package com.fenvarix.balensispa.footer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvarix.balensispa.R;

/**
 * The bar at the bottom of a screen: before and after, exit, messages and my account. Their
 * clicks go to the activity's onClick.
 */
public class Footer extends LinearLayout {
    private static final int[] IDS = {R.id.beforeafter, R.id.finish, R.id.messages, R.id.myaccount};
    private static final String[] WORDS = {"Before & After", "Exit", "Messages", "My Account"};

    public Footer(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < IDS.length; i++) {
            Button button = new Button(context);
            button.setId(IDS[i]);
            button.setText(WORDS[i]);
            button.setAllCaps(false);
            button.setTextSize(12);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setActivity(Activity activity) {
        for (int id : IDS) {
            findViewById(id).setOnClickListener((View.OnClickListener) activity);
        }
    }
}
