/*
 * Receives location updates and acts only on the last location in each result. When that location
 * differs from the stored one, or none is stored, it stores the coordinates, rebuilds originCoords
 * and moves the map fragment to them. The first fix also makes the favorite button usable. In
 * location mode 0 with refreshState 0, it then reloads the device location.
 */
package com.welneno.infoloc.Activities;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class MainTabLocationCallback extends LocationCallback {
    final MainTabActivity mainActivity;

    MainTabLocationCallback(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();

        // locatie modificata
        if (mainActivity.latitude == null || mainActivity.longitude == null || location.getLatitude() != mainActivity.latitude
                || location.getLongitude() != mainActivity.longitude) {
            mainActivity.latitude = location.getLatitude();
            mainActivity.longitude = location.getLongitude();
            // originCoords is the "lat,lng" text, e.g. "45.5,25.25".
            mainActivity.originCoords = mainActivity.latitude + "," + mainActivity.longitude;

            // -1 means no fix has arrived yet; after this the state is 0, so
            // MainTabFavoriteClickListener starts reacting to taps.
            if (mainActivity.favoriteState == -1) {
                mainActivity.favoriteState = 0;
                mainActivity.setFavoriteButtonVisibility(0);
                mainActivity.updateFavoriteIcon();
            }
            mainActivity.mapFragment.updateLocation(mainActivity.latitude, mainActivity.longitude);

            // In location mode 0 with refreshState 0, the location check runs again with the
            // new coordinates.
            if (MainTabActivity.locationMode == 0 && mainActivity.refreshState == 0) {
                mainActivity.loadDeviceLocation();
            }
        }
        super.onLocationResult(locationResult);
    }
}
