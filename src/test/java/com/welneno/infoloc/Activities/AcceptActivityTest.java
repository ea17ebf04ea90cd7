/*
 * Drives AcceptActivity under Robolectric: ticking the two consent boxes, accepting or declining,
 * and tapping the links in the agreement texts. Accepting stores a preference flag and starts
 * either the tutorial or the main tabs, passing the launch extras on. The static helpers shape the
 * Robolectric environment: they fake a browser that has a Custom Tabs service, switch the network
 * off and tap a text view's link. The privacy-link test relies on their order, because the same
 * activity is tapped again after each change.
 */
package com.welneno.infoloc.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsService;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.welneno.infoloc.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AcceptActivityTest {

    /**
     * The same package name serves the browser activity and its Custom Tabs service, and the tab
     * intent must name it.
     */
    static final String BROWSER = "org.example.browser";

    /** Installs a browser for http links with a Custom Tabs service that grants warm-up and sessions. */
    static void installCustomTabsBrowser() {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = BROWSER;
        // A resolvable ACTION_VIEW for an http address makes a browser appear to be installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = BROWSER;
        // The connection action restricted to the browser package makes that browser appear to
        // offer Custom Tabs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(BROWSER), service);
        // The one-element array lets the proxy's lambda return a binder that is created only after
        // the proxy exists.
        Binder[] binder = new Binder[1];
        // asBinder returns the binder, and every method declared to return boolean, such as
        // warm-up and new session, answers true.
        Object tabs = Proxy.newProxyInstance(ICustomTabsService.class.getClassLoader(),
                new Class<?>[] {ICustomTabsService.class}, (proxy, method, args) ->
                        method.getName().equals("asBinder") ? binder[0] : method.getReturnType() == boolean.class);
        binder[0] = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) tabs;
            }
        };
        // Binding to the browser's component then yields this binder, so the Custom Tabs
        // connection succeeds.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(BROWSER, "Tabs"), binder[0]);
    }

    static void setOffline() {
        // With no active network info the activity treats the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps the one link of a text view. */
    static void clickLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /**
     * setChecked fires the boxes' listeners, which update the accept button.
     */
    private static void tick(AcceptActivity activity, boolean terms, boolean privacy) {
        ((CheckBox) activity.findViewById(R.id.check_box_terms_conditions)).setChecked(terms);
        ((CheckBox) activity.findViewById(R.id.check_box_privacy_policy)).setChecked(privacy);
    }

    /**
     * Builds a fresh activity from the launch intent, ticks both boxes, taps accept and returns
     * the activity it started.
     */
    private static Intent accept(Intent launch) {
        AcceptActivity activity = Robolectric.buildActivity(AcceptActivity.class, launch).setup().get();
        tick(activity, true, true);
        activity.findViewById(R.id.accept_button).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void acceptingStoresTheAgreementAndGoesToTheTutorialOnceWithTheExtras() {
        Intent launch = new Intent().putExtra("NAME", "Sibiu").putExtra("LATITUDE", "45.79")
                .putExtra("LONGITUDE", "24.15").putExtra("more_themes", 3).putExtra("message", "METEO");
        Intent next = accept(launch);
        // The preference is read through SettingsActivityTest.prefs(), so both tests look at the
        // same store.
        assertTrue(SettingsActivityTest.prefs().getBoolean("terms_conditions_privacy_policy_agree_1", false));
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sibiu", next.getStringExtra("NAME"));
        assertEquals("45.79", next.getStringExtra("LATITUDE"));
        assertEquals("24.15", next.getStringExtra("LONGITUDE"));
        // The launch carried more_themes 3, yet the next screen is expected to receive 1.
        assertEquals(1, next.getIntExtra("more_themes", 0));
        assertEquals("METEO", next.getStringExtra("message"));

        // The agreement flag stored by the first run is still set, so a second acceptance skips
        // the tutorial and goes straight to the main tabs.
        next = accept(launch);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24.15", next.getStringExtra("LONGITUDE"));
        assertEquals(1, next.getIntExtra("more_themes", 0));
    }

    @Test
    public void acceptNeedsBothBoxesAndDeclineClosesWithoutAgreeing() {
        AcceptActivity activity = Robolectric.buildActivity(AcceptActivity.class).setup().get();
        // The order toggles each box on and off from several states, so the button has to follow
        // every change and not just the first one.
        boolean[][] ticks = {{true, false}, {true, true}, {false, true}, {true, true}, {true, false}, {false, false},
                {false, true}};
        for (boolean[] tick : ticks) {
            tick(activity, tick[0], tick[1]);
            boolean both = tick[0] && tick[1];
            assertEquals(both, activity.findViewById(R.id.accept_button).isEnabled());
            // An enabled button is fully opaque, while a disabled one is drawn at half alpha.
            assertEquals(both ? 1f : 0.5f, activity.findViewById(R.id.accept_button).getAlpha(), 0f);
        }
        activity.findViewById(R.id.decline_button).performClick();
        assertTrue(activity.isFinishing());
        // Declining starts nothing and must leave the agreement key absent, not merely false.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SettingsActivityTest.prefs().contains("terms_conditions_privacy_policy_agree_1"));
    }

    @Test
    public void theTermsLinkOpensTheTermsAndThePrivacyLinkAPlainPageACustomTabOrAToast() {
        AcceptActivity activity = Robolectric.buildActivity(AcceptActivity.class).setup().get();
        clickLink(activity.findViewById(R.id.terms_conditions_agree));
        assertEquals(TermsAndConditions.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickLink(activity.findViewById(R.id.privacy_policy_agree));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app-docs.example/InfoLoc/", page.getDataString());
        // With no Custom Tabs browser the page opens as a plain VIEW intent with no package, so
        // any browser may handle it.
        assertNull(page.getPackage());

        installCustomTabsBrowser();
        clickLink(activity.findViewById(R.id.privacy_policy_agree));
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://app-docs.example/InfoLoc/", page.getDataString());
        assertEquals(BROWSER, page.getPackage());
        // Once the service is bound, the intent targets that browser and carries a Custom Tabs
        // session.
        assertTrue(page.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        setOffline();
        clickLink(activity.findViewById(R.id.privacy_policy_agree));
        // When offline nothing is started and a toast explains why.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.mobile_data_disabled), ShadowToast.getTextOfLatestToast());
    }
}
