/*
 * Success callback for a photo load: wraps the loaded Bitmap in a success Resource and sets it on
 * the view model's photo live data.
 */
package app.places.viewmodel;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class PhotoSuccessConsumer<T> implements Consumer<Bitmap> {
    final PhotoViewModel viewModel;

    PhotoSuccessConsumer(PhotoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Bitmap result) {
        PhotoViewModel.getPhotoLiveData(viewModel).setValue(Resource.Companion.success(result));
    }
}
