package com.welneno.infoloc.Activities;

import android.location.Location;

/**
 * After the location lookup, records coordinates if one was returned, then always starts the
 * weather load.
 */
class LocationCompleteListener implements c.c.a.a.h.e_2<Location> {
    final MainTabActivity activity;
    final String firstArg;
    final String secondArg;

    LocationCompleteListener(MainTabActivity mainTabActivity, String first, String second) {
        this.activity = mainTabActivity;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public void onComplete(c.c.a.a.h.k<Location> task) {
        if(task.b() != null) {
            this.activity.latitude = task.b().getLatitude();
            this.activity.longitude = task.b().getLongitude();
            // Stored as "lat,lng", e.g. 59.33 and 18.06 give "59.33,18.06".
            this.activity.originCoords =
                    this.activity.latitude + "," + this.activity.longitude;

        }
        // Runs even with no location, using whatever coordinates the activity already held.
        activity.weatherTask = activity.new WeatherLoadTask(firstArg, secondArg);
        activity.weatherTask.execute();
    }
}
