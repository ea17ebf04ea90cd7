/*
 * Marks the view model's shared places live data as loading when a list query is subscribed, so
 * observers see progress before results arrive.
 */
package app.places.viewmodel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class PlacesLoadingConsumer<T> implements Consumer<Disposable> {
    final PlacesViewModel viewModel;

    PlacesLoadingConsumer(PlacesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Disposable disposable) {
        PlacesViewModel.getPlacesLiveData(viewModel).setValue(Resource.Companion.loading());
    }
}
