package com.welneno.infoloc.Activities;

import android.util.Log;
import android.widget.Toast;

import com.welneno.infoloc.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Reads the elevation from the first entry of "results" and places it at the front of recentNames.
 */
class ElevationResponseListener implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask weatherInfo;

    ElevationResponseListener(MainTabActivity.WeatherLoadTask weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject object = response.getJSONArray("results").getJSONObject(0);
            this.weatherInfo.lastUpdate = Long.valueOf(object.getLong("elevation"));
        } catch (JSONException e) {
            Log.v("NOU", e.getLocalizedMessage());
            Toast.makeText(this.weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        } catch (NullPointerException e2) {
            Toast.makeText(this.weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e2.printStackTrace();
            return;
        }
        if (this.weatherInfo.mainActivity.prefs.getString("unit_elevation", "-1").equals("0")) {
            // Unit "0" turns meters into feet, 3.28084 ft each, cut to whole feet: 100 becomes 328.
            this.weatherInfo.lastUpdate = Long.valueOf((long) (this.weatherInfo.lastUpdate.longValue() * 3.28084));
        }
        this.weatherInfo.note = Integer.toString(this.weatherInfo.lastUpdate.intValue());
        // A size of 1 means the elevation is already present, and 11 means the list is complete,
        // so either skips the insert. Otherwise the elevation goes to index 0, ahead of any
        // weather values.
        if (!(this.weatherInfo.mainActivity.recentNames.size() == 11 || this.weatherInfo.mainActivity.recentNames.size() == 1)) {
            this.weatherInfo.mainActivity.recentNames.add(0, this.weatherInfo.note);
        }
        // This runs whether or not an insert happened, so the elevation and weather replies may
        // arrive in either order.
        this.weatherInfo.mainActivity.refreshIfReady();
    }
}
