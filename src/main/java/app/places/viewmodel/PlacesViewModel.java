/*
 * Loads places for a map location and exposes them as live data of Resource values. loadPlaces
 * keeps one shared list live data and reuses it while the location is unchanged. A new location
 * cancels the running query and starts another; AppConfig decides between a nearby search and a
 * current-places lookup. loadPlace instead returns fresh live data on every call. Each
 * subscription runs on the I/O scheduler, delivers on the main thread and is registered with the
 * base class for disposal when the view model is cleared.
 */
package app.places.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

import app.res.AppConfig;
import app.places.repository.PlaceRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PlacesViewModel extends DisposingViewModel {

    private PlaceRepository repository;
    private final MutableLiveData<Resource<List<Place>>> placesData;
    /**
     * Starts at 0,0, but the first call still queries even for 0,0, because the live data is still
     * null then.
     */
    private LatLng lastLocation;
    /**
     * The query for lastLocation; a query for a new location ends it, so a late answer for the
     * old location never reaches the live data.
     */
    private Disposable placesDisposable;

    public PlacesViewModel(PlaceRepository repository) {
        this.repository = repository;
        this.placesData = new MutableLiveData();
        this.lastLocation = new LatLng(0.0d, 0.0d);
    }

    // Gives the consumers access to the places data.
    public static final MutableLiveData getPlacesLiveData(PlacesViewModel viewModel) {
        return viewModel.placesData;
    }

    public final LiveData<Resource<List<Place>>> loadPlaces(LatLng location) {
        // The result is reused while the location stays the same.
        if (this.placesData.getValue() != null) {
            if (this.lastLocation.equals(location)) {
                return this.placesData;
            }
        }
        this.lastLocation = location;
        if (this.placesDisposable != null) {
            this.placesDisposable.dispose();
        }
        Disposable disposable = (AppConfig.Companion.shouldQueryByLocation()
                ? this.repository.getNearbyPlaces(location)
                : this.repository.getCurrentPlaces())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PlacesLoadingConsumer<Object>(this))
                .subscribe(
                        new PlacesSuccessConsumer<Object>(this),
                        new PlacesErrorConsumer<Object>(this)
                );
        this.placesDisposable = disposable;
        addDisposable(disposable);
        return this.placesData;
    }

    public final LiveData<Resource<Place>> loadPlace(LatLng location) {
        // A new live data for each call, with no caching: every call queries again, and callers
        // must keep the object that is returned.
        MutableLiveData liveData = new MutableLiveData();
        Disposable disposable = this.repository.getPlaceByLocation(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PlaceLoadingConsumer<Object>(liveData))
                .subscribe(
                        new PlaceSuccessConsumer<Object>(liveData),
                        new PlaceErrorConsumer<Object>(liveData)
                );
        addDisposable(disposable);
        return liveData;
    }

}
