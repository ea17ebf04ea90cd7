/*
 * Checks where SplashActivity sends each launch. route builds the splash with a launch Intent and
 * returns the Intent it started. The agreement flag and the tutorial counter live in the same
 * default preferences that the splash reads. The first test walks a first run across three
 * launches, and the second checks which launch extras reach the main screen.
 */
package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The splash must finish at once on every launch; the result is the one Intent it started, and
     * that Intent's component names the next screen.
     */
    private static Intent route(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunGoesToTheTermsThenTheTutorialOnceThenTheMainScreen() {
        assertEquals(AcceptActivity.class.getName(), route(new Intent()).getComponent().getClassName());

        prefs().edit().putBoolean("terms_conditions_privacy_policy_agree_1", true).commit();
        assertEquals(TutorialActivity.class.getName(), route(new Intent()).getComponent().getClassName());
        // Showing the tutorial marks it as seen with 1, which is why the third launch goes past
        // it.
        assertEquals(1, prefs().getInt("tutorial_help", 0));

        assertEquals(MainTabActivity.class.getName(), route(new Intent()).getComponent().getClassName());
    }

    @Test
    public void launchExtrasAreForwardedAsASet() {
        // Both flags are set up front, so this launch goes straight to the main screen.
        prefs().edit().putBoolean("terms_conditions_privacy_policy_agree_1", true).putInt("tutorial_help", 1).commit();
        Intent launch = new Intent()
                .putExtra("NAME", "Sibiu").putExtra("LATITUDE", "45.79").putExtra("LONGITUDE", "24.15")
                .putExtra("more_themes", 5).putExtra("message", "METEO");
        Intent next = route(launch);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sibiu", next.getStringExtra("NAME"));
        assertEquals("45.79", next.getStringExtra("LATITUDE"));
        assertEquals("24.15", next.getStringExtra("LONGITUDE"));
        // The launch gave 5, yet the main screen receives 1.
        assertEquals(1, next.getIntExtra("more_themes", 0));
        assertEquals("METEO", next.getStringExtra("message"));

        // Coordinates without a name are not forwarded.
        Intent bare = route(new Intent().putExtra("LATITUDE", "45.79"));
        // Beyond what the comment above says, more_themes is also absent, though the first launch
        // passed it on when NAME was present.
        assertFalse(bare.hasExtra("LATITUDE"));
        assertFalse(bare.hasExtra("more_themes"));
    }
}
