package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Places SDK type of this name, which can't be used here: the only Places SDK
 * served (6.x) lacks the members the app calls and its resources fail in aapt 10. Holds just what
 * the app reads; it is Parcelable because it travels back to the caller in an Intent.
 */
public final class Place implements Parcelable {

    public static final Creator<Place> CREATOR = new PlaceCreator();

    private final String id;
    private final String name;
    private final LatLng latLng;
    private final String address;
    private final List<PhotoMetadata> photoMetadatas;

    /**
     * The fields a caller may ask a place search for.
     */
    public enum Field {
        ID,
        NAME,
        LAT_LNG,
        ADDRESS,
        PHOTO_METADATAS
    }

    public Place(String id, String name, LatLng latLng, String address, List<PhotoMetadata> photoMetadatas) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.address = address;
        this.photoMetadatas = photoMetadatas;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }

    public List<PhotoMetadata> getPhotoMetadatas() {
        return photoMetadatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(latLng, flags);
        dest.writeString(address);
        dest.writeTypedList(photoMetadatas);
    }

    static final class PlaceCreator implements Creator<Place> {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source.readString(), source.readString(),
                    (LatLng) source.readParcelable(LatLng.class.getClassLoader()), source.readString(),
                    source.createTypedArrayList(PhotoMetadata.CREATOR));
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    }
}
