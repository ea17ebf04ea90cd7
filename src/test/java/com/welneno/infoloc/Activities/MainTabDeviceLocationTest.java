/*
 * Covers MainTabActivity in mode 0, where the place is the device's own fix. startWithFix builds
 * the activity and pushes a location through MainTabLocationCallback, after which the tests wait
 * on refreshState. They check the tab values in the chosen units, the navigation intent, the
 * forecast and the map marker. They also check that a remade results view and a reattached map
 * fragment keep their one map, and the error text when the network or GPS is off. Setup and
 * teardown start and stop StandInServer, install and reset StandInMap, grant fine location and
 * reset shared static state; text() is also used by MainTabChosenPlaceTest.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;
import com.welneno.infoloc.stubs.StandInMap;
import com.welneno.infoloc.stubs.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.ResultsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The main screen on the device's own location (mode 0). */
@RunWith(RobolectricTestRunner.class)
public class MainTabDeviceLocationTest {

    private StandInServer server;
    /**
     * Map returned by install; the map-tab check reads its markers and camera.
     */
    private StandInMap map;

    @Before
    public void setUp() throws Exception {
        MainTabActivity.locationMode = 0;
        TestSupport.resetGoogleApiManager();
        server = TestSupport.startServices();
        map = StandInMap.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServices(server);
        StandInMap.reset();
        TestSupport.resetGoogleApiManager();
    }

    /** Starts the main screen and gives it a fix as the fused location client would. */
    static MainTabActivity startWithFix(double lat, double lon) {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        // LocationResult.create wraps the single fix as the callback's result list.
        new MainTabLocationCallback(activity).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        return activity;
    }

    static String text(MainTabActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFixFillsEveryTabInTheChosenUnits() throws Exception {
        // Unit value "0" for every quantity; the assertions below show it gives feet, mmHg, km/h
        // and Fahrenheit.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unit_temp", "0").putString("unit_wind", "0").putString("unit_pressure", "0")
                .putString("unit_elevation", "0").commit();
        MainTabActivity activity = startWithFix(44.4268, 26.1025);
        assertTrue(TestSupport.idleUntil(() -> activity.refreshState == 1, 10_000));

        // The stand-in answers 6.5 m, 1020 hPa, 94 %, 6.8 m/s and 48 % for this point.
        assertEquals("Altitude: 19 ft", text(activity, R.id.altitude_value));
        // Shown coordinates are cut to three decimals: 44.4268 gives 44.426 and 26.1025 gives
        // 26.102.
        assertEquals("44.426", text(activity, R.id.lat_text));
        assertEquals("26.102", text(activity, R.id.long_text));
        assertEquals("Humidity: 94%", text(activity, R.id.humidity_value));
        // 1020 hPa times about 0.750 mmHg per hPa is 765.06, shown as 765.
        assertEquals("Pressure: 765 mmHg", text(activity, R.id.pressure_value));
        // 6.8 m/s times 3.6 is 24.48 km/h, shown as 24.
        assertEquals("Wind: 24 km/h", text(activity, R.id.wind_speed));
        assertEquals("Cloudiness: 48%", text(activity, R.id.cloudiness_value));
        assertTrue(text(activity, R.id.sunrise_hour).matches("\\d\\d:\\d\\d"));
        assertTrue(text(activity, R.id.sunset_hour).matches("\\d\\d:\\d\\d"));
        assertEquals(View.GONE, activity.findViewById(R.id.error_text).getVisibility());
        // navigation goes to the place itself, not to the coordinates cut for showing
        activity.findViewById(R.id.navigate_button).performClick();
        // The navigation URI carries the full-precision coordinates, with mode d.
        assertEquals("google.navigation:q=44.4268,26.1025&mode=d", shadowOf(activity).getNextStartedActivity().getDataString());

        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.weather_tab);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_tab_container).getVisibility());
        // The weather tab's list holds seven items.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.content_recycler)).getAdapter().getItemCount());
        assertTrue(text(activity, R.id.weather_temperature).matches("-?\\d+°"));   // Fahrenheit, as a whole number
        // The forecast is in Fahrenheit too: each of the stand-in's days spans 10 °C, which is 18 °F.
        assertEquals(18, activity.forecastDays.get(0).getMaxTemp() - activity.forecastDays.get(0).getMinTemp(), 1);

        tabs.setSelectedItemId(R.id.map_tab);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_tab_container).getVisibility());
        // One marker sits at the unrounded fix, and the camera targets that latitude.
        assertEquals(1, map.markers.size());
        MarkerOptions marker = map.markers.values().iterator().next();
        assertEquals(44.4268, marker.getPosition().latitude, 1e-9);
        assertEquals(26.1025, marker.getPosition().longitude, 1e-9);
        assertEquals(44.4268, map.camera.target.latitude, 1e-9);
    }

    /**
     * Collects every SupportMapFragment in the manager and, recursively, in each fragment's child
     * managers, so nested maps are found too.
     */
    private static List<Fragment> maps(FragmentManager manager) {
        List<Fragment> maps = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SupportMapFragment) maps.add(fragment);
            maps.addAll(maps(fragment.getChildFragmentManager()));
        }
        return maps;
    }

    @Test
    public void viewsMadeAgainShowTheLoadedPlaceAndKeepTheirMap() throws Exception {
        MainTabActivity activity = startWithFix(44.4268, 26.1025);
        assertTrue(TestSupport.idleUntil(() -> activity.refreshState == 1, 10_000));
        // Replacing the results fragment makes its views again; they must show the loaded latitude
        // without a new fix.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_tab_container, ResultsFragment.newInstance(activity)).commitNow();
        assertEquals("44.426", text(activity, R.id.lat_text));

        // The map tab's view made again finds its map and keeps it.
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> before = maps(manager);
        // Detaching and reattaching tears down and rebuilds the map fragment's view. Afterwards
        // the same single SupportMapFragment must be found, so the rebuilt view adds no second
        // map.
        manager.beginTransaction().detach(activity.mapFragment).commitNow();
        manager.beginTransaction().attach(activity.mapFragment).commitNow();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, before.size());
        assertEquals(before, maps(manager));
    }

    @Test
    public void noNetworkAndNoGpsShowTheirMessages() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // GPS on but no active network gives the mobile-data message in the error text.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(network).setActiveNetworkInfo(null);
        MainTabActivity offline = startWithFix(45.79, 24.15);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.error_text).getVisibility());
        assertEquals(offline.getString(R.string.mobile_data_disabled), text(offline, R.id.error_text));

        // Connected Wi-Fi with GPS off gives the location-disabled message, and latitude stays
        // null even though a fix was passed to the callback.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainTabActivity noGps = startWithFix(45.79, 24.15);
        shadowOf(getMainLooper()).idle();
        assertEquals(noGps.getString(R.string.location_disabled), text(noGps, R.id.error_text));
        assertNull(noGps.latitude);
    }
}
