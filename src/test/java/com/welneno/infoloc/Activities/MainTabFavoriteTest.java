/*
 * Drives the main screen's favourite heart, first for a place passed in the launch intent and then
 * for the device's own location, where the heart waits for a fix. Each test reads the heart's
 * drawable resource and the favorite_table rows to see the state. It moves the screen through
 * pause and resume, or through a location callback, so that the screen looks up the place again.
 * Coordinates are compared as text cut, not rounded, to three decimals, so a stored favourite
 * matches any fix inside the same thousandth of a degree.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.location.LocationResult;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;

import java.util.Collections;

import app.data.AppDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The heart on the main screen: add the shown place as a favourite, or remove it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabFavoriteTest {

    @Before
    public void setUp() throws Exception {
        // The location mode is a static field, so it outlives any single activity and is set again
        // before each test.
        MainTabActivity.locationMode = 0;
        TestSupport.resetGoogleApiManager();
        // No network: the screen shows its place without loading the weather.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetGoogleApiManager();
    }

    /**
     * Returns the resource id that the heart's current drawable was created from, read through
     * Robolectric's drawable shadow, so the filled and outlined hearts can be told apart.
     */
    private static int heart(MainTabActivity activity) {
        return shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens a new helper on each call, and the caller must close the returned cursor. Columns come
     * back as name, coords and image, in the order the indexes below use.
     */
    private static Cursor favourites() {
        return new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT column_name, column_coords, column_image FROM favorite_table", null);
    }

    @Test
    public void theHeartAddsTheShownPlaceAndRemovesItAgain() {
        // Launching with a name and coordinates puts the screen on a named place rather than the
        // device's location.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("NAME", "Sibiu").putExtra("LATITUDE", "45.7983").putExtra("LONGITUDE", "24.1256");
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, launch).setup();
        MainTabActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.favoriteButton.getVisibility());
        assertEquals(R.drawable.ic_favorite_border_white_24dp, heart(activity));

        activity.favoriteButton.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFavoriteActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Sibiu", add.getStringExtra("PLACE_NAME"));
        // The coordinates are cut, not rounded, to three decimals: 45.7983 becomes 45.798 and
        // 24.1256 becomes 24.125.
        assertEquals("45.798, 24.125", add.getStringExtra("PLACE_COORDS"));

        // Saved without a photo.
        AddFavoriteActivity adding = Robolectric.buildActivity(AddFavoriteActivity.class, add).setup().get();
        // Saving without picking an image leaves column_image null, which is checked below.
        adding.findViewById(R.id.save_add_favorite).performClick();
        assertTrue(adding.isFinishing());
        Cursor c = favourites();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Sibiu", c.getString(0));
        assertEquals("45.798, 24.125", c.getString(1));
        assertNull(c.getBlob(2));
        c.close();

        // Back on the main screen the heart is filled; a click removes the favourite.
        controller.pause().resume();
        // State 1 means stored and 0 means not stored; the pause and resume let the screen find
        // the row that the add screen wrote.
        assertEquals(1, activity.favoriteState);
        assertEquals(R.drawable.ic_favorite_white_24dp, heart(activity));
        activity.favoriteButton.performClick();
        assertEquals(0, activity.favoriteState);
        assertEquals(R.drawable.ic_favorite_border_white_24dp, heart(activity));
        c = favourites();
        assertEquals(0, c.getCount());
        c.close();
        // Removing deletes the row directly; no add screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onTheDevicesLocationTheHeartWaitsForAFixAndNamesThePlaceByItsCoordinates() {
        // With the location permission granted and no place extras, the screen follows the
        // device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Before any fix the state is -1, the heart is hidden, and a click starts nothing.
        assertEquals(-1, activity.favoriteState);
        assertEquals(View.GONE, activity.favoriteButton.getVisibility());
        activity.favoriteButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A favourite stored under another name at the same coordinates counts as this place.
        LocationsActivityTest.insert("favorite_table", "Piata Mare", "44.426, 26.102", 1L, null);
        // Cutting 44.4268, 26.1025 to three decimals gives "44.426, 26.102", the same text as the
        // stored row, so that row's different name does not matter.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.4268);
        fix.setLongitude(26.1025);
        // Delivers the fix by calling the callback directly, then idles the looper so that any
        // posted UI update runs.
        new MainTabLocationCallback(activity).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.favoriteButton.getVisibility());
        assertEquals(1, activity.favoriteState);
        assertEquals(R.drawable.ic_favorite_white_24dp, heart(activity));

        // The first click removes the matching row. The second click, with the place no longer
        // stored, opens the add screen with the cut coordinates as both name and coordinates.
        activity.favoriteButton.performClick();
        assertEquals(0, LocationsActivityTest.count("favorite_table"));
        activity.favoriteButton.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("44.426, 26.102", add.getStringExtra("PLACE_NAME"));
        assertEquals("44.426, 26.102", add.getStringExtra("PLACE_COORDS"));
    }
}
