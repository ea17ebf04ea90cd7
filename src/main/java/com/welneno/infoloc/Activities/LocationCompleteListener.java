/*
 * Receives the result of a location lookup and then starts the weather load. A found location
 * overwrites the main tab's latitude, longitude and "lat,lng" origin string, and the two stored
 * arguments pass unchanged to a new WeatherLoadTask.
 */
package com.welneno.infoloc.Activities;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class LocationCompleteListener implements OnCompleteListener<Location> {
    final MainTabActivity activity;
    final String firstArg;
    final String secondArg;

    LocationCompleteListener(MainTabActivity mainTabActivity, String first, String second) {
        this.activity = mainTabActivity;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // A null result keeps the previous coordinates, but the weather task still starts.
        if(task.getResult() != null) {
            this.activity.latitude = task.getResult().getLatitude();
            this.activity.longitude = task.getResult().getLongitude();
            this.activity.originCoords =
                    this.activity.latitude + "," + this.activity.longitude;

        }
        activity.weatherTask = activity.new WeatherLoadTask(firstArg, secondArg);
        activity.weatherTask.execute();
    }
}
