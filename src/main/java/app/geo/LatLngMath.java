/*
 * Computes the point reached by travelling a given distance from a start point at a given initial
 * bearing along a great circle, using spherical trigonometry on an Earth of mean radius.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

public class LatLngMath {
    public static LatLng destinationPoint(LatLng latLng, double distanceMeters, double bearingDegrees) {
        // Angular distance on a sphere with the mean Earth radius in metres
        double angularDistance = distanceMeters / 6371009.0;
        double trueCourse = Math.toRadians(bearingDegrees);
        double lat1 = Math.toRadians(latLng.latitude);
        double lng1 = Math.toRadians(latLng.longitude);
        double cosAngularDistance = Math.cos(angularDistance);
        double sinAngularDistance = Math.sin(angularDistance);
        double sinLat1 = Math.sin(lat1);
        double sinDistanceCosLat1 = sinAngularDistance * Math.cos(lat1);
        // This is the sine of the destination latitude, sin(lat1)cos(d) +
        // cos(lat1)sin(d)cos(bearing); for example, bearing 0 from the equator gives sin(d), so
        // the latitude becomes d.
        double latitudeResult = cosAngularDistance * sinLat1 + Math.cos(trueCourse) * sinDistanceCosLat1;
        double longitudeDelta = Math.atan2(sinDistanceCosLat1 * Math.sin(trueCourse), cosAngularDistance - sinLat1 * latitudeResult);
        return new LatLng(Math.toDegrees(Math.asin(latitudeResult)), Math.toDegrees(lng1 + longitudeDelta));
    }
}
