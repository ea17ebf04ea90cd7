/*
 * Volley error handler for a weather-load request that drops every error: no message, no retry and
 * no state change.
 */
package com.welneno.infoloc.Activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    final MainTabActivity.WeatherLoadTask task;

    EmptyErrorListener(MainTabActivity.WeatherLoadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // ignore
    }
}
