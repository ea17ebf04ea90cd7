package app.places;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.koin.java.KoinJavaComponent;

/**
 * Lets a screen's ViewModelProvider keep the view models that Koin builds, so they live and are
 * cleared with the screen.
 */
final class KoinViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return KoinJavaComponent.get(modelClass);
    }
}
