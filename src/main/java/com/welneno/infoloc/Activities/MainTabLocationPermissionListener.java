/*
 * Dialog button handler that asks the system for fine location permission on behalf of
 * MainTabActivity. The user's answer comes back to the activity's permission-result callback with
 * request code 1111.
 */
package com.welneno.infoloc.Activities;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class MainTabLocationPermissionListener implements DialogInterface.OnClickListener {

    final MainTabActivity mainTabActivity;

    MainTabLocationPermissionListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(
                mainTabActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1111
        );
    }
}
