/*
 * Shows a consent screen with two lines of text, one for the terms and one for the privacy policy,
 * each carrying a clickable span. Each line has a checkbox, and the screen has accept and decline
 * buttons. onCreate picks a theme from the default shared preferences before it inflates the
 * layout, then builds the spanned text and wires listener objects that hold this activity.
 * openLink opens a given link in a custom tab coloured with the theme's primary colour, using the
 * session of the CustomTabsManager. That manager is created in onCreate, bound in onStart and
 * unbound in onStop, so openLink relies on onCreate having run.
 */
package com.welneno.infoloc.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.welneno.infoloc.R;

import app.data.CustomTabsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Consent screen with terms and privacy checkboxes; links open in a custom tab through the
 * CustomTabsManager.
 */
public class AcceptActivity extends AppCompatActivity implements CustomTabsManager.Listener {

    /**
     * Opens the terms and privacy links in a custom tab.
     */
    private CustomTabsManager customTabsManager;

    /**
     * A method which determines theme for the accept activity
     *
     * @param barTheme: the theme used when the color bar is enabled
     * @param reverse: the theme used otherwise
     */
    private void applyTheme(int barTheme, int reverse) {
        // "color_bar" defaults to true, so the bar variant of each theme pair is used until the
        // user turns it off.
        SharedPreferences colorPref = PreferenceManager.getDefaultSharedPreferences(this);
        if (colorPref.getBoolean("color_bar", true))
            setTheme(barTheme);
        else
            setTheme(reverse);
    }

    /**
     * A method which determines the seasonal theme for the accept activity
     */
    private void applySeasonalTheme()
    {
        Date timeNow = new Date();
        // Only the two-digit month is formatted, so the switch compares strings such as "03"; a
        // date in March yields "03" and the spring pair.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM");
        String month = simpleDateformat.format(timeNow);
        switch (month)
        {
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
            // Reached only for a string outside "01" to "12", and applies the default pair.
            default:
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
                break;
        }
    }

