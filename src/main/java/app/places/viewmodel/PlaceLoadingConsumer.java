/*
 * Subscribe-time callback for a single-place lookup that marks the live data passed in as loading;
 * each loadPlace call supplies its own live data.
 */
package app.places.viewmodel;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class PlaceLoadingConsumer<T> implements Consumer<Disposable> {
    final MutableLiveData liveData;

    PlaceLoadingConsumer(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void accept(Disposable disposable) {
        liveData.setValue(Resource.Companion.loading());
    }
}
