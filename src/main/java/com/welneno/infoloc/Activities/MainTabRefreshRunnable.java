package com.welneno.infoloc.Activities;

/**
 * Posted work that switches the main tab screen to its offline view.
 */
class MainTabRefreshRunnable implements Runnable {
    final MainTabActivity activity;

    MainTabRefreshRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showOfflineState();
    }
}
