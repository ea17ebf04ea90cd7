package app.res;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.welneno.infoloc.R;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.java.KoinJavaComponent;

import app.places.PlacePickerActivity;

/**
 * Settings of the place picker: how to start it, how to read its answer, and what it asks the
 * web services for.
 */
public final class AppConfig {

    public static final Companion Companion = new Companion();

    // Keys of the picker's web requests, from the Intent of the picker started last.
    private static String apiKey, secondaryApiKey;
    // The Application Koin runs for; a new one (a new process, a new test) starts Koin again.
    private static Application koinApplication;

    private AppConfig() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * True: places are searched around the location the picker gives; false: around the
         * device's own location.
         */
        public final boolean shouldQueryByLocation() {
            Context context = KoinJavaComponent.get(Context.class);
            return context.getResources().getBoolean(R.bool.enable_nearby_search);
        }
    }

    /**
     * The place the picker returned, or the one the autocomplete screen returned.
     */
    public static Place getPlaceFromIntent(Intent data) {
        Place place = data.getParcelableExtra(PlacePickerActivity.EXTRA_PLACE);
        return place != null ? place : Autocomplete.getPlaceFromIntent(data);
    }

    /**
     * Run by the picker before it asks Koin for anything: keeps the keys its Intent carries and
     * starts Koin once for this application.
     */
    public static void setUpPicker(Application application, Intent intent) {
        apiKey = intent.getStringExtra(PlacePickerActivity.EXTRA_API_KEY);
        secondaryApiKey = intent.getStringExtra(PlacePickerActivity.EXTRA_SECONDARY_API_KEY);
        if (GlobalContext.INSTANCE.getOrNull() == null || koinApplication != application) {
            GlobalContextExtKt.stopKoin();
            koinApplication = application;
            GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, new AppModuleSetup(application));
        }
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static String getSecondaryApiKey() {
        return secondaryApiKey;
    }

    /**
     * What a screen sets to open the picker.
     */
    public static class PlacesConfig {
        private String apiKey;
        private String secondaryApiKey;

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setSecondaryApiKey(String secondaryApiKey) {
            this.secondaryApiKey = secondaryApiKey;
        }

        public Intent getIntent(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class)
                    .putExtra(PlacePickerActivity.EXTRA_API_KEY, apiKey)
                    .putExtra(PlacePickerActivity.EXTRA_SECONDARY_API_KEY, secondaryApiKey);
        }
    }
}
