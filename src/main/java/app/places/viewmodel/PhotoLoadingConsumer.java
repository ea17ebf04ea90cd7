/*
 * Runs when the photo stream is subscribed and sets the view model's photo live data to a loading
 * Resource; the Disposable it receives goes unused.
 */
package app.places.viewmodel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class PhotoLoadingConsumer<T> implements Consumer<Disposable> {
    final PhotoViewModel viewModel;

    PhotoLoadingConsumer(PhotoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Disposable disposable) {
        PhotoViewModel.getPhotoLiveData(viewModel).setValue(Resource.Companion.loading());
    }
}
