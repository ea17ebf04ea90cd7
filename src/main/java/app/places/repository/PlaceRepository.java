package app.places.repository;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

import io.reactivex.Single;

/**
 * Where the picker's places come from; each call answers once, on the thread it is subscribed on.
 */
public interface PlaceRepository {

    Single<List<Place>> getNearbyPlaces(LatLng location);

    /**
     * The places around the device's last known location.
     */
    Single<List<Place>> getCurrentPlaces();

    /**
     * The place at exactly this location, named by its coordinates.
     */
    Single<Place> getPlaceByLocation(LatLng location);

    Single<Bitmap> getPlacePhoto(PhotoMetadata photoMetadata);
}
