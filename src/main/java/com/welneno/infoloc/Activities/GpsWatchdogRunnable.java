package com.welneno.infoloc.Activities;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

/**
 * Self-reposting GPS check on the given handler; it stops posting once the activity is no longer
 * resumed, so the code that resumes the activity must post it again.
 */
class GpsWatchdogRunnable implements Runnable {
    final MainTabActivity activity;
    final Handler handler;

    GpsWatchdogRunnable(MainTabActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // Drops the known location once GPS is switched off, then checks again every second
    @Override
    public void run() {
        if (activity.resumed) {
            LocationManager locationManager = (LocationManager) activity.getApplicationContext().
                    getSystemService(Context.LOCATION_SERVICE);
            // Acts only on a known location, so an already-cleared state is not reset every
            // second.
            if (activity.latitude != null && activity.longitude != null &&
                    !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                activity.latitude = null;
                activity.longitude = null;
                activity.originCoords = null;
                if (activity.mapFragment != null)
                    activity.mapFragment.removeMarker();
                // In location mode 0 the favorite action is shown as unavailable, and while nothing
                // is shown yet the location check runs again.
                if (MainTabActivity.locationMode == 0) {
                    activity.setFavoriteButtonVisibility(1);
                    activity.favoriteState = -1;
                    if (activity.refreshState == 0)
                        activity.loadDeviceLocation();
                }
            }
            handler.postDelayed(this, 1000);
        }
    }
}
