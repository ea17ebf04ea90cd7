package app.places;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped nearby place goes to the confirmation.
 */
final class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final PlacePickerActivity activity;

    PlaceItemClickListener(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showConfirmation(activity.adapter.getItem(position));
    }
}
