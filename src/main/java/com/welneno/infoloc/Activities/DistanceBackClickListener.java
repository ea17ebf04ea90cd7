/*
 * Sends a click on the distance screen's back control to DistanceActivity.onBackPressed, so it
 * takes the same path as the system back key.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class DistanceBackClickListener implements View.OnClickListener {

    final DistanceActivity distanceActivity;

    DistanceBackClickListener(DistanceActivity distanceActivity)
    {
        this.distanceActivity = distanceActivity;
    }

    @Override
    public void onClick(View view) {
        distanceActivity.onBackPressed();
    }
}
