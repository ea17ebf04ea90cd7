/*
 * Drives the link and close button of TermsAndConditions, reusing the click, offline and browser
 * helpers of AcceptActivityTest. With no Custom Tabs browser, the link starts a plain view Intent.
 * Offline, it only shows a toast. With such a browser installed before the activity starts, the
 * link opens in that browser's session.
 */
package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;

import com.welneno.infoloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsTest {

    /**
     * The page address that both tests expect as the view Intent's data.
     */
    private static final String GOOGLE_TERMS = "https://www.google.com/intl/en/policies/terms/";

    @Test
    public void theGoogleTermsLinkOpensThePageOrGivesAToastOfflineAndBackCloses() {
        TermsAndConditions activity = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        AcceptActivityTest.clickLink(activity.findViewById(R.id.termeni_si_conditii));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(GOOGLE_TERMS, page.getDataString());
        // No package is set, so the page goes to whatever app handles the view Intent.
        assertNull(page.getPackage());

        AcceptActivityTest.setOffline();
        AcceptActivityTest.clickLink(activity.findViewById(R.id.termeni_si_conditii));
        // Offline, no Intent is started at all; the toast text is the mobile_data_disabled string.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.mobile_data_disabled), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.close_terms_conditions).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCustomTabsBrowserBoundOnStartOpensTheLinkInItsSession() {
        // The browser is installed before the activity is built, so it is found when the activity
        // binds on start.
        AcceptActivityTest.installCustomTabsBrowser();
        TermsAndConditions activity = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        AcceptActivityTest.clickLink(activity.findViewById(R.id.termeni_si_conditii));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GOOGLE_TERMS, page.getDataString());
        assertEquals(AcceptActivityTest.BROWSER, page.getPackage());
        // The session binder extra ties the opened page to the session bound at start.
        assertNotNull(page.getExtras().getBinder(CustomTabsIntent.EXTRA_SESSION));
    }
}
