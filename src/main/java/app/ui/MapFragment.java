/*
 * Hosts a Google map inside a child SupportMapFragment and shows one current-location marker on
 * it. The map arrives asynchronously: MapReadyListener sets this fragment's map and icon fields,
 * then replays any camera target that was already stored. moveCamera stores its text coordinates
 * before touching the map, so a target requested before the map is ready is applied later.
 * updateLocation swaps the single marker. Its failures and those of moveCamera are swallowed, so
 * calls made before the map exists have no visible effect beyond updating the fields.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welneno.infoloc.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Fragment hosting the map and the current-location marker.
 */
public class MapFragment extends Fragment{
    GoogleMap map;
    BitmapDescriptor icon;
    public Double latitude;
    public Double longitude;
    /**
     * Text form of the last requested camera target. "0.0" is the unset default that
     * MapReadyListener checks before replaying the target.
     */
    public String latitudeText = "0.0";
    public String longitudeText = "0.0";
    /**
     * Static, so all instances share one marker, and removeMarker on any instance removes it.
     */
    private static Marker marker;

    public static MapFragment newInstance() {
        return new MapFragment();
    }
    public MapFragment() {

    }

    public interface Callback {

    }

    public void updateLocation(Double lat, Double lon){

        latitude = lat;
        longitude = lon;
        // Removing first keeps at most one location marker on the map.
        removeMarker();
        // Before onMapReady the map is null, and getResources throws while the fragment is
        // detached. Either way the exception is caught and no marker is placed, though latitude
        // and longitude already hold the new values.
        try{
            marker = this.map.addMarker(new MarkerOptions().position(new LatLng(lat,lon)).title(getResources().getString(R.string.current_location))
                .icon(icon));
        }catch(Exception e){

        }

    }

    /**
     * For example, "48.85" and "2.35" center the camera there at zoom 15. If the map is not ready
     * yet, the move is skipped but the stored text is applied by MapReadyListener.
     */
    public void moveCamera(String lat, String lon){
        latitudeText = lat;
        longitudeText = lon;
        try {
            CameraPosition.Builder build = new CameraPosition.Builder();
            build.target(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
            build.zoom(15.0f);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build.build());
            map.moveCamera(cameraUpdate);
        } catch (Exception e) {

        }
    }

    public void removeMarker(){
        try{
            // marker is null until a first marker has been added, and the catch covers that case.
            marker.remove();
        }catch (Exception e){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_map, container, false);
        // for map instantiation
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // A map fragment is only created when none is found, so an existing one is reused after
        // recreation; it is added to the same child manager that the lookup asks.
        if (supportMapFragment == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            supportMapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.map, supportMapFragment);
            fragmentTransaction.commit();
        }
        if (supportMapFragment != null) {
            // MapReadyListener receives the GoogleMap and fills in this fragment's map and icon.
            supportMapFragment.getMapAsync(new MapReadyListener(this));
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
            super.onDestroy();
    }

    @Override
    public void onLowMemory() {
            super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
