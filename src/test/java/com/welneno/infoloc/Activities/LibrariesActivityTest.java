/*
 * Drives LibrariesActivity under Robolectric in one test that checks the list holds two library
 * cards and that tapping a card starts a view intent for that library's page. It also checks that,
 * with a custom-tabs browser installed, the intent is aimed at that browser's package, that
 * offline a tap starts nothing and shows the no-data toast, and that the back button finishes the
 * activity. All steps share one activity, so the browser and offline setup from AcceptActivityTest
 * carries into the later clicks.
 */
package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welneno.infoloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibrariesActivityTest {

    @Test
    public void theListShowsTheLibrariesAndACardOpensItsLink() {
        LibrariesActivity activity = Robolectric.buildActivity(LibrariesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_libraries);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("AndroidX", ((TextView) card.findViewById(R.id.library_title)).getText().toString());
        assertEquals("Google", ((TextView) card.findViewById(R.id.library_description)).getText().toString());

        card.findViewById(R.id.library_card).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://developer.android.com/jetpack/androidx", page.getDataString());

        // From here on a browser handling custom tabs is registered, so the next started intent is
        // expected to carry its package.
        AcceptActivityTest.installCustomTabsBrowser();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.library_card).performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://code.example/pingplacepicker", page.getDataString());
        assertEquals(AcceptActivityTest.BROWSER, page.getPackage());

        // The card at position 1 is clicked again while offline; getNextStartedActivity yields
        // null because each earlier read already took its intent off the queue and nothing new was
        // started.
        AcceptActivityTest.setOffline();
        card.findViewById(R.id.library_card).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.mobile_data_disabled), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.backBtnLibraries).performClick();
        assertTrue(activity.isFinishing());
    }
}
