/*
 * Covers MainTabActivity in mode 1, where it shows a place chosen from launch extras, the place
 * picker or autocomplete instead of the device's position. Setup resets the static locationMode
 * and the Google API manager, starts StandInServer services, installs StandInMap and grants fine
 * location; teardown undoes these. The tests hand the activity's LocationCompleteListener a device
 * fix directly and wait with TestSupport.idleUntil until loading ends. They then check the
 * distance, time zone, clock, web search, the return to mode 0 on back, and that each chosen place
 * is appended to history_table.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static com.welneno.infoloc.Activities.MainTabDeviceLocationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;
import com.welneno.infoloc.stubs.StandInMap;
import com.welneno.infoloc.stubs.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.data.AppDatabaseHelper;
import app.places.PlacePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The main screen on a chosen place (mode 1). */
@RunWith(RobolectricTestRunner.class)
public class MainTabChosenPlaceTest {

    /**
     * Server handle from startServices, kept per test so tearDown can pass it to stopServices.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        MainTabActivity.locationMode = 0;
        TestSupport.resetGoogleApiManager();
        server = TestSupport.startServices();
        StandInMap.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServices(server);
        StandInMap.reset();
        TestSupport.resetGoogleApiManager();
    }

    /**
     * Formats the current time in the expected zone and accepts this minute or the one before, so
     * a minute boundary crossed between rendering and checking does not fail the test.
     */
    private static void assertClock(MainTabActivity activity, String zone) {
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm, dd MMMM");
        clock.setTimeZone(TimeZone.getTimeZone(zone));
        String shown = text(activity, R.id.current_time);
        assertTrue(shown, shown.equals(clock.format(new Date())) || shown.equals(clock.format(new Date(System.currentTimeMillis() - 60_000))));
    }

    @Test
    public void aPlaceFromTheExtrasShowsItsDistanceClockAndWebSearchAndBackLeavesIt() throws Exception {
        // Coordinates travel as strings in the extras; launching with them puts the activity in
        // mode 1, as the next assertion checks.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("NAME", "Sibiu").putExtra("LATITUDE", "45.79").putExtra("LONGITUDE", "24.15");
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
        assertEquals(1, MainTabActivity.locationMode);
        // The fused client answers the last location of the device, the route's origin.
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(44.4268);
        device.setLongitude(26.1025);
        // The listener is built with the destination coordinates as strings and given a finished
        // task holding the device fix.
        new LocationCompleteListener(activity, "45.79", "24.15").onComplete(Tasks.forResult(device));
        // idleUntil returns false if the distance card is still hidden after 10 000 ms.
        assertTrue(TestSupport.idleUntil(() -> activity.findViewById(R.id.distance_card).getVisibility() == View.VISIBLE,
                10_000));

        // refreshState reaching 1 is the condition these tests wait on for finished loading.
        assertEquals(1, activity.refreshState);
        assertEquals("45.79", text(activity, R.id.lat_text));
        // 216 km along the great circle, a quarter more by road (the stand-in)
        assertEquals("269 km", text(activity, R.id.distance_text));
        // Etc zone names invert the sign, so Etc/GMT-2 is two hours ahead of UTC; that is why the
        // clock is checked against GMT+2.
        assertEquals("Etc/GMT-2", activity.timeZoneId);
        assertClock(activity, "GMT+2");

        assertEquals("Search \"Sibiu\" on the web", text(activity, R.id.search_web_textview));
        activity.findViewById(R.id.search_web_cardview).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The place name becomes the query term of the web search.
        assertEquals("https://www.google.com/search?q=Sibiu", web.getDataString());

        // Another place in another zone: its clock ticks on alone, the first place's chain has ended.
        activity.findViewById(R.id.pick_place).performClick();
        // The picker intent is answered with RESULT_OK and a Place at longitude -179, in another
        // zone.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PlacePickerActivity.EXTRA_PLACE, new Place("p3", "Date line", new LatLng(45.79, -179), null, null)));
        new LocationCompleteListener(activity, "45.79", "-179.0").onComplete(Tasks.forResult(device));
        // Etc/GMT+12 is twelve hours behind UTC, so the clock below is checked against GMT-12.
        assertTrue(TestSupport.idleUntil(() -> activity.refreshState == 1 && "Etc/GMT+12".equals(activity.timeZoneId), 10_000));
        // Runs four queued main-looper tasks one at a time. After each one the clock must still
        // show the second place's zone, so no task left from the first place switches it back to
        // GMT+2.
        for (int tick = 0; tick < 4; tick++) {
            shadowOf(getMainLooper()).runOneTask();
            assertClock(activity, "GMT-12");
        }

        // Back from mode 1 returns to mode 0, clears the search field and keeps the activity open.
        activity.onBackPressed();
        assertEquals(0, MainTabActivity.locationMode);
        assertEquals("", text(activity, R.id.search));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void placesFromThePickerAndAutocompleteAreShownAndWrittenToHistory() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.pick_place).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PlacePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PlacePickerActivity.EXTRA_PLACE,
                new Place("p1", "Brasov", new LatLng(45.6427, 25.5887), null, null)));
        assertEquals(1, MainTabActivity.locationMode);
        assertEquals("Brasov", text(activity, R.id.search));
        // Back returns to mode 0 before the autocomplete search starts.
        activity.onBackPressed();

        activity.findViewById(R.id.search).performClick();
        Intent autocomplete = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), autocomplete.getComponent().getClassName());
        // what AutocompleteActivity returns (its EXTRA_PLACE)
        shadow.receiveResult(autocomplete, Activity.RESULT_OK, new Intent().putExtra("places.autocomplete.PLACE",
                new Place("p2", "Cluj-Napoca", new LatLng(46.7712, 23.6236), null, null)));
        assertEquals("Cluj-Napoca", text(activity, R.id.search));

        // try-with-resources closes the cursor; ordering by _id gives the rows in insertion order.
        try (Cursor rows = new AppDatabaseHelper(activity).getReadableDatabase().rawQuery(
                "SELECT column_name, column_coords FROM history_table ORDER BY _id", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals("Brasov", rows.getString(0));
            // Stored coordinates are cut to three decimals, not rounded: 45.6427 gives 45.642 and
            // 25.5887 gives 25.588.
            assertEquals("45.642, 25.588", rows.getString(1));
            rows.moveToNext();
            assertEquals("Cluj-Napoca", rows.getString(0));
        }
    }
}
