/*
 * Collects the Rx subscriptions that subclasses hand in and disposes all of them when the
 * ViewModel is cleared, so no stream outlives its screen.
 */
package app.places.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class DisposingViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clearDisposables();
    }

    private void clearDisposables() {
        // clear() disposes the held items but leaves the container usable, unlike dispose().
        disposables.clear();
    }
}
