package com.welneno.infoloc.Activities;

import android.widget.Toast;

import com.welneno.infoloc.R;

import app.core.common.models.RecentLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a forecast response into the activity's recent-items list.
 */
class WeatherResponseListener implements c.b.b.s.b_2<JSONObject> {
    final MainTabActivity.WeatherInfo owner;

    WeatherResponseListener(MainTabActivity.WeatherInfo weatherInfo) {
        owner = weatherInfo;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray days = response.getJSONArray("list");
            // The old entries are cleared before refilling, so repeated responses do not pile up.
            if (this.owner.activity.recentItems.size() > 0) {
                this.owner.activity.recentItems.removeAll(this.owner.activity.recentItems);
            }

            // Reads exactly seven entries; a shorter "list" throws JSONException, which is
            // reported by the toast below.
            for(int i = 0; i <= 6; ++i) {
                JSONObject day = days.getJSONObject(i);
                JSONObject temperature = day.getJSONObject("temp");
                Double max = temperature.getDouble("max");
                Double min = temperature.getDouble("min");
                JSONArray weather = day.getJSONArray("weather");
                JSONObject condition = weather.getJSONObject(0);
                String main = condition.getString("main");
                // Temperatures are truncated toward zero by intValue, so 21.9 becomes 21 and -3.7
                // becomes -3.
                RecentLocation item = new RecentLocation(main, max.intValue(), min.intValue());
                this.owner.activity.recentItems.add(item);
            }

            // Called only after all seven entries are added, so the activity never sees a partial
            // list from this call.
            this.owner.activity.refreshIfReady();
        } catch (JSONException e) {
            Toast.makeText(this.owner.activity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (NullPointerException e) {
            Toast.makeText(this.owner.activity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
}
