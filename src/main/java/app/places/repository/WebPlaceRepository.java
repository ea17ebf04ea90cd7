/*
 * Builds request URLs for the nearby search, reverse geocoding and photo services, queues each as
 * a Volley request on the queue from RequestQueueProvider, and hands back a Single that completes
 * from the request's future. JSON answers go through PlacesJsonParser, or through
 * AddressJsonParser, which is given the requested location. getCurrentPlaces resolves the device
 * location first and then takes the same path as getNearbyPlaces. Keys are read from AppConfig on
 * each call, so they are the ones stored by the most recent AppConfig.setUpPicker.
 */
package app.places.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONObject;

import java.util.List;

import app.net.http.request.JsonApiRequest;
import app.net.http.request.RequestQueueProvider;
import app.places.DeviceLocation;
import app.res.AppConfig;
import io.reactivex.Single;

/**
 * Places from the place search, geocoding and photo web services. Each request is queued at once
 * and its Single waits for the answer, so it must be subscribed off the main thread, where Volley
 * delivers.
 */
public final class WebPlaceRepository implements PlaceRepository {

    private static final String NEARBY_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    private static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    private static final String PHOTO_URL = "https://maps.googleapis.com/maps/api/place/photo";
    // Meters around the location that the nearby search covers.
    private static final int NEARBY_RADIUS = 500;
    // The widest photo the photo service serves.
    private static final int MAX_PHOTO_WIDTH = 1600;

    private final Context context;

    public WebPlaceRepository(Context context) {
        this.context = context;
    }

    @Override
    public Single<List<Place>> getNearbyPlaces(LatLng location) {
        String url = NEARBY_SEARCH_URL + "?location=" + location.latitude + "," + location.longitude
                + "&radius=" + NEARBY_RADIUS + "&key=" + AppConfig.getApiKey();
        // Single.fromFuture blocks the subscribing thread on get(); a Volley failure reaches the
        // subscriber as the Single's error, and the parser runs only on a successful reply.
        return Single.fromFuture(queueJson(url)).map(new PlacesJsonParser());
    }

    @Override
    public Single<List<Place>> getCurrentPlaces() {
        LatLng location = DeviceLocation.lastKnown(context);
        if (location == null) {
            // When no last location exists, no request is queued and the subscriber gets this
            // error at once.
            return Single.error(new IllegalStateException("The device's location is not known"));
        }
        return getNearbyPlaces(location);
    }

    @Override
    public Single<Place> getPlaceByLocation(LatLng location) {
        // Reverse geocoding runs on the secondary key.
        String url = GEOCODE_URL + "?latlng=" + location.latitude + "," + location.longitude
                + "&key=" + AppConfig.getSecondaryApiKey();
        // The parser receives the queried location as well as the reply, so the resulting place
        // can carry these coordinates.
        return Single.fromFuture(queueJson(url)).map(new AddressJsonParser(location));
    }

    @Override
    public Single<Bitmap> getPlacePhoto(PhotoMetadata photoMetadata) {
        // The requested width is capped at the service maximum: a 3000-pixel-wide photo asks for
        // 1600, while an 800-pixel one asks for 800.
        String url = PHOTO_URL + "?maxwidth=" + Math.min(photoMetadata.getWidth(), MAX_PHOTO_WIDTH)
                + "&photoreference=" + photoMetadata.getPhotoReference() + "&key=" + AppConfig.getApiKey();
        RequestFuture<Bitmap> future = RequestFuture.newFuture();
        // The decoded bitmap is bounded by the photo's own width and height, scaled with
        // CENTER_INSIDE. The same future is passed as both listener and error listener, so it
        // completes either way.
        RequestQueueProvider.obtain(context).add(new ImageRequest(url, future, photoMetadata.getWidth(),
                photoMetadata.getHeight(), ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, future));
        return Single.fromFuture(future);
    }

    private RequestFuture<JSONObject> queueJson(String url) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The future is both the response and error listener, so its get() returns the JSON object
        // or throws with the Volley error.
        RequestQueueProvider.obtain(context).add(new JsonApiRequest(Request.Method.GET, url, null, future, future));
        return future;
    }
}
