/*
 * Drives SettingsActivity's preference screen. It checks list summaries, which changes recreate
 * the screen, where the back button leads, and the entries that depend on locale, purchase and
 * demo use. Preferences are found in the fragment hosted in content_settings. They are changed
 * either by imitating the list dialog or by writing the shared preferences directly, and the main
 * looper is then idled so that posted recreations run. The purchase tests reuse the static helpers
 * here and share the same default preferences and the static unlock flag.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.welneno.infoloc.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** SettingsActivity keeps "more themes bought" in a static field for the whole process. */
    static void resetMoreThemes() throws Exception {
        // The flag is a private static int, so it is reached by reflection; setInt with a null
        // target writes the static field.
        Field field = SettingsActivity.class.getDeclaredField("moreThemesEnabled");
        field.setAccessible(true);
        field.setInt(null, 0);
    }

    static Preference find(SettingsActivity activity, String key) {
        // Returns null when the screen has removed the preference or never added it, which several
        // tests rely on.
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_settings)).findPreference(key);
    }

    static SharedPreferences prefs() {
        // These are the same default shared preferences the screens read, so values written here
        // reach them.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static SettingsActivity start(Intent launch) {
        return Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
    }

    /** Picks a value of a list as its dialog does; a recreate it asks for runs on the main looper. */
    private static void choose(ListPreference list, String value) {
        // callChangeListener runs the preference's change listener and returns false if the
        // listener rejects the value. As with the dialog, only an accepted value is stored.
        if (list.callChangeListener(value)) {
            list.setValue(value);
        }
        // A recreation requested by the listener is posted, so it happens only when the looper is
        // idled.
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Only the unlock flag is reset here; this class does not clear the preferences.
        resetMoreThemes();
    }

    @Test
    public void aNewThemeRecreatesSettingsAndBackOpensAFreshMainScreen() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("INFO_MAIN_TAB_ACTIVITY", true).putExtra("TAB_POSITION", 2)).setup();
        SettingsActivity first = controller.get();
        // With no theme stored, the summary shows the default theme's name.
        assertEquals(first.getString(R.string.theme_default), find(first, "theme").getSummary());

        choose((ListPreference) find(first, "theme"), "4");
        // The controller follows the recreation, so get() now returns the new instance.
        SettingsActivity second = controller.get();
        assertNotSame(first, second);
        assertEquals(second.getString(R.string.theme_teal), find(second, "theme").getSummary());

        // After a theme change, the back button finishes the screen and reopens the main screen
        // with the tab extras it was started with.
        second.findViewById(R.id.backBtnSettings).performClick();
        assertTrue(second.isFinishing());
        Intent main = shadowOf(second).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("INFO_MAIN_TAB_ACTIVITY", false));
        assertEquals(2, main.getIntExtra("TAB_POSITION", 0));

        // Destroyed screens, the recreated one among them, take no more changes.
        controller.pause().stop().destroy();
        // Writing a theme after the destroy must leave theme_changed unset, which shows that the
        // destroyed instances no longer react.
        prefs().edit().putString("theme", "5").commit();
        shadowOf(getMainLooper()).idle();
        assertFalse(prefs().getBoolean("theme_changed", false));
    }

    @Test
    public void everyListShowsItsEntryAndTheColourBarAlsoRecreates() {
        prefs().edit().putString("unit_temp", "1").putString("transport", "0").commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // Each row pairs a key with the entry text its summary must show. The stored values give
        // "Kelvin" and "Walking", and the other lists fall back to their defaults.
        String[][] shown = {{"unit_temp", "Kelvin"}, {"unit_elevation", "Metric (m, km)"}, {"unit_pressure", "hPa"},
                {"unit_wind", "m/s"}, {"hour_format", "24-hour"}, {"transport", "Walking"}};
        for (String[] row : shown) {
            // The key is the assertion message, so a failure names the list that is wrong.
            assertEquals(row[0], row[1], String.valueOf(find(activity, row[0]).getSummary()));
        }
        choose((ListPreference) find(activity, "unit_pressure"), "1");
        assertEquals("atm", find(activity, "unit_pressure").getSummary());
        // A unit change updates the summary without recreating the screen, unlike a theme change.
        assertEquals(activity, controller.get());

        // Turning off the colour bar through the preferences alone recreates the screen, so the
        // controller's instance is fetched again.
        prefs().edit().putBoolean("color_bar", false).commit();
        shadowOf(getMainLooper()).idle();
        activity = controller.get();
        // Back opens the main screen even when the screen was launched without the main-screen
        // extras.
        activity.onBackPressed();
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationSwitchIsHiddenOutsideRomanianUntilUsed() {
        // Outside Romanian the switch is absent until its preference exists, even when that
        // preference is set to false.
        assertNull(find(start(new Intent()), "notification_active"));
        prefs().edit().putBoolean("notification_active", false).commit();
        assertNotNull(find(start(new Intent()), "notification_active"));
    }

    @Test
    @Config(qualifiers = "ro")
    public void theNotificationSwitchShowsInRomanian() {
        assertNotNull(find(start(new Intent()), "notification_active"));
    }

    @Test
    public void moreThemesAsksForThePurchaseAndCloses() {
        SettingsActivity activity = start(new Intent());
        // The theme choice stays disabled while the unlock flag is 0.
        assertFalse(find(activity, "theme_check").isEnabled());
        find(activity, "more_themes").performClick();
        // The request is passed to the main screen through this preference, which the main screen
        // reads on resume.
        assertTrue(prefs().getBoolean("launch_purchase", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDemoOpensTwiceThenGoesLibrariesOpenAndBackWithoutChangesJustCloses() {
        // Each of the two trials raises demo_trial by one and opens the demo with the same tab
        // extras; after them the demo entry is gone.
        for (int trial = 1; trial <= 2; trial++) {
            SettingsActivity activity = start(new Intent().putExtra("INFO_MAIN_TAB_ACTIVITY", true)
                    .putExtra("TAB_POSITION", 1));
            find(activity, "demo_themes").performClick();
            assertEquals(trial, prefs().getInt("demo_trial", 0));
            assertTrue(activity.isFinishing());
            Intent demo = shadowOf(activity).getNextStartedActivity();
            assertEquals(ThemesDemoActivity.class.getName(), demo.getComponent().getClassName());
            assertTrue(demo.getBooleanExtra("INFO_MAIN_TAB_ACTIVITY", false));
            assertEquals(1, demo.getIntExtra("TAB_POSITION", 0));
        }
        SettingsActivity activity = start(new Intent());
        assertNull(find(activity, "demo_themes"));

        find(activity, "libraries").performClick();
        assertEquals(LibrariesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With nothing changed, back only finishes the screen and starts nothing, unlike the theme
        // case above.
        activity.findViewById(R.id.backBtnSettings).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
