package app.places;

import android.content.DialogInterface;

import com.google.android.libraries.places.api.model.Place;

/**
 * The confirmation's positive button: returns the place to the caller.
 */
final class PlaceConfirmListener implements DialogInterface.OnClickListener {
    final PlacePickerActivity activity;
    final Place place;

    PlaceConfirmListener(PlacePickerActivity activity, Place place) {
        this.activity = activity;
        this.place = place;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.returnPlace(place);
    }
}
