/*
 * Feeds hand-written JSON answers straight into the main screen's Volley response listeners. It
 * checks what they leave in the activity's infoValues list, routeDistance, timeZoneId and
 * refreshState. Each listener is built around a WeatherLoadTask inner instance, which ties it to
 * the activity whose fields it writes. Units come from preference strings set before each call,
 * and the converted figures checked here are cut toward zero rather than rounded. The error cases
 * expect the error toast and no stored partial result.
 */
package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's answer listeners: units, route-distance wording and bad answers. */
@RunWith(RobolectricTestRunner.class)
public class ResponseListenersTest {

    /**
     * A fresh activity is built for each test, and the unit preferences are written through its
     * prefs.
     */
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        MainTabActivity.locationMode = 0;
        TestSupport.resetGoogleApiManager();
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetGoogleApiManager();
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /**
     * Builds a current-weather answer with fixed humidity 50, clouds 40 and sunrise and sunset
     * times; only the temperature, pressure and wind vary.
     */
    private static JSONObject weather(double temp, int pressure, double wind) throws Exception {
        return json("{\"weather\":[{\"main\":\"Rain\"}],\"main\":{\"temp\":" + temp + ",\"pressure\":" + pressure
                + ",\"humidity\":50},\"wind\":{\"speed\":" + wind + "},\"clouds\":{\"all\":40},"
                + "\"sys\":{\"sunrise\":1600000000,\"sunset\":1600040000}}");
    }

    private void prefs(String key, String value) {
        activity.prefs.edit().putString(key, value).commit();
    }

