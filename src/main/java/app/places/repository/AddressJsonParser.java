package app.places.repository;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.functions.Function;

/**
 * Turns a reverse geocoding answer into the place at the asked location: named by its coordinates
 * (e.g. 44°25'36.0"N 26°06'00.0"E), with the first result's formatted_address and place_id when
 * there is one.
 */
final class AddressJsonParser implements Function<JSONObject, Place> {
    final LatLng location;

    AddressJsonParser(LatLng location) {
        this.location = location;
    }

    @Override
    public Place apply(JSONObject response) throws JSONException, IOException {
        PlacesJsonParser.checkStatus(response);
        JSONArray results = response.getJSONArray("results");
        JSONObject first = results.length() > 0 ? results.getJSONObject(0) : null;
        return new Place(first == null ? null : first.getString("place_id"),
                degrees(location.latitude, 'N', 'S') + " " + degrees(location.longitude, 'E', 'W'), location,
                first == null ? null : first.getString("formatted_address"), new ArrayList<PhotoMetadata>());
    }

    private static String degrees(double value, char positive, char negative) {
        // Counted in tenths of a second first, so 44.4 gives 44°24'00.0" rather than 23'60.0".
        long tenths = Math.round(Math.abs(value) * 36000);
        return String.format(Locale.US, "%d\u00b0%02d'%04.1f\"%c", tenths / 36000, tenths / 600 % 60,
                tenths % 600 / 10.0, value < 0 ? negative : positive);
    }
}
