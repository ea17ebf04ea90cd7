/*
 * Success callback for a single-place lookup: wraps the found Place in a success Resource on the
 * caller's own live data, so separate lookups never overwrite each other.
 */
package app.places.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.android.libraries.places.api.model.Place;

import io.reactivex.functions.Consumer;

final class PlaceSuccessConsumer<T> implements Consumer<Place> {
    final MutableLiveData liveData;

    PlaceSuccessConsumer(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void accept(Place place) {
        liveData.setValue(Resource.Companion.success(place));
    }
}
