package com.fenvarix.balensispa.async;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvarix.balensispa.ServerMethod;
import com.fenvarix.balensispa.constants.Globals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the salon's opening hours and saves them, a line a day, where Globals.getSalonHours
 * reads them, in place of the salon data's text. A failed or malformed answer keeps that text.
 */
public class GetSalonHours extends AsyncTask<Void, Void, String> {
    private final Context ctx;

    public GetSalonHours(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        return ServerMethod.getSourceCode(Globals.SALON_HOURS);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONArray days = new JSONObject(result).getJSONArray("hours");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                text.append(i > 0 ? "\n" : "").append(day.getString("day")).append(": ")
                        .append(day.optBoolean("closed") ? "Closed" : day.getString("open") + " - " + day.getString("close"));
            }
            Globals.savePreferences(ctx, "hours", text.toString());
        } catch (JSONException e) {
            Globals.log(this, "hours not loaded: " + e.getMessage());
        }
    }
}
