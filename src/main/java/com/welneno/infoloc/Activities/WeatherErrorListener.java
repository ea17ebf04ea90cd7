/*
 * Handles a failed weather request for a WeatherLoadTask by showing the generic error toast on the
 * task's main activity and printing the stack trace; the task's state is left as it was.
 */
package com.welneno.infoloc.Activities;

import android.widget.Toast;

import com.welneno.infoloc.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeatherErrorListener implements Response.ErrorListener {
    final MainTabActivity.WeatherLoadTask weatherInfo;

    WeatherErrorListener(MainTabActivity.WeatherLoadTask weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
        error.printStackTrace();
    }
}
