/*
 * Success callback for the place list query: wraps the returned list in a success Resource and
 * sets it on the view model's shared places live data, which every loadPlaces caller observes.
 */
package app.places.viewmodel;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

import io.reactivex.functions.Consumer;

final class PlacesSuccessConsumer<T> implements Consumer<List<? extends Place>> {
    final PlacesViewModel viewModel;

    PlacesSuccessConsumer(PlacesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(List<? extends Place> result) {
        PlacesViewModel.getPlacesLiveData(viewModel).setValue(Resource.Companion.success(result));
    }
}
