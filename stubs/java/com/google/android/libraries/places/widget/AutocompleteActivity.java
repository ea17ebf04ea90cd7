/*
 * Lists the places the text search finds, but only when the search field's confirm action fires;
 * the SDK screen instead suggests places while the user types. A failed search stays on this
 * screen, where the user can try again.
 */
package com.google.android.libraries.places.widget;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.welneno.infoloc.R;

import java.util.List;

import app.net.http.request.JsonApiRequest;
import app.net.http.request.RequestQueueProvider;
import app.places.PlaceListAdapter;

/**
 * Stand-in for the Places SDK screen of this name, which can't be used here (see Place): a search
 * field whose query goes to the place text search; the picked result comes back with RESULT_OK,
 * holding only the fields asked for. The key is the app's com.google.android.geo.API_KEY
 * meta-data, as for the maps.
 */
public class AutocompleteActivity extends AppCompatActivity {

    static final String EXTRA_PLACE = "places.autocomplete.PLACE";
    static final String EXTRA_MODE = "places.autocomplete.MODE";
    static final String EXTRA_FIELDS = "places.autocomplete.FIELDS";
    private static final String TEXT_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/textsearch/json";

    private List<Place.Field> fields;
    String query;
    View progressBar;
    TextView messageText;
    View tryAgainButton;
    PlaceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay mode shows the screen as a dialog over its caller.
        if (getIntent().getSerializableExtra(EXTRA_MODE) == AutocompleteActivityMode.OVERLAY) {
            setTheme(R.style.Theme_AppCompat_Light_Dialog_MinWidth);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.places_autocomplete_activity);
        fields = (List<Place.Field>) getIntent().getSerializableExtra(EXTRA_FIELDS);

        progressBar = findViewById(R.id.places_autocomplete_progress);
        messageText = findViewById(R.id.places_autocomplete_message);
        tryAgainButton = findViewById(R.id.places_autocomplete_try_again);
        tryAgainButton.setOnClickListener(new AutocompleteTryAgainListener(this));
        adapter = new PlaceListAdapter(this);
        ListView list = findViewById(R.id.places_autocomplete_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AutocompleteItemClickListener(this));
        EditText searchInput = findViewById(R.id.places_autocomplete_search_input);
        searchInput.setOnEditorActionListener(new AutocompleteSearchListener(this));
    }

    void search(String text) {
        query = text;
        adapter.clear();
        messageText.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        String url = TEXT_SEARCH_URL + "?query=" + Uri.encode(text) + "&key=" + apiKey();
        AutocompleteResponseListener listener = new AutocompleteResponseListener(this);
        RequestQueueProvider.obtain(this).add(new JsonApiRequest(Request.Method.GET, url, null, listener, listener));
    }

    void showResults(List<Place> places) {
        progressBar.setVisibility(View.GONE);
        adapter.addAll(places);
        if (places.isEmpty()) {
            messageText.setText(getString(R.string.places_autocomplete_no_results_for_query, query));
            messageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The screen stays open after an error, so no result code reports it, whereas the SDK screen
     * can end with its RESULT_ERROR code.
     */
    void showError() {
        progressBar.setVisibility(View.GONE);
        messageText.setText(R.string.places_search_error);
        messageText.setVisibility(View.VISIBLE);
        tryAgainButton.setVisibility(View.VISIBLE);
    }

    void returnPlace(Place place) {
        Place answer = new Place(fields.contains(Place.Field.ID) ? place.getId() : null,
                fields.contains(Place.Field.NAME) ? place.getName() : null,
                fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null,
                fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                fields.contains(Place.Field.PHOTO_METADATAS) ? place.getPhotoMetadatas() : null);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE, answer));
        finish();
    }

    private String apiKey() {
        try {
            Bundle metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
