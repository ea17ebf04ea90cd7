/*
 * Launches the place picker for DistanceActivity's second location with the Intent from the shared
 * PlacesConfig; the pick comes back through startActivityForResult.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welneno.infoloc.R;

import app.res.AppConfig;

/**
 * Same as the first location picker, but the result is tagged with requestCodeTwo for the second
 * location.
 */
class DistanceLocationTwoClickListener implements View.OnClickListener {

    final DistanceActivity distanceActivity;
    final AppConfig.PlacesConfig intentFactory;

    DistanceLocationTwoClickListener(DistanceActivity distanceActivity, AppConfig.PlacesConfig intentFactory)
    {
        this.distanceActivity = distanceActivity;
        this.intentFactory = intentFactory;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = intentFactory.getIntent(distanceActivity);
            // The request code is the only difference from the first-location listener, so the two
            // codes have to stay distinct for the results to be told apart.
            distanceActivity.startActivityForResult(intent, distanceActivity.requestCodeTwo);
        } catch (Exception e) {
            // Failures in getIntent or startActivityForResult are caught broadly and shown as the
            // generic error toast instead of crashing.
            Toast.makeText(distanceActivity, R.string.error, Toast.LENGTH_LONG).show();
        }
    }
}