    /**
     * A method which opens the link passed from the calling activity
     *
     * @param link: the link to open
     */
    public void openLink(String link) {
        //Check if network is available
        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Connectivity is judged only by whether an active network exists; with none, a short
        // toast is shown and nothing is opened.
        boolean isConnected = activeNetwork != null;

        if (isConnected) {
            // colorPrimary is resolved from the theme applied in onCreate, so the tab's toolbar
            // matches the chosen or seasonal theme; the true flag follows attribute references to
            // the final colour value.
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;

            // The builder is tied to the manager's current session; the start animations bring the
            // tab in from the right, and the exit animations slide it back out to the right.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsManager.getSession());
            builder.setToolbarColor(color);
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);

            CustomTabsManager.launchUrl(
                    this,
                    builder.build(),
                    Uri.parse(link),
                    new AcceptLinkOpener(this));
        } else
            Toast.makeText(this, R.string.mobile_data_disabled,
                    Toast.LENGTH_SHORT).show();
                    
    }

    /**
     * A method which overrides the usual behaviour of onDisconnected
     */
    @Override
    public void onDisconnected() {

    }

    /**
     * A method which overrides the usual behaviour of onConnected
     */
    @Override
    public void onConnected() {

    }

    /**
     * A method which overrides the usual behaviour of onCreate
     *
     * @param savedInstanceState: A bundle instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // When "theme_check" is false, which is its default, the theme comes from the "theme"
        // preference; when it is true, the current month decides.
        if(!sharedPref.getBoolean("theme_check", false))
        {
            // Both ids start at the default pair, so any stored value other than "0" to "8" keeps
            // them, including the default "10". For example "4" selects the teal pair and "10" the
            // default pair.
            int barTheme = R.style.AppThemeDefaultBar;
            int reverseTheme = R.style.AppThemeDefault;
            if(sharedPref.getString("theme", "10").equals("0")) {
                barTheme = R.style.AppThemeSpringBar;
                reverseTheme = R.style.AppThemeSpring;
            }
            else if(sharedPref.getString("theme", "10").equals("1")) {
                barTheme = R.style.AppThemeSummerBar;
                reverseTheme = R.style.AppThemeSummer;
            }
            else if(sharedPref.getString("theme", "10").equals("2")) {
                barTheme = R.style.AppThemeFallBar;
                reverseTheme = R.style.AppThemeFall;
            }
            else if(sharedPref.getString("theme", "10").equals("3")) {
                barTheme = R.style.AppThemeWinterBar;
                reverseTheme = R.style.AppThemeWinter;
            }
            else if(sharedPref.getString("theme", "10").equals("4")) {
                barTheme = R.style.AppThemeTealBar;
                reverseTheme = R.style.AppThemeTeal;
            }
            else if(sharedPref.getString("theme", "10").equals("5")) {
                barTheme = R.style.AppThemePurpleBar;
                reverseTheme = R.style.AppThemePurple;
            }
            else if(sharedPref.getString("theme", "10").equals("6")) {
                barTheme = R.style.AppThemePinkBar;
                reverseTheme = R.style.AppThemePink;
            }
            else if(sharedPref.getString("theme", "10").equals("7")) {
                barTheme = R.style.AppThemeCyanBar;
                reverseTheme = R.style.AppThemeCyan;
            }
            else if(sharedPref.getString("theme", "10").equals("8")) {
                barTheme = R.style.AppThemeOrangeBar;
                reverseTheme = R.style.AppThemeOrange;
            }
            // applyTheme still consults "color_bar" to choose between the bar and plain style of
            // the picked pair.
            applyTheme(barTheme, reverseTheme);
        }
        else
        {
            applySeasonalTheme();
        }


        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views take its attributes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept);

        // The manager exists from here on for openLink, onStart and onStop, and this activity
        // receives its connection callbacks, whose bodies are empty.
        customTabsManager = new CustomTabsManager();
        customTabsManager.setListener(this);

        TextView termsView = findViewById(R.id.terms_conditions_agree);
        // LinkMovementMethod is what passes taps on the text to the clickable spans in it; without
        // it the span would not respond.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        final TermsSpan termsSpan = new TermsSpan(this);
        String termsSequence = getString(R.string.termeni_conditii);
        // read_agree formats the sequence into itself, so the sequence appears in the full text
        // and indexOf finds where it starts. The span covers exactly those characters: a
        // 10-character sequence found at index 12 gets the range 12 to 22.
        String termsFullText = getString(R.string.read_agree, termsSequence);
        SpannableStringBuilder termsText = new SpannableStringBuilder(termsFullText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        termsText.setSpan(termsSpan,termsFullText.indexOf(termsSequence),termsFullText.indexOf(termsSequence) + termsSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsView.setText(termsText);
        termsView.setVisibility(View.VISIBLE);

        TextView privacyView = findViewById(R.id.privacy_policy_agree);
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        // The privacy line is built the same way, with a WebsiteSpan over the privacy sequence.
        final WebsiteSpan privacySpan = new WebsiteSpan(this);
        String privacySequence = getString(R.string.privacy_policy_activity);
        String privacyFullText = getString(R.string.read_agree, privacySequence);
        SpannableStringBuilder privacyText = new SpannableStringBuilder(privacyFullText);
        privacyText.setSpan(privacySpan,privacyFullText.indexOf(privacySequence),privacyFullText.indexOf(privacySequence) + privacySequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyView.setText(privacyText);
        privacyView.setVisibility(View.VISIBLE);

        /*
        Add the accept activity ui accept/decline buttons
         */
        CheckBox termsCheckBox = findViewById(R.id.check_box_terms_conditions);
        final CheckBox privacyCheckBox = findViewById(R.id.check_box_privacy_policy);

        // Each checkbox listener is given the other checkbox, so its handler can see the state of
        // both boxes together.
        termsCheckBox.setOnCheckedChangeListener(new AcceptTermsCheckListener(this, privacyCheckBox));

        privacyCheckBox.setOnCheckedChangeListener(new AcceptPrivacyCheckListener(this, termsCheckBox));


        // Decline and accept each get a listener holding this activity; accept also receives the
        // shared preferences opened above.
        findViewById(R.id.decline_button).setOnClickListener(new AcceptFinishListener(this));

        findViewById(R.id.accept_button).setOnClickListener(new AcceptContinueListener(this, sharedPref));
    }

    /**
     * A method which overrides the usual behaviour of onStart
     */
    @Override
    public void onStart() {
        try {
            // Binding happens before super.onStart; any Exception thrown by bind is caught and
            // ignored, so onStart still completes.
            customTabsManager.bind(this);
        }
        catch (Exception e)
        {
        }
        super.onStart();
    }

    /**
     * A method which overrides the usual behaviour of onStop
     */
    @Override
    public void onStop() {
        try {
            // Unbinding mirrors onStart, again catching any Exception so that super.onStop is
            // still called.
            customTabsManager.unbind(this);
        }
        catch (Exception e)
        {
        }
        super.onStop();
    }
}
