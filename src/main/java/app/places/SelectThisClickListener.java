package app.places;

import android.view.View;

/**
 * The "select this location" row: looks up the place at the device's location.
 */
final class SelectThisClickListener implements View.OnClickListener {
    final PlacePickerActivity activity;

    SelectThisClickListener(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadThisPlace();
    }
}
