/*
 * Error callback for a photo load: wraps the failure in an error Resource and sets it on the view
 * model's photo live data.
 */
package app.places.viewmodel;

import io.reactivex.functions.Consumer;

final class PhotoErrorConsumer<T> implements Consumer<Throwable> {
    final PhotoViewModel viewModel;

    PhotoErrorConsumer(PhotoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Throwable error) {
        PhotoViewModel.getPhotoLiveData(viewModel).setValue(Resource.Companion.error(error));
    }
}
