/*
 * Tests the background colour picker on MainTabActivity. Three parallel arrays tie each of the
 * eight swatches to its check mark and colour resource by index, and that index is what the
 * "change_bg" preference stores. Opening the picker from the action_background menu item shows the
 * swatches and buttons with the saved colour checked, and tapping a swatch previews it. Apply
 * saves the index and Cancel restores the saved colour; either one closes the picker with no check
 * shown. Each test resets the static location mode and the Google API manager so the activity
 * starts from the same state.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main tab's background colour picker. */
@RunWith(RobolectricTestRunner.class)
public class MainTabBackgroundTest {

    /**
     * Index i of SWATCHES, CHECKS and COLORS is the same colour, and that index is the value kept
     * in prefs, so the three arrays must stay in the same order.
     */
    private static final int[] SWATCHES = {R.id.color_white, R.id.color_yellow, R.id.color_red, R.id.color_blue,
            R.id.color_purple, R.id.color_indigo, R.id.color_green, R.id.color_orange};
    private static final int[] CHECKS = {R.id.check_white, R.id.check_yellow, R.id.check_red, R.id.check_blue,
            R.id.check_purple, R.id.check_indigo, R.id.check_green, R.id.check_orange};
    private static final int[] COLORS = {R.color.white, R.color.yellow, R.color.red, R.color.blue,
            R.color.purple, R.color.indigo, R.color.green, R.color.orange};

    @Before
    public void setUp() throws Exception {
        MainTabActivity.locationMode = 0;
        TestSupport.resetGoogleApiManager();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetGoogleApiManager();
    }

    /** Which check marks show, e.g. "--x-----" for the third. */
    private static String checks(MainTabActivity activity) {
        // Appends one character per check mark, in CHECKS order.
        StringBuilder shown = new StringBuilder();
        for (int check : CHECKS) {
            shown.append(activity.findViewById(check).getVisibility() == View.VISIBLE ? 'x' : '-');
        }
        return shown.toString();
    }

    /**
     * The main content's background must be a ColorDrawable or the cast fails; its colour is
     * compared with COLORS[index] resolved through the activity.
     */
    private static void assertBackground(MainTabActivity activity, int index) {
        assertEquals(ContextCompat.getColor(activity, COLORS[index]),
                ((ColorDrawable) activity.mainContent.getBackground()).getColor());
    }

    private static void openPicker(MainTabActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_background);
        // Idles one simulated second so work posted by the menu click has run before visibility is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.background_colors).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.background_buttons).getVisibility());
    }

    private static void assertPickerClosed(MainTabActivity activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.background_colors).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.background_buttons).getVisibility());
        assertEquals("--------", checks(activity));
    }

    @Test
    public void eachColourPreviewsWithItsCheckAndApplyKeepsIt() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // With no saved preference the background is index 0, white.
        assertBackground(activity, 0);
        openPicker(activity);
        assertEquals("x-------", checks(activity));
        // Going from the last swatch to the first checks that each one previews its colour and
        // moves the single check to itself; for example, i = 2 expects "--x-----".
        for (int i = SWATCHES.length - 1; i >= 0; i--) {
            activity.findViewById(SWATCHES[i]).performClick();
            assertBackground(activity, i);
            assertEquals("--------".substring(0, i) + "x" + "--------".substring(i + 1), checks(activity));
        }
        activity.findViewById(R.id.color_indigo).performClick();
        activity.findViewById(R.id.apply_background).performClick();
        // Indigo is index 5 in the arrays, so Apply stores 5.
        assertEquals(5, activity.prefs.getInt("change_bg", 0));
        assertPickerClosed(activity);
        assertBackground(activity, 5);

        // The next start shows the kept colour.
        assertBackground(Robolectric.buildActivity(MainTabActivity.class).setup().get(), 5);
    }

    @Test
    public void cancelRestoresTheSavedColour() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // commit writes synchronously before the picker opens; 3 is blue, so the fourth check
        // shows.
        activity.prefs.edit().putInt("change_bg", 3).commit();
        openPicker(activity);
        assertEquals("---x----", checks(activity));
        activity.findViewById(R.id.color_orange).performClick();
        // Orange is index 7; the preview changes the background but not the stored value.
        assertBackground(activity, 7);

        activity.findViewById(R.id.cancel_background).performClick();
        assertBackground(activity, 3);
        assertEquals(3, activity.prefs.getInt("change_bg", 0));
        assertPickerClosed(activity);

        // Reopening after Cancel checks the saved blue, not the previewed orange.
        openPicker(activity);
        assertEquals("---x----", checks(activity));
    }
}
