/*
 * Swipe-to-refresh first checks the location permission, then reloads by the static locationMode:
 * 0 reloads the device location, and any other mode reloads the chosen place.
 */
package com.welneno.infoloc.Activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MainTabRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainTabActivity mainActivity;

    MainTabRefreshListener(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onRefresh() {
        mainActivity.checkLocationPermission();

        if (MainTabActivity.locationMode == 0) {
            mainActivity.loadDeviceLocation();
        }
        else {
            mainActivity.loadChosenPlace();
        }
    }
}
