/*
 * When a network becomes available, makes the same choice as MainTabConnectivityReceiver. An
 * online, resumed activity reloads. A resumed one with refreshState 0 in location mode 0 reloads
 * the device location.
 */
package com.welneno.infoloc.Activities;

import android.net.ConnectivityManager;
import android.net.Network;

class MainTabNetworkCallback extends ConnectivityManager.NetworkCallback {
    final MainTabActivity mainActivity;

    MainTabNetworkCallback(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        if (mainActivity.isOnline() && mainActivity.resumed) {
            mainActivity.reloadOnReconnect();
        }
        else if (mainActivity.resumed && mainActivity.refreshState == 0 && MainTabActivity.locationMode == 0) {
            mainActivity.loadDeviceLocation();
        }
        super.onAvailable(network);
    }
}
