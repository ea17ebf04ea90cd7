/*
 * Clicks each demo theme card of ThemesDemoActivity in turn. Each click must store the choice
 * under themeDemo, make the activity's colorPrimary that theme's colour, and leave only that
 * card's check mark fully opaque. The real theme preference must stay untouched. The back button
 * must then finish and reopen SettingsActivity with the tab extras it was launched with.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.welneno.infoloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemesDemoActivityTest {

    /** Card, check mark, stored value and the theme's primary colour, for each demo theme. */
    private static final int[][] THEMES = {
            {R.id.card_spring_demo, R.id.checked_spring_demo, 0, R.color.springPrimary},
            {R.id.card_summer_demo, R.id.checked_summer_demo, 1, R.color.summerPrimary},
            {R.id.card_fall_demo, R.id.checked_fall_demo, 2, R.color.fallPrimary},
            {R.id.card_winter_demo, R.id.checked_winter_demo, 3, R.color.winterPrimary},
            {R.id.card_teal_demo, R.id.checked_teal_demo, 4, R.color.tealPrimary},
            {R.id.card_purple_demo, R.id.checked_purple_demo, 5, R.color.purplePrimary},
            {R.id.card_pink_demo, R.id.checked_pink_demo, 6, R.color.pinkPrimary},
            {R.id.card_cyan_demo, R.id.checked_cyan_demo, 7, R.color.cyanPrimary},
            {R.id.card_orange_demo, R.id.checked_orange_demo, 8, R.color.orangePrimary},
            {R.id.card_default_demo, R.id.checked_default_demo, -1, R.color.defaultPrimary},
    };

    /**
     * Resolves colorPrimary through the activity's current theme. With reference resolution on,
     * value.data holds the colour int rather than a resource id, so it compares directly with
     * ContextCompat.getColor.
     */
    private static int primaryColor(ThemesDemoActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void eachCardAppliesItsThemeAndMarksItThenBackReturnsToSettings() {
        // TAB_POSITION 2 is the value that the back button must hand back to SettingsActivity.
        ActivityController<ThemesDemoActivity> controller = Robolectric.buildActivity(ThemesDemoActivity.class,
                new Intent().putExtra("INFO_MAIN_TAB_ACTIVITY", true).putExtra("TAB_POSITION", 2)).setup();
        for (int[] theme : THEMES) {
            controller.get().findViewById(theme[0]).performClick();
            // Idling lets any work posted by the click run before anything is read.
            shadowOf(getMainLooper()).idle();
            // The activity is fetched from the controller again rather than held across clicks, so
            // the checks read whichever instance the controller holds once the theme is applied.
            ThemesDemoActivity activity = controller.get();
            // The stored value is the row's number as a string, so the default card writes "-1".
            assertEquals(String.valueOf(theme[2]), activity.preferences.getString("themeDemo", ""));
            assertEquals(ContextCompat.getColor(activity, theme[3]), primaryColor(activity));
            for (int[] other : THEMES) {
                // This is an exact match (delta 0): the chosen mark is 1 and every other mark is
                // 0.2, with rows told apart by identity.
                assertEquals(other == theme ? 1f : 0.2f, activity.findViewById(other[1]).getAlpha(), 0f);
            }
        }
        // The saved app theme is left alone.
        assertFalse(controller.get().preferences.contains("theme"));

        ThemesDemoActivity activity = controller.get();
        activity.findViewById(R.id.back_themes_demo).performClick();
        assertTrue(activity.isFinishing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("INFO_MAIN_TAB_ACTIVITY", false));
        assertEquals(2, settings.getIntExtra("TAB_POSITION", 0));
    }
}
