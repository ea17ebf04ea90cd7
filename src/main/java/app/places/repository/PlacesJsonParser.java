package app.places.repository;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Reads the places of a nearby or text search answer: results[] with name, place_id,
 * geometry.location, vicinity or formatted_address, and photos[].
 */
public final class PlacesJsonParser implements Function<JSONObject, List<Place>> {

    @Override
    public List<Place> apply(JSONObject response) throws JSONException, IOException {
        checkStatus(response);
        JSONArray results = response.getJSONArray("results");
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            places.add(toPlace(results.getJSONObject(i)));
        }
        return places;
    }

    // No results is an answer; any other status but OK is a failure.
    static void checkStatus(JSONObject response) throws JSONException, IOException {
        String status = response.getString("status");
        if (!status.equals("OK") && !status.equals("ZERO_RESULTS")) {
            throw new IOException(status + ": " + response.optString("error_message"));
        }
    }

    private static Place toPlace(JSONObject result) throws JSONException {
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        List<PhotoMetadata> photoMetadatas = new ArrayList<>();
        JSONArray photos = result.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            photoMetadatas.add(new PhotoMetadata(photo.getString("photo_reference"),
                    photo.getInt("width"), photo.getInt("height")));
        }
        // A nearby search names the vicinity, a text search the full address.
        String address = result.has("vicinity") ? result.getString("vicinity") : result.optString("formatted_address", null);
        return new Place(result.getString("place_id"), result.getString("name"),
                new LatLng(location.getDouble("lat"), location.getDouble("lng")), address, photoMetadatas);
    }
}
