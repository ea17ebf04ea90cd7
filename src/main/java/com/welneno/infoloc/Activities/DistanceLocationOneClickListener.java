/*
 * Opens the place picker for the first location. The shared PlacesConfig builds the Intent, and
 * the result comes back to DistanceActivity tagged with requestCodeOne, which tells it apart from
 * the second location's pick.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welneno.infoloc.R;

import app.res.AppConfig;

class DistanceLocationOneClickListener implements View.OnClickListener {

    final DistanceActivity distanceActivity;
    final AppConfig.PlacesConfig intentFactory;

    DistanceLocationOneClickListener(DistanceActivity distanceActivity, AppConfig.PlacesConfig intentFactory)
    {
        this.distanceActivity = distanceActivity;
        this.intentFactory = intentFactory;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = intentFactory.getIntent(distanceActivity);
            distanceActivity.startActivityForResult(intent, distanceActivity.requestCodeOne);
        } catch (Exception e) {
            Toast.makeText(distanceActivity, R.string.error, Toast.LENGTH_LONG).show();
        }
    }
}
