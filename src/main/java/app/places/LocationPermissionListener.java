package app.places;

import android.content.DialogInterface;

/**
 * Asks for the fine location permission once the user has read why.
 */
final class LocationPermissionListener implements DialogInterface.OnClickListener {
    final PlacePickerActivity activity;

    LocationPermissionListener(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestLocationPermission();
    }
}
