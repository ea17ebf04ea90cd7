/*
 * Loads one place photo through the repository and exposes its progress as a single live data of
 * Resource<Bitmap>. loadPhoto runs the query on the I/O scheduler and delivers on the main thread.
 * The three photo consumers move the live data through loading, then success or error. Each
 * subscription is registered with the base class, so it is disposed when the view model is
 * cleared.
 */
package app.places.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.libraries.places.api.model.PhotoMetadata;

import app.places.repository.PlaceRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PhotoViewModel extends DisposingViewModel {

    private PlaceRepository repository;
    private final MutableLiveData<Resource<Bitmap>> photoData;

    public PhotoViewModel(PlaceRepository repository) {
        this.repository = repository;
        this.photoData = new MutableLiveData();
    }

    // Gives the consumers access to the photo data.
    public static final MutableLiveData getPhotoLiveData(PhotoViewModel viewModel) {
        return viewModel.photoData;
    }

    public final LiveData<Resource<Bitmap>> loadPhoto(PhotoMetadata photoMetadata) {
        // A photo that is loading or loaded is reused.
        if (this.photoData.getValue() != null) {
            return this.photoData;
        }
        Disposable disposable = this.repository.getPlacePhoto(photoMetadata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PhotoLoadingConsumer<Object>(this))
                .subscribe(
                        new PhotoSuccessConsumer<Object>(this),
                        new PhotoErrorConsumer<Object>(this)
                );
        addDisposable(disposable);
        return this.photoData;
    }

}
