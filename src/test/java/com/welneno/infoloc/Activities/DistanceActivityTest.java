package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;
import com.welneno.infoloc.stubs.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import app.places.PlacePickerActivity;

/** The distance screen: two places from the picker, the straight line and the route. */
@RunWith(RobolectricTestRunner.class)
public class DistanceActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test keeps the route answers of one test from reaching another.
        server = TestSupport.startServices();
    }

    @After
    public void tearDown() {
        TestSupport.stopServices(server);
    }

    private static void units(String unitElevation) {
        // commit() writes at once, so the very next formatting sees the new units.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unit_elevation", unitElevation).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent picked(String name, double lat, double lng) {
        // The picker returns its choice as a Place under EXTRA_PLACE; the id and the other fields
        // do not matter here.
        return new Intent().putExtra(PlacePickerActivity.EXTRA_PLACE, new Place("id", name, new LatLng(lat, lng), null, null));
    }

    /** Picks both places through the buttons and the picker's answers; waits for the route. */
    private static DistanceActivity pickBoth() throws Exception {
        DistanceActivity activity = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.choose_location_1).performClick();
        Intent first = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PlacePickerActivity.class.getName(), first.getComponent().getClassName());
        // Answering the first picker sets place one, and the second answer below sets place two.
        shadow.receiveResult(first, Activity.RESULT_OK, picked("Bucharest", 44.4268, 26.1025));
        activity.findViewById(R.id.choose_location_2).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked("Ploiesti", 44.9462, 26.0254));
        // Polls for up to 10 seconds until the route text stops starting with "0 ", which is how
        // it reads before the route arrives.
        assertTrue(TestSupport.idleUntil(() -> !text(activity, R.id.distance_text_view).startsWith("0 "), 10_000));
        assertEquals("Bucharest", text(activity, R.id.location_one));
        assertEquals("Ploiesti", text(activity, R.id.location_two));
        return activity;
    }

    @Test
    public void twoPickedPlacesGiveTheStraightAndRouteDistanceInBothUnits() throws Exception {
        // 58075 m apart; the stand-in's road is a quarter longer, 72594 m at 15 m/s (4840 s)
        DistanceActivity metric = pickBoth();
        // 58075 m is shown in whole kilometres: 58 km.
        assertEquals("58 km", text(metric, R.id.distance_straight));
        // 72594 m truncates to 72 km. 4840 s is 1 h 20 min 40 s, and the seconds are dropped.
        assertEquals("72 km\n(1 hour and 20 minutes)", text(metric, R.id.distance_text_view));

        // Imperial is set before building the second activity, which then picks and routes again.
        units("0");
        DistanceActivity imperial = pickBoth();
        // 58075 / 1609.344 = 36.09 gives 36 mi, and 72594 m gives 45.1, shown as 45 mi.
        assertEquals("36 mi", text(imperial, R.id.distance_straight));
        assertEquals("45 mi\n(1 hour and 20 minutes)", text(imperial, R.id.distance_text_view));
    }

    @Test
    public void straightLineIsFormattedInMetresOrFeetThenOneDecimalThenWholeUnits() {
        DistanceActivity activity = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        // Request code 1 sets place one; each later answer with code 2 replaces place two, and the
        // distance is recomputed.
        activity.onActivityResult(1, Activity.RESULT_OK, picked("A", 45.123456, 25.123456));
        String[][] cases = {
                // latitude of the second place, metric, imperial
                {"45.127956", "500 m", "1636 ft"},        // 500 m
                {"45.164456", "4.5 km", "2.8 mi"},        // 4558 m
                {"45.2133894", "10 km", "6.2 mi"},        // 10000 m
                {"45.9", "86 km", "53 mi"},               // 86366 m
        };
        for (String[] c : cases) {
            // Units are set before each answer because formatting reads the preference when the
            // answer arrives.
            units("-1");
            activity.onActivityResult(2, Activity.RESULT_OK, picked("B", Double.parseDouble(c[0]), 25.123456));
            assertEquals(c[1], text(activity, R.id.distance_straight));
            units("0");
            activity.onActivityResult(2, Activity.RESULT_OK, picked("B", Double.parseDouble(c[0]), 25.123456));
            assertEquals(c[2], text(activity, R.id.distance_straight));
        }
        // A place named by its coordinates (the picker's "select this location") shows them short.
        activity.onActivityResult(1, Activity.RESULT_OK, picked("45°07'24.4\"N 25°07'24.4\"E", 45.123456, 25.123456));
        // Coordinates are cut to three decimals, 45.123456 becoming 45.123.
        assertEquals("45.123, 25.123", text(activity, R.id.location_one));
        // A coordinate shorter than the cut is shown whole, for either place.
        activity.onActivityResult(2, Activity.RESULT_OK, picked("45°00'00.0\"N 25°30'00.0\"E", 45.0, 25.5));
        assertEquals("45.0, 25.5", text(activity, R.id.location_two));
    }

    private static DistanceRouteResponseListener routeListener(DistanceActivity activity) throws Exception {
        // RouteFetchTask is an inner class, so its constructor takes the outer activity; it is
        // opened up with setAccessible.
        Constructor<DistanceActivity.RouteFetchTask> task =
                DistanceActivity.RouteFetchTask.class.getDeclaredConstructor(DistanceActivity.class);
        task.setAccessible(true);
        return new DistanceRouteResponseListener(task.newInstance(activity));
    }

    private static JSONObject route(long metres, long seconds) throws Exception {
        // A minimal answer with status OK and one route holding one leg, with a distance and a
        // duration value.
        return new JSONObject("{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":{\"value\":" + metres
                + "},\"duration\":{\"value\":" + seconds + "}}]}]}");
    }

    @Test
    public void routeAnswerGivesDistanceAndDurationWordingOrTheNoRouteTextOrAnError() throws Exception {
        // Each case pairs a route with units: 59 s shows 0 minutes and 3659 s shows 60 minutes.
        // 3660 s becomes 1 hour and 1 minute, 7200 s is just 2 hours, and one minute is singular.
        // 1000 m stays in metres, while 4828 m keeps its decimal as 3.0 mi.
        DistanceActivity activity = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        DistanceRouteResponseListener listener = routeListener(activity);
        Object[][] cases = {
                // metres, seconds, unit_elevation, shown
                {1000L, 59L, "-1", "1000 m\n(0 minutes)"},
                {4567L, 60L, "-1", "4.5 km\n(1 minute)"},
                {10000L, 3000L, "-1", "10 km\n(50 minutes)"},
                {15234L, 3659L, "-1", "15 km\n(60 minutes)"},
                {500L, 3660L, "0", "1636 ft\n(1 hour and 1 minute)"},
                {4828L, 3900L, "0", "3.0 mi\n(1 hour and 5 minutes)"},
                {16093L, 7200L, "0", "10 mi\n(2 hours)"},
                {160930L, 7260L, "0", "100 mi\n(2 hours and 1 minute)"},
        };
        for (Object[] c : cases) {
            units((String) c[2]);
            listener.onResponse(route((Long) c[0], (Long) c[1]));
            assertEquals(c[3], text(activity, R.id.distance_text_view));
        }

        listener.onResponse(new JSONObject("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}"));
        // ZERO_RESULTS means no route exists and shows the no-route text.
        assertEquals(activity.getString(R.string.impossible), text(activity, R.id.distance_text_view));

        listener.onResponse(new JSONObject("{\"status\":\"OK\",\"routes\":[]}"));
        // OK with no routes cannot be read: an error toast appears and the text still reads the
        // no-route string.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.impossible), text(activity, R.id.distance_text_view));
    }
}
