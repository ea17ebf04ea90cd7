package app.places;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.libraries.places.api.model.Place;
import com.welneno.infoloc.R;

import java.util.List;

import app.places.viewmodel.Resource;

/**
 * Shows the nearby places as they load: the progress bar, then the list or the error text.
 */
final class PlacesObserver implements Observer<Resource<List<Place>>> {
    final PlacePickerActivity activity;

    PlacesObserver(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<List<Place>> resource) {
        if (resource.getStatus() == Resource.Status.LOADING) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else if (resource.getStatus() == Resource.Status.SUCCESS) {
            activity.progressBar.setVisibility(View.GONE);
            activity.adapter.clear();
            activity.adapter.addAll(resource.getData());
        } else {
            activity.showError(R.string.picker_load_places_error);
        }
    }
}
