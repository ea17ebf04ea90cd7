/*
 * Finishes MapFragment's setup once the asynchronous GoogleMap is delivered. It writes the marker
 * icon and the map into the fragment's fields, turns on the zoom controls and compass, and turns
 * off the map toolbar. It then pads the top of the map by the theme's action bar height plus a
 * margin. If coordinates were stored earlier through moveCamera, it centers the camera there at
 * zoom 15.
 */
package app.ui;

import android.content.res.TypedArray;
import android.util.TypedValue;

import com.welneno.infoloc.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class MapReadyListener implements OnMapReadyCallback {
    final MapFragment fragment;
    MapReadyListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        fragment.icon = BitmapDescriptorFactory.fromResource(R.drawable.location_icon);
        fragment.map = googleMap;
        fragment.map.getUiSettings().setMapToolbarEnabled(false);

        if(fragment.map != null){
            fragment.map.getUiSettings().setZoomControlsEnabled(true);
            fragment.map.getUiSettings().setCompassEnabled(true);

            TypedArray styledAttributes = fragment.getContext().getTheme().obtainStyledAttributes(
                    new int[] { android.R.attr.actionBarSize });
            // Action bar height in pixels from the current theme, or 0 when the attribute is
            // missing.
            int actionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
            // keep the map controls clear of the action bar
            Float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, fragment.getResources().getDisplayMetrics());
            // The top padding is the bar height plus twice the 10dp margin. For example, a 56dp
            // bar at density 2 gives 112 + 2×20 = 152 px.
            fragment.map.setPadding(0, actionBarSize + 2*padding.intValue(), 0, 0);


            // A target is applied only when both texts differ from the "0.0" default, so a point
            // with either coordinate given as exactly "0.0" is not restored.
            if(!fragment.latitudeText.equals("0.0") && !fragment.longitudeText.equals("0.0")) {
                CameraPosition.Builder build = new CameraPosition.Builder();
                build.target(new LatLng(Double.parseDouble(fragment.latitudeText), Double.parseDouble(fragment.longitudeText)));
                build.zoom(15.0f);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build.build());
                fragment.map.moveCamera(cameraUpdate);
            }

        }
    }
}
