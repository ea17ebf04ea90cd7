/*
 * Tests the one-time "themes" purchase on the main screen by swapping in a scripted BillingClient
 * that posts its answers to the main looper, so nothing arrives until a test idles it. A purchase
 * request reaches the screen either as a "more_themes" intent extra or as the "launch_purchase"
 * preference read on resume. Each request should launch exactly one billing flow once the store is
 * connected. Completed purchases are acknowledged through the store, and an OK answer sets the
 * "more_themes" preference to 1, which Settings reads to unlock the themes. The static location
 * mode and the Settings unlock flag are reset around each test because both persist across
 * activities.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.android.billingclient.api.*;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The themes purchase started from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTabPurchaseTest {

    /** The store standing in as paid: it sells "themes" and answers later on the main thread, as Play does. */
    static class PaidStore extends BillingClient {
        /**
         * Answers are posted here instead of being returned at once, so the screen must cope with
         * callbacks that arrive after its call has returned.
         */
        final Handler main = new Handler(getMainLooper());
        /**
         * Holds what queryPurchases reports as already owned; it stays empty unless a test adds to
         * it.
         */
        final List<Purchase> owned = new ArrayList<>();
        /**
         * Records the tokens passed to acknowledgePurchase, in call order.
         */
        final List<String> acknowledged = new ArrayList<>();
        /**
         * Sets the response code sent back for each acknowledgement; tests set it to ERROR for a
         * refused acknowledgement.
         */
        int ackCode = OK;
        /**
         * Counts launchBillingFlow calls. No flow actually runs, so tests deliver purchases by
         * calling onPurchasesUpdated by hand.
         */
        int flows;

        static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }

        @Override public void startConnection(BillingClientStateListener l) {
            main.post(() -> l.onBillingSetupFinished(result(OK)));
        }
        @Override public Purchase.PurchasesResult queryPurchases(String type) {
            return new Purchase.PurchasesResult(result(OK), owned);
        }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            main.post(() -> {
                try {
                    // Always offers a single in-app product with id "themes", whatever the params
                    // ask for.
                    l.onSkuDetailsResponse(result(OK), Collections.singletonList(
                            new SkuDetails("{\"productId\":\"themes\",\"type\":\"inapp\"}")));
                } catch (JSONException e) {
                    // A malformed literal fails the test instead of being lost inside the posted
                    // task.
                    throw new AssertionError(e);
                }
            });
        }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            flows++;
            return result(OK);
        }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(p.getPurchaseToken());
            main.post(() -> l.onAcknowledgePurchaseResponse(result(ackCode)));
        }
        /**
         * Reports connected and ready at all times and leaves the unused operations empty, so only
         * the methods above shape the results.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return result(OK); }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p,
                PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { }
        @Override public boolean isReady() { return true; }
    }

    /**
     * Builds the raw purchase JSON that the library parses, with the token set to "token-" plus
     * the sku so acknowledgements can be matched. The tests use state 0 for a completed purchase
     * and 4 for a pending one.
     */
    static List<Purchase> purchase(String sku, int state, boolean acknowledged) throws JSONException {
        return Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":" + acknowledged + "}", "signature"));
    }

    /** Gives the screen the paid store, as a reconnection would, and lets it answer. */
    private static PaidStore connect(MainTabActivity activity, PaidStore store) {
        // The client must be swapped in before startBilling uses it; the idle then delivers the
        // posted setup and product-details answers.
        activity.billingClient = store;
        activity.startBilling();
        shadowOf(getMainLooper()).idle();
        return store;
    }

    @Before
    public void setUp() throws Exception {
        MainTabActivity.locationMode = 0;
        TestSupport.resetGoogleApiManager();
        // The unlock flag is a static in SettingsActivity, so a purchase in one test would
        // otherwise unlock the themes in the next.
        SettingsActivityTest.resetMoreThemes();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetGoogleApiManager();
        SettingsActivityTest.resetMoreThemes();
    }

    @Test
    public void withoutAStoreTheThemesStayLockedWhateverAsksForThem() {
        // Both the preference and the extra ask for the purchase, yet without the scripted store
        // no product details arrive. Nothing is bought, and the preference request stays in place.
        SettingsActivityTest.prefs().edit().putBoolean("launch_purchase", true).commit();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent().putExtra("more_themes", 1)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.billingClient);
        assertNull(activity.productDetails);
        assertEquals(0, activity.prefs.getInt("more_themes", 0));
        assertTrue(activity.prefs.getBoolean("launch_purchase", false));
    }

    @Test
    public void theExtraStartsThePurchaseAndABoughtThemesProductUnlocksTheSeasonalTheme() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent().putExtra("more_themes", 1)).setup().get();
        PaidStore store = connect(activity, new PaidStore());
        // Connecting with the extra launches one flow and removes the extra from the intent, while
        // the unlock still waits for a purchase.
        assertEquals(1, store.flows);
        assertFalse(activity.getIntent().hasExtra("more_themes"));
        assertEquals(0, activity.prefs.getInt("more_themes", 0));

        // A completed, unacknowledged purchase is acknowledged with its token; once the posted
        // answer comes back OK, it unlocks the themes and shows a toast.
        activity.onPurchasesUpdated(PaidStore.result(OK), purchase("themes", 0, false));
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("token-themes"), store.acknowledged);
        assertEquals(1, activity.prefs.getInt("more_themes", 0));
        assertEquals(activity.getString(R.string.themes_unlocked), ShadowToast.getTextOfLatestToast());

        // Settings then drops the buy and demo entries and enables the theme choice.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(SettingsActivityTest.find(settings, "more_themes"));
        assertNull(SettingsActivityTest.find(settings, "demo_themes"));
        assertTrue(SettingsActivityTest.find(settings, "theme_check").isEnabled());
    }

    @Test
    public void settingsAsksOnReturnAndOnlyCompletedThemesPurchasesCount() throws Exception {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        PaidStore store = connect(activity, new PaidStore());
        // Without the extra, connecting alone launches nothing.
        assertEquals(0, store.flows);
        activity.prefs.edit().putBoolean("launch_purchase", true).commit();
        // Two resume cycles with the flag set give a single flow: the first resume clears the
        // flag, so the second launches nothing more.
        controller.pause().resume().pause().resume();
        assertEquals(1, store.flows);
        assertFalse(activity.prefs.getBoolean("launch_purchase", true));

        // Cancelled, pending, another product, or refused acknowledgement: still locked.
        activity.onPurchasesUpdated(PaidStore.result(USER_CANCELED), purchase("themes", 0, true));
        activity.onPurchasesUpdated(PaidStore.result(OK), purchase("themes", 4, true));
        activity.onPurchasesUpdated(PaidStore.result(OK), purchase("other", 0, true));
        // Set before the last update so that only the unacknowledged purchase meets the refusal;
        // each of the three earlier updates must fail on its own condition.
        store.ackCode = ERROR;
        activity.onPurchasesUpdated(PaidStore.result(OK), purchase("themes", 0, false));
        // Runs the posted acknowledgement answer.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, activity.prefs.getInt("more_themes", 0));

        // A themes purchase made earlier is restored on connecting, without the toast.
        ShadowToast.reset();
        // A fresh store holding an acknowledged purchase is connected to a second screen. The
        // unlock shows through the first screen's prefs because both screens use the same shared
        // preferences.
        store = new PaidStore();
        store.owned.addAll(purchase("themes", 0, true));
        connect(Robolectric.buildActivity(MainTabActivity.class).setup().get(), store);
        assertEquals(1, activity.prefs.getInt("more_themes", 0));
        // Restoring shows no toast, which the reset above makes visible.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
