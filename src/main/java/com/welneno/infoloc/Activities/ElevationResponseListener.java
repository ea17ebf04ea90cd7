/*
 * Handles a successful elevation lookup for a WeatherLoadTask. It parses the value, converts it to
 * feet when the preference asks for that, stores the number and its text on the task, may insert
 * the text into the activity's infoValues, and then asks the activity to refresh. On a JSON or
 * null failure it shows the error toast and returns early, so neither infoValues nor the refresh
 * is touched.
 */
package com.welneno.infoloc.Activities;

import android.util.Log;
import android.widget.Toast;

import com.welneno.infoloc.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Reads the elevation from the first entry of "results" and places it at the front of infoValues.
 */
class ElevationResponseListener implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask task;

    ElevationResponseListener(MainTabActivity.WeatherLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Only the first element of "results" is read, and getLong drops any fraction, so 35.9
            // becomes 35.
            JSONObject object = response.getJSONArray("results").getJSONObject(0);
            this.task.elevation = object.getLong("elevation");
        } catch (JSONException e) {
            Log.v("NOU", e.getLocalizedMessage());
            Toast.makeText(this.task.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        } catch (NullPointerException e) {
            Toast.makeText(this.task.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        if (this.task.mainActivity.prefs.getString("unit_elevation", "-1").equals("0")) {
            // Unit "0" turns meters into feet, 3.28084 ft each, cut to whole feet: 100 becomes 328.
            this.task.elevation = (long) (this.task.elevation * 3.28084);
        }
        this.task.elevationText = Integer.toString(this.task.elevation.intValue());
        // The text is inserted only when infoValues holds neither 11 nor 1 entries; for example, a
        // list of 10 grows to 11 with elevation at index 0.
        if (!(this.task.mainActivity.infoValues.size() == 11 || this.task.mainActivity.infoValues.size() == 1)) {
            this.task.mainActivity.infoValues.add(0, this.task.elevationText);
        }
        this.task.mainActivity.refreshIfReady();
    }
}
