package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welneno.infoloc.R;

/**
 * Starts the first location picker and tags its result with requestCodeOne.
 */
class DistanceRouteClickListener implements View.OnClickListener {

    final DistanceActivity distanceActivity;
    final c.d.a.a_2.b_2 intentFactory;

    DistanceRouteClickListener(DistanceActivity distanceActivity, c.d.a.a_2.b_2 intentFactory)
    {
        this.distanceActivity = distanceActivity;
        this.intentFactory = intentFactory;
    }

    @Override
    public void onClick(View view) {
        // Any failure while building or launching the intent ends in an error toast, not a crash.
        try {
            Intent intent = intentFactory.a(distanceActivity);
            // The request code tells onActivityResult which of the two locations this result
            // fills.
            distanceActivity.startActivityForResult(intent, distanceActivity.requestCodeOne);
        } catch (Exception e) {
            Toast.makeText(distanceActivity, R.string.error, Toast.LENGTH_LONG).show();
        }
    }
}
