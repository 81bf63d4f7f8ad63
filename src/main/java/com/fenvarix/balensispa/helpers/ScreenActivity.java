package com.fenvarix.balensispa.helpers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvarix.balensispa.header.Header;

/**
 * A screen opened by Intent: the Header with the "title" extra, else the screen's own name,
 * over the content that the screen adds.
 */
public class ScreenActivity extends Activity {
    private BroadcastReceiver reload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra("title");
        Header header = new Header(this);
        header.setActivityAndTitle(this, title != null ? title : getClass().getSimpleName());
        layout.addView(header);
        View content = content();
        if (content != null) {
            layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(layout);
    }

    /** The screen's content under the Header, or null for none. */
    protected View content() {
        return null;
    }

    /** Loads the screen again whenever the local broadcast named by its class arrives. */
    protected void reloadOnBroadcast() {
        reload = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recreate();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(reload, new IntentFilter(getClass().getCanonicalName()));
    }

    @Override
    protected void onDestroy() {
        if (reload != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reload);
        }
        super.onDestroy();
    }
}
