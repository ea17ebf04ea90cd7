package app.places;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

/**
 * The device's last known location, the newest fix among the enabled providers.
 */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    /**
     * Null without the fine location permission or without any fix yet.
     */
    public static LatLng lastKnown(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        return latest == null ? null : new LatLng(latest.getLatitude(), latest.getLongitude());
    }
}
