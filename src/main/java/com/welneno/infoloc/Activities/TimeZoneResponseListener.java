/*
 * Handles the time-zone reply during the weather load. Status "OK" stores the zone id on the main
 * tab, and any other status shows an error toast; refreshIfReady then runs. A missing field
 * throws, the exception is swallowed, and the refresh is skipped.
 */
package com.welneno.infoloc.Activities;

import org.json.JSONObject;

import com.android.volley.Response;

class TimeZoneResponseListener implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask task;

    TimeZoneResponseListener(MainTabActivity.WeatherLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("status").equals("OK")) {
                this.task.mainTab.timeZoneId = response.getString("timeZoneId");
            } else {
                this.task.mainTab.showErrorToast();
            }


            this.task.mainTab.refreshIfReady();

        } catch (Exception ex) {
            // ignore
        }
    }
}
