/*
 * On each broadcast, an online and resumed activity calls reloadOnReconnect. Otherwise, if the
 * activity is resumed with refreshState 0 and static locationMode 0, it reloads the device
 * location. A paused activity does nothing.
 */
package com.welneno.infoloc.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainTabConnectivityReceiver extends BroadcastReceiver {
    final MainTabActivity mainActivity;

    MainTabConnectivityReceiver(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mainActivity.isOnline() && mainActivity.resumed) {
            mainActivity.reloadOnReconnect();
        }
        else if (mainActivity.resumed && mainActivity.refreshState == 0) {
            if (MainTabActivity.locationMode == 0) {
                mainActivity.loadDeviceLocation();
            }
        }
    }
}
