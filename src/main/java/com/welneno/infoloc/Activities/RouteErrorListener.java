package com.welneno.infoloc.Activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failed route requests are ignored, so routeDistance keeps its previous value and no refresh is
 * triggered.
 */
class RouteErrorListener implements Response.ErrorListener {
    final MainTabActivity.WeatherLoadTask host;

    RouteErrorListener(MainTabActivity.WeatherLoadTask hostTask) {
        host = hostTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
