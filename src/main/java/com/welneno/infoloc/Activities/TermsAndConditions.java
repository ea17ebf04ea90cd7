/*
 * Shows the terms screen under the stored theme, with part of its text turned into a tappable
 * span, and opens links in a Custom Tab. The theme is chosen before super.onCreate in the same way
 * as on the settings screen. A CustomTabsManager is created in onCreate, bound in onStart and
 * unbound in onStop. openUrl uses its session to build the tab after checking that a network is
 * active.
 */
package com.welneno.infoloc.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.welneno.infoloc.R;

import app.data.CustomTabsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TermsAndConditions extends AppCompatActivity implements CustomTabsManager.Listener {
    private CustomTabsManager customTabs;

    /**
     * Uses the Bar style unless color_bar is stored as false.
     */
    private void applyTheme(int colorBar, int colorNoBar) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (prefs.getBoolean("color_bar", true)) {
            setTheme(colorBar);
        } else {
            setTheme(colorNoBar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Same choice as the settings screen: the fixed theme key when theme_check is off, where
        // "10" and any unknown value give the default style, otherwise the seasonal style.
        if (!prefs.getBoolean("theme_check", false)) {
            if (prefs.getString("theme", "10").equals("0")) {
                applyTheme(R.style.AppThemeSpringBar, R.style.AppThemeSpring);

            } else if (prefs.getString("theme", "10").equals("1")) {
                applyTheme(R.style.AppThemeSummerBar, R.style.AppThemeSummer);
            } else if (prefs.getString("theme", "10").equals("2")) {
                applyTheme(R.style.AppThemeFallBar, R.style.AppThemeFall);
            } else if (prefs.getString("theme", "10").equals("3")) {
                applyTheme(R.style.AppThemeWinterBar, R.style.AppThemeWinter);
            } else if (prefs.getString("theme", "10").equals("4")) {
                applyTheme(R.style.AppThemeTealBar, R.style.AppThemeTeal);
            } else if (prefs.getString("theme", "10").equals("5")) {
                applyTheme(R.style.AppThemePurpleBar, R.style.AppThemePurple);
            } else if (prefs.getString("theme", "10").equals("6")) {
                applyTheme(R.style.AppThemePinkBar, R.style.AppThemePink);
            } else if (prefs.getString("theme", "10").equals("7")) {
                applyTheme(R.style.AppThemeCyanBar, R.style.AppThemeCyan);
            } else if (prefs.getString("theme", "10").equals("8")) {
                applyTheme(R.style.AppThemeOrangeBar, R.style.AppThemeOrange);
            } else {
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
            }
        } else {
            applySeasonalTheme();
        }

        // Called after setTheme so the chosen style applies to the layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_and_conditions);

        customTabs = new CustomTabsManager();
        // This activity receives the helper's callbacks, onConnected() and onDisconnected() below.
        customTabs.setListener(this);

        findViewById(R.id.close_terms_conditions).setOnClickListener(new TermsBackClickListener(this)); // exit

        TextView termsLink = findViewById(R.id.termeni_si_conditii);

        // Needed for taps on a clickable span in this text to be handled at all.
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());

        GoogleTermsSpan span = new GoogleTermsSpan(this);

        String linkText = getString(R.string.termeni_conditii_google);

        // linkText is formatted into the terms string and then located in it, so the span covers
        // exactly that substring.
        String orig = getString(R.string.termeni_si_conditii, linkText);

        SpannableStringBuilder ssb = new SpannableStringBuilder(orig);

        // The format string must contain linkText; otherwise indexOf returns -1 and setSpan
        // throws.
        ssb.setSpan(span, orig.indexOf(linkText), orig.indexOf(linkText) + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsLink.setText(ssb);
    }

    // change theme based on season
    private void applySeasonalTheme() {
        Date currentDate = new Date();
        // A date in December formats to "12" and gives the Winter style; the cases cover every
        // two-digit month.
        String dateCalendarFormat = new SimpleDateFormat("MM").format(currentDate);

        switch (dateCalendarFormat) {
            case "01":
            case "02":
            case "12":
                applyTheme(R.style.AppThemeWinterBar, R.style.AppThemeWinter);
                break;
            case "03":
            case "04":
            case "05":
                applyTheme(R.style.AppThemeSpringBar, R.style.AppThemeSpring);
                break;
            case "06":
            case "07":
            case "08":
                applyTheme(R.style.AppThemeSummerBar, R.style.AppThemeSummer);
                break;
            case "09":
            case "10":
            case "11":
                applyTheme(R.style.AppThemeFallBar, R.style.AppThemeFall);
                break;
            default:
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
        }
    }

    public void openUrl(String url) {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means no connection, and only a toast is shown.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            TypedValue typedValue = new TypedValue();

            Resources.Theme theme = getTheme();

            // Resolves colorPrimary from the theme applied in onCreate, so the tab toolbar matches
            // the screen; data holds the resolved colour value.
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;

            // Builds on the session from the CustomTabsManager that onStart binds.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabs.getSession());

            builder.setToolbarColor(color);

            // Slides the tab in from the right on open and back out to the right on close.
            builder.setStartAnimations(TermsAndConditions.this, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(TermsAndConditions.this, R.anim.slide_in_left, R.anim.slide_out_right);

            CustomTabsIntent customTabsIntent = builder.build();

            // A TermsUrlOpener is handed to launchUrl along with the built intent and the parsed
            // address.
            CustomTabsManager.launchUrl(TermsAndConditions.this, customTabsIntent, Uri.parse(url),
                    new TermsUrlOpener(this));
        } else {
            Toast.makeText(this, R.string.mobile_data_disabled, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        try {
            // Binding failures are swallowed, so the screen still starts; openUrl still builds a
            // tab from whatever session the helper holds.
            customTabs.bind(this);
        } catch (Exception ignored) {

        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Unbinding in onStop pairs with the bind in onStart; errors are ignored here too.
            customTabs.unbind(this);
        } catch (Exception ignored) {

        }
        super.onStop();
    }

    /**
     * Nothing is done on connection or disconnection; the session is only read when a link is
     * opened.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }
}
