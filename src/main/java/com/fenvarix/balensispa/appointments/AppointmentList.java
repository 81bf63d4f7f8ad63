/*
 * Shows a list of appointment lines for the slc_id saved in preferences. onCreate starts a
 * background request, and onPostExecute parses the reply on the main thread, adding one line per
 * appointment to the adapter that content() created.
 */
package com.fenvarix.balensispa.appointments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.balensispa.ServerMethod;
import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.helpers.ScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved client's appointments; an appointment push loads them again while it is open.
 */
public class AppointmentList extends ScreenActivity {
    public static int shouldShowAlert;
    /**
     * Created in content(); onPostExecute adds to it, so content() must have run before the reply
     * arrives.
     */
    ArrayAdapter<String> appointments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadOnBroadcast();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The slc_id is read from preferences when the task runs, not when the screen was
                // created.
                return new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, Globals.loadPreferences(AppointmentList.this, "slc_id"));
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // An empty or non-JSON reply, or one without "appointments", throws
                    // JSONException here, so nothing is added and the failure is only logged.
                    JSONArray array = new JSONObject(result).getJSONArray("appointments");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject appt = array.getJSONObject(i);
                        // Each entry becomes two lines: date "Mon", time "10:00", service "Facial"
                        // and with "X" give "Mon 10:00" then "Facial with X". A missing key throws
                        // and ends the loop, keeping the entries added so far.
                        appointments.add(appt.getString("date") + " " + appt.getString("time") + "\n"
                                + appt.getString("service") + " with " + appt.getString("with"));
                    }
                } catch (JSONException e) {
                    Globals.log(this, "appointments not loaded: " + e.getMessage());
                }
            }
        }.execute();
    }

    @Override
    protected View content() {
        ListView list = new ListView(this);
        appointments = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(appointments);
        return list;
    }
}
