/*
 * Volley error callback for the route request. Any VolleyError is reported as a long toast with
 * the generic error string on the owning DistanceActivity, and distanceResult and the display are
 * left as they were.
 */
package com.welneno.infoloc.Activities;

import android.widget.Toast;

import com.welneno.infoloc.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DistanceRouteErrorListener implements Response.ErrorListener {

    final DistanceActivity.RouteFetchTask routeTask;

    DistanceRouteErrorListener(DistanceActivity.RouteFetchTask routeTask)
    {
        this.routeTask = routeTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(routeTask.distanceActivity, R.string.error, Toast.LENGTH_LONG).show();
    }
}
