/*
 * Error callback for a single-place lookup: sets an error Resource on the live data handed in at
 * construction, not on a view model field.
 */
package app.places.viewmodel;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

final class PlaceErrorConsumer<T> implements Consumer<Throwable> {
    final MutableLiveData liveData;

    PlaceErrorConsumer(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void accept(Throwable error) {
        liveData.setValue(Resource.Companion.error(error));
    }
}
