/*
 * Lists the static availableApt entries, each row showing its toString.
 */
package com.fenvarix.balensispa.appointments;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.balensispa.helpers.ScreenActivity;

import java.util.ArrayList;

/**
 * The last-minute appointments in availableApt.
 */
public class AvailableApptList extends ScreenActivity {
    public static ArrayList<AvailableApptObj> availableApt = new ArrayList<AvailableApptObj>();

    @Override
    protected View content() {
        ListView list = new ListView(this);
        // The adapter uses the static list itself as its data, so entries changed later show only
        // once the adapter is told of the change or the screen is rebuilt.
        list.setAdapter(new ArrayAdapter<AvailableApptObj>(this, android.R.layout.simple_list_item_1, availableApt));
        return list;
    }
}
