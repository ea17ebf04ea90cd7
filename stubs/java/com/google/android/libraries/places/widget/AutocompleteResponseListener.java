package com.google.android.libraries.places.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.places.repository.PlacesJsonParser;

/**
 * Stand-in part (see AutocompleteActivity): lists the places of a text search answer, or shows
 * the search error.
 */
final class AutocompleteResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    final AutocompleteActivity activity;

    AutocompleteResponseListener(AutocompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            activity.showResults(new PlacesJsonParser().apply(response));
        } catch (Exception e) {
            activity.showError();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showError();
    }
}
