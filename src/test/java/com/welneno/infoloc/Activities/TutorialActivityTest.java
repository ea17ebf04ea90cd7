/*
 * Walks TutorialActivity's four-page pager with its back, skip, next and got-it buttons, and
 * checks where each way out leads. buttons gives a four-letter snapshot of which buttons show, and
 * pageText reads a page's small text through the fragment the pager made for it. Launched plainly,
 * leaving starts MainTabActivity with the launch extras. Launched with TUTORIAL_MAIN_ACTIVITY set
 * to MAIN, leaving only finishes.
 */
package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welneno.infoloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private static TutorialActivity start(Intent launch) {
        return Robolectric.buildActivity(TutorialActivity.class, launch).setup().get();
    }

    /** Which of back, skip, next and got-it show, as "BSNG" with '-' for a hidden one. */
    private static String buttons(TutorialActivity activity) {
        int[] ids = {R.id.tutorial_left, R.id.skip, R.id.tutorial_right, R.id.got_it};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Letter i of "BSNG" stands for ids[i], and a button not visible gives '-'; so "-SN-"
            // is a page with back and got-it hidden.
            shown.append(activity.findViewById(ids[i]).getVisibility() == View.VISIBLE ? "BSNG".charAt(i) : '-');
        }
        return shown.toString();
    }

    private static String pageText(TutorialActivity activity, int page) {
        // Pager fragments are tagged with the pager id and the page index. The page's fragment
        // must already be attached, or findFragmentByTag gives null.
        View view = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pagerTutorial + ":" + page).getView();
        return ((TextView) view.findViewById(R.id.text_tutorial_small)).getText().toString();
    }

    @Test
    public void fourPagesLeadToTheMainScreenWithTheExtras() {
        TutorialActivity activity = start(new Intent().putExtra("NAME", "Sibiu").putExtra("LATITUDE", "45.79")
                .putExtra("LONGITUDE", "24.15").putExtra("more_themes", 2));
        assertEquals(4, activity.pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.welcome_to_infoloc), pageText(activity, 0));
        // Back shows from the second page on, skip only on the first, next on all pages but the
        // last, and got-it only on the last.
        String[] shown = {"-SN-", "B-N-", "B-N-", "B--G"};
        for (int page = 0; page < 4; page++) {
            assertEquals(page, activity.pager.getCurrentItem());
            assertEquals(shown[page], buttons(activity));
            activity.findViewById(R.id.tutorial_right).performClick();
        }
        // The fourth click on next, made on the last page, leaves the pager where it is.
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals(activity.getString(R.string.favorite_info), pageText(activity, 3));

        activity.findViewById(R.id.got_it).performClick();
        assertTrue(activity.isFinishing());
        // Got-it stores 1 under terms_conditions in the default preferences.
        assertEquals(1, SettingsActivityTest.prefs().getInt("terms_conditions", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sibiu", next.getStringExtra("NAME"));
        assertEquals("45.79", next.getStringExtra("LATITUDE"));
        assertEquals("24.15", next.getStringExtra("LONGITUDE"));
        // As on the splash, 2 goes in and 1 comes out.
        assertEquals(1, next.getIntExtra("more_themes", 0));
    }

    @Test
    public void previousAndBackStepBackAndSkipLeavesOrReturnsToTheMainScreen() {
        TutorialActivity activity = start(new Intent());
        activity.pager.setCurrentItem(3);
        activity.findViewById(R.id.tutorial_left).performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        // Two presses step from page 2 back to page 0; only a press on the first page finishes the
        // activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals("-SN-", buttons(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start(new Intent());
        activity.findViewById(R.id.skip).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // A plain launch carries no extras, and none are added on the way to the main screen.
        assertFalse(next.hasExtra("NAME") || next.hasExtra("more_themes"));

        // Opened from the main screen, skip and got-it return to it without starting another.
        for (int button : new int[] {R.id.skip, R.id.got_it}) {
            activity = start(new Intent().putExtra("TUTORIAL_MAIN_ACTIVITY", "MAIN"));
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
