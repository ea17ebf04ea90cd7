/*
 * Rebuilds the owning activity's forecastDays list from the first seven entries of a forecast JSON
 * response's "list" array, then asks the activity to refresh. On a JSON or null-pointer failure it
 * shows a long error toast and skips the refresh, leaving the list as far as it had been rebuilt.
 */
package com.welneno.infoloc.Activities;

import android.widget.Toast;

import com.welneno.infoloc.R;

import app.core.common.models.ForecastDay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Turns a forecast response into the activity's list of forecast days.
 */
class ForecastResponseListener implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask owner;

    ForecastResponseListener(MainTabActivity.WeatherLoadTask task) {
        owner = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray days = response.getJSONArray("list");
            if (this.owner.mainActivity.forecastDays.size() > 0) {
                // Removing the list from itself clears it, so each response replaces the previous
                // days instead of appending to them.
                this.owner.mainActivity.forecastDays.removeAll(this.owner.mainActivity.forecastDays);
            }

            // Reads exactly seven days, indices 0 through 6; a shorter array throws JSONException
            // and takes the error path.
            for(int i = 0; i <= 6; ++i) {
                JSONObject day = days.getJSONObject(i);
                JSONObject temperature = day.getJSONObject("temp");
                Double max = temperature.getDouble("max");
                Double min = temperature.getDouble("min");
                JSONArray weather = day.getJSONArray("weather");
                JSONObject condition = weather.getJSONObject(0);
                String main = condition.getString("main");
                // Only the first weather condition's main text is kept, and intValue truncates
                // each temperature toward zero, so a max of 21.8 becomes 21.
                ForecastDay item = new ForecastDay(main, max.intValue(), min.intValue());
                this.owner.mainActivity.forecastDays.add(item);
            }

            this.owner.mainActivity.refreshIfReady();
        } catch (JSONException e) {
            Toast.makeText(this.owner.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (NullPointerException e) {
            Toast.makeText(this.owner.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
}
