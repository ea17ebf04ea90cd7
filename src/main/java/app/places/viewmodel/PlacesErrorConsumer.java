/*
 * Error callback for the place list query: sets an error Resource on the view model's shared
 * places live data, replacing any earlier list.
 */
package app.places.viewmodel;

import io.reactivex.functions.Consumer;

final class PlacesErrorConsumer<T> implements Consumer<Throwable> {
    final PlacesViewModel viewModel;

    PlacesErrorConsumer(PlacesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Throwable error) {
        PlacesViewModel.getPlacesLiveData(viewModel).setValue(Resource.Companion.error(error));
    }
}
