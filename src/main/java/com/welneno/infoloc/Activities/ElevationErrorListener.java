package com.welneno.infoloc.Activities;

import android.widget.Toast;

import com.welneno.infoloc.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Elevation request failure: shows a generic error toast and logs the trace, and infoValues stays
 * unchanged.
 */
class ElevationErrorListener implements Response.ErrorListener {
    final MainTabActivity.WeatherLoadTask weatherInfo;

    ElevationErrorListener(MainTabActivity.WeatherLoadTask weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
        error.printStackTrace();
    }
}
