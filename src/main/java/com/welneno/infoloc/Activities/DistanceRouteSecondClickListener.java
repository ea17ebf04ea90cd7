package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welneno.infoloc.R;

/**
 * Same as the first route picker, but the result is tagged with requestCodeTwo for the second
 * location.
 */
class DistanceRouteSecondClickListener implements View.OnClickListener {

    final DistanceActivity distanceActivity;
    final c.d.a.a_2.b_2 intentFactory;

    DistanceRouteSecondClickListener(DistanceActivity distanceActivity, c.d.a.a_2.b_2 intentFactory)
    {
        this.distanceActivity = distanceActivity;
        this.intentFactory = intentFactory;
    }

    @Override
    public void onClick(View view) {
        // Failures in building or starting the intent show the error toast.
        try {
            Intent intent = intentFactory.a(distanceActivity);
            distanceActivity.startActivityForResult(intent, distanceActivity.requestCodeTwo);
        } catch (Exception e) {
            Toast.makeText(distanceActivity, R.string.error, Toast.LENGTH_LONG).show();
        }
    }
}
