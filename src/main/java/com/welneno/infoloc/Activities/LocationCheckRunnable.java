/*
 * Runs one check of GPS, network and stored coordinates for MainTabActivity. When all are
 * available it starts a WeatherLoadTask. Otherwise it stops the refresh spinner and reports which
 * of network, location or both is missing. The cases where the location provider is off also clear
 * latitude, longitude, originCoords and the map marker. The whole check runs only while the static
 * locationMode is 0.
 */
package com.welneno.infoloc.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welneno.infoloc.R;

class LocationCheckRunnable implements Runnable {
    private final MainTabActivity activity;

    LocationCheckRunnable(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void run() {
        // Any other locationMode skips everything, so the spinner and error text are left as they
        // were.
        if (MainTabActivity.locationMode == 0) {
            Context applicationContext = activity.getApplicationContext();
            LocationManager lm = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
            // getActiveNetworkInfo returns null when no network is connected. That null is the
            // no-network test in every branch below.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // While refreshState is 0 problems are shown in the error text, afterwards only as a toast
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && activeNetworkInfo != null && activity.latitude != null && activity.longitude != null) {
                activity.errorText.setVisibility(View.GONE);
                // A new task is built on each run because an AsyncTask instance can be executed
                // only once.
                activity.weatherTask = activity.new WeatherLoadTask(activity.latitude.toString(), activity.longitude.toString());
                activity.weatherTask.execute(new Void[0]);
                // Resetting to 0 after a success means the next problem is written into errorText
                // again, not shown as a toast.
                activity.refreshState = 0;
            } else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && activeNetworkInfo == null) {
                // GPS is on but there is no network. The coordinates are kept, because only
                // connectivity is missing.
                activity.swipeRefresh.setRefreshing(false);
                if (activity.refreshState == 0) {
                    activity.errorText.setText(R.string.mobile_data_disabled);
                    activity.errorText.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(activity, R.string.mobile_data_disabled, Toast.LENGTH_SHORT).show();
                }
            } else if (activeNetworkInfo != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // There is a network but GPS is off. The stored position and origin are cleared,
                // so no later check reuses them.
                activity.swipeRefresh.setRefreshing(false);
                activity.latitude = null;
                activity.longitude = null;
                activity.originCoords = null;
                // mapFragment can be null, so the marker is removed only when the fragment exists.
                if (activity.mapFragment != null) {
                    activity.mapFragment.removeMarker();
                }
                if (activity.refreshState == 0) {
                    // The favorite button change and favoriteState -1 happen only on the errorText
                    // path, not on the toast path.
                    activity.setFavoriteButtonVisibility(1);
                    activity.favoriteState = -1;
                    activity.errorText.setText(R.string.location_disabled);
                    activity.errorText.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(activity, R.string.location_disabled, Toast.LENGTH_SHORT).show();
                }
            } else if (activeNetworkInfo != null || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (activity.latitude == null && activity.longitude == null) {
                    activity.swipeRefresh.setRefreshing(false);
                    if (activity.refreshState == 0) {
                        activity.errorText.setText(R.string.location_unavailable);
                        activity.errorText.setVisibility(View.VISIBLE);
                    } else {
                        // On the toast path, fine location is requested if not granted, with
                        // request code 1111. The answer arrives in the activity's
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
                        }
                        Toast.makeText(activity, R.string.location_unavailable, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // GPS is off and there is no network. This is handled like the GPS-off branch, but
                // with the combined message.
                activity.swipeRefresh.setRefreshing(false);
                activity.latitude = null;
                activity.longitude = null;
                activity.originCoords = null;
                if (activity.mapFragment != null) {
                    activity.mapFragment.removeMarker();
                }
                if (activity.refreshState == 0) {
                    activity.setFavoriteButtonVisibility(1);
                    activity.favoriteState = -1;
                    activity.errorText.setText(R.string.mobile_location_disabled);
                    activity.errorText.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(activity, R.string.mobile_location_disabled, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
