package app.places;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.libraries.places.api.model.Place;
import com.welneno.infoloc.R;

import app.places.viewmodel.Resource;

/**
 * Follows the lookup of the place at the device's location and confirms it once found.
 */
final class PlaceObserver implements Observer<Resource<Place>> {
    final PlacePickerActivity activity;

    PlaceObserver(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<Place> resource) {
        activity.progressBar.setVisibility(resource.getStatus() == Resource.Status.LOADING ? View.VISIBLE : View.GONE);
        if (resource.getStatus() == Resource.Status.SUCCESS) {
            activity.showConfirmation(resource.getData());
        } else if (resource.getStatus() == Resource.Status.ERROR) {
            Toast.makeText(activity, R.string.picker_load_this_place_error, Toast.LENGTH_LONG).show();
        }
    }
}
