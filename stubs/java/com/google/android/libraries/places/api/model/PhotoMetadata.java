package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Places SDK type of this name, which can't be used here (see Place): the
 * reference of one photo of a place, as the place search answers it, with its size.
 */
public final class PhotoMetadata implements Parcelable {

    public static final Creator<PhotoMetadata> CREATOR = new PhotoMetadataCreator();

    private final String photoReference;
    private final int width;
    private final int height;

    public PhotoMetadata(String photoReference, int width, int height) {
        this.photoReference = photoReference;
        this.width = width;
        this.height = height;
    }

    public String getPhotoReference() {
        return photoReference;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoReference);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    static final class PhotoMetadataCreator implements Creator<PhotoMetadata> {
        @Override
        public PhotoMetadata createFromParcel(Parcel source) {
            return new PhotoMetadata(source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public PhotoMetadata[] newArray(int size) {
            return new PhotoMetadata[size];
        }
    }
}
