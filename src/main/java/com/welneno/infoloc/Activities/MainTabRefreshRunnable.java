package com.welneno.infoloc.Activities;

/**
 * Posted work that starts the load of the device's location, or shows why it can't.
 */
class MainTabRefreshRunnable implements Runnable {
    final MainTabActivity activity;

    MainTabRefreshRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDeviceLocation();
    }
}