    @Test
    public void weatherAndElevationAreShownInTheChosenUnits() throws Exception {
        // Kelvin, m/s, atm, 12-hour clock; coordinates kept whole (only the information tab cuts them)
        prefs("unit_pressure", "1");
        prefs("hour_format", "-1");
        // The constructor takes unit strings of its own in addition to the preferences set above.
        new CurrentWeatherResponseListener(activity.new WeatherLoadTask("45.123456", "-26.123456"), "1", "-1")
                .onResponse(weather(20.0, 1013, 6.0));
        // 20 °C becomes 293 K (293.15 cut), and 1013 hPa becomes 0.99 atm (1013 / 1013.25 ≈
        // 0.9997, cut to two decimals). Indexes 6 and 7 hold clock times, then wind and clouds
        // follow at 8 and 9.
        assertEquals(Arrays.asList("45.123456", "-26.123456", "293", "Rain", "50", "0.99"), activity.infoValues.subList(0, 6));
        assertTrue(activity.infoValues.get(6).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals(Arrays.asList("6", "40"), activity.infoValues.subList(8, 10));

        // Fahrenheit, km/h, mmHg, 24-hour clock; the elevation goes first, in feet
        activity.infoValues.clear();
        prefs("unit_pressure", "0");
        prefs("hour_format", "0");
        prefs("unit_elevation", "0");
        MainTabActivity.WeatherLoadTask task = activity.new WeatherLoadTask("45.5", "26.5");
        new CurrentWeatherResponseListener(task, "0", "0").onResponse(weather(20.0, 1013, 6.0));
        // Elevation is inserted at index 0 even though the weather arrived first. 100.7 m is
        // expected as 328 ft, the figure for 100 whole metres (100 × 3.2808 ≈ 328.1).
        new ElevationResponseListener(task).onResponse(json("{\"status\":\"OK\",\"results\":[{\"elevation\":100.7}]}"));
        // 20 °C is 68 °F and 1013 hPa is 759 mmHg (759.8 cut); index 9 holds the 6 m/s wind as 21
        // km/h (21.6 cut).
        assertEquals(Arrays.asList("328", "45.5", "26.5", "68", "Rain", "50", "759"), activity.infoValues.subList(0, 7));
        assertTrue(activity.infoValues.get(7).matches("\\d\\d:\\d\\d"));
        assertEquals("21", activity.infoValues.get(9));

        // Celsius and metres
        activity.infoValues.clear();
        prefs("unit_elevation", "-1");
        task = activity.new WeatherLoadTask("45.5", "26.5");
        // Here the elevation arrives before the weather and still ends up first. -3.7 °C is cut
        // toward zero to -3, and 100.7 m is cut to 100.
        new ElevationResponseListener(task).onResponse(json("{\"status\":\"OK\",\"results\":[{\"elevation\":100.7}]}"));
        new CurrentWeatherResponseListener(task, "-1", "-1").onResponse(weather(-3.7, 1013, 6.0));
        assertEquals(Arrays.asList("100", "45.5", "26.5", "-3"), activity.infoValues.subList(0, 4));
    }

    /**
     * Sends one distance answer with a single leg of the given length and returns the text that
     * the listener stored.
     */
    private String route(long metres) throws Exception {
        new DistanceResponseListener(activity.new WeatherLoadTask("45.5", "26.5")).onResponse(json(
                "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":{\"value\":" + metres + "}}]}]}"));
        return activity.routeDistance;
    }

    @Test
    public void routeDistanceIsWrittenInMetresKilometresFeetOrMiles() throws Exception {
        // Up to 1000 m the distance stays in metres. Above that it is given in kilometres with one
        // decimal cut (4567 m gives 4.5 km), and from 10 km on as a whole number (12345 m gives 12
        // km).
        assertEquals("1000 m", route(1000));
        assertEquals("4.5 km", route(4567));   // one decimal, cut
        assertEquals("10 km", route(10000));
        assertEquals("12 km", route(12345));

        // An elevation unit of "0" also switches route distances to feet and miles; for example,
        // 4000 m gives 2.4 mi with the decimal cut.
        prefs("unit_elevation", "0");
        assertEquals("982 ft", route(300));
        assertEquals("2.4 mi", route(4000));
        assertEquals("10 mi", route(16093));
        assertEquals("12 mi", route(20000));
    }

    /**
     * Clears earlier toasts so the check sees only the one this answer produced.
     */
    private void showsError(Response.Listener<JSONObject> listener, JSONObject answer) {
        ShadowToast.reset();
        listener.onResponse(answer);
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badOrNonOkAnswersShowTheErrorAndKeepTheLoadIncomplete() throws Exception {
        // setUp puts this static back to 0 before the next test.
        MainTabActivity.locationMode = 1;
        MainTabActivity.WeatherLoadTask task = activity.new WeatherLoadTask("45.5", "26.5");

        // Each answer here is malformed or not OK for its listener, and none of them may write a
        // partial result.
        showsError(new ForecastResponseListener(task), json("{\"cnt\":1,\"list\":[{\"temp\":{\"max\":1,\"min\":0},"
                + "\"weather\":[{\"main\":\"Snow\"}]}]}"));
        showsError(new CurrentWeatherResponseListener(task, "-1", "-1"), json("{\"cod\":401}"));
        showsError(new ElevationResponseListener(task), json("{\"status\":\"REQUEST_DENIED\",\"results\":[]}"));
        showsError(new TimeZoneResponseListener(task), json("{\"status\":\"ZERO_RESULTS\"}"));
        assertTrue(activity.infoValues.isEmpty());
        assertNull(activity.timeZoneId);

        // A NOT_FOUND route resets an earlier distance to "0" instead of keeping it.
        activity.routeDistance = "5 km";
        new DistanceResponseListener(task).onResponse(json("{\"status\":\"NOT_FOUND\",\"routes\":[]}"));
        assertEquals("0", activity.routeDistance);
        // Empty objects are handled without an exception; they leave the time zone unset and
        // refreshState at 0.
        new TimeZoneResponseListener(task).onResponse(json("{}"));
        new DistanceResponseListener(task).onResponse(json("{}"));
        assertNull(activity.timeZoneId);
        assertEquals(0, activity.refreshState);
    }
}
