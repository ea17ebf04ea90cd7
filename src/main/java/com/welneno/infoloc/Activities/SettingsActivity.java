/*
 * Shows the app settings under the theme picked from preferences and recreates itself when that
 * theme is edited. onCreate picks a style before super.onCreate, copies the launch extras into
 * static fields, hosts SettingsFragment and starts listening for preference changes. A change to
 * theme, theme_check or color_bar stores theme_changed and recreates. The new instance consumes
 * that flag, so back then starts MainTabActivity with the saved extras instead of returning. The
 * static moreThemesEnabled, set in onCreate before the fragment is committed, decides which theme
 * entries the fragment offers.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Starts at 0 and is only ever set to 1 in this class, so once more_themes has been seen as 1
     * it stays on for the rest of the process.
     */
    private static int moreThemesEnabled;

    /**
     * openedFromMainTab and tabPosition are static and rewritten from the intent on every
     * onCreate, including a recreate, which keeps the same intent; onBackPressed sends them back
     * to MainTabActivity.
     */
    static boolean openedFromMainTab;

    static int tabPosition;

    static {
        moreThemesEnabled = 0;
    }

    /**
     * True only for an instance created right after a theme change, as read from theme_changed in
     * onCreate.
     */
    private boolean returnToMainTab;

    public SettingsActivity() {
        returnToMainTab = false;
    }

    /**
     * color_bar defaults to true, so with no stored value the Bar variant of each style is used.
     */
    private void applyTheme(int colorBar, int colorNoBar) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("color_bar", true)) {
            setTheme(colorBar);
        } else {
            setTheme(colorNoBar);
        }
    }

    @Override
    public void onBackPressed() {
        // After a theme change a new MainTabActivity is started, so it is built under the new
        // theme, and this activity finishes; otherwise back behaves as usual.
        if (returnToMainTab) {
            Intent intent = new Intent(SettingsActivity.this, MainTabActivity.class);
            intent.putExtra("INFO_MAIN_TAB_ACTIVITY", openedFromMainTab);
            intent.putExtra("TAB_POSITION", tabPosition);
            startActivity(intent);

            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        openedFromMainTab = getIntent().getBooleanExtra("INFO_MAIN_TAB_ACTIVITY", false);
        tabPosition = getIntent().getIntExtra("TAB_POSITION", 0);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag is cleared as soon as it is read, so only the first creation after the change
        // returns to the main tab.
        if (prefs.getBoolean("theme_changed", false)) {
            returnToMainTab = true;

            SharedPreferences.Editor editor = prefs.edit();

            editor.putBoolean("theme_changed", false);

            editor.apply();
        }

        // With theme_check off, the fixed theme key is used: "3", for example, gives Winter, and
        // the default "10", like any unknown value, gives the default style. With theme_check on,
        // the style follows the month.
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

        if (prefs.getInt("more_themes", 0) == 1) {
            moreThemesEnabled = 1;
        }

        // setTheme has to run before super.onCreate and setContentView for the chosen style to
        // apply to this activity's views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_main);

        FragmentTransaction ft =
                getSupportFragmentManager().beginTransaction();
        // replace rather than add, so after a recreate the restored fragment is swapped for the
        // new one instead of a second copy sitting in the container.
        ft.replace(R.id.content_settings, new SettingsFragment());
        ft.commit();

        findViewById(R.id.backBtnSettings).setOnClickListener(new BackClickListener(this));

        // The defaults are stored before the listener is registered, so filling in the screen is
        // not taken for a change (a recreate, or the notification switch counted as used).
        PreferenceManager.setDefaultValues(this, R.xml.general_settings, false);

        // The listener is registered in every onCreate, including each recreate, and unregistered
        // in onDestroy, so a destroyed instance takes no more changes.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    // change theme based on season
    private void applySeasonalTheme() {
        // Formats only the two-digit month, e.g. any July date gives "07" and the Summer style; a
        // string outside the twelve cases falls to the default style.
        Date currentDate = new Date();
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // theme_changed is written before recreate so the new instance sees it in onCreate;
        // SharedPreferences.apply updates the in-memory values at once.
        if (key.equals("theme") || key.equals("theme_check") || key.equals("color_bar")) { // force recreate
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putBoolean("theme_changed", true);

            editor.apply();

            recreate();

        } else if (key.equals("notification_active")) {
            // Setting romanian_notification once the switch has been toggled keeps the switch
            // shown by the fragment in any language. The check prevents a repeated write, and the
            // change event this write raises matches no branch.
            if (!sharedPreferences.getBoolean("romanian_notification", false)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("romanian_notification", true);
                editor.apply();
            }
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * One static listener shared by every fragment instance and every bound preference.
         */
        private static Preference.OnPreferenceChangeListener summaryListener = new ListPreferenceChangeListener();

        /**
         * Besides handling later changes, the listener is called once with the stored string, or
         * "" when none is stored, so it acts on the current value as soon as the screen opens.
         */
        private static void bindSummary(Preference preference) {
            preference.setOnPreferenceChangeListener(summaryListener);

            summaryListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.general_settings, rootKey);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            PreferenceGroup mainScreen = (PreferenceScreen) findPreference("main_screen");

            SwitchPreference prefNotification = (SwitchPreference) findPreference("notification_active");

            // The notification switch is removed unless the default language string is "Română" or
            // romanian_notification is already true.
            if (!getResources().getString(R.string.language_default).equals("Română")) {
                if (!prefs.getBoolean("romanian_notification", false)) {
                    mainScreen.removePreference(prefNotification);
                }
            }

            Preference prefThemes = findPreference("more_themes");

            Preference demoThemes = findPreference("demo_themes");

            // moreThemesEnabled was set by the activity's onCreate before this fragment was
            // committed. Without extra themes, the more_themes entry gets the purchase click
            // handler. With them, that entry is removed and theme_check, which switches to the
            // seasonal style, is enabled.
            if (moreThemesEnabled == 0) {
                prefThemes.setOnPreferenceClickListener(new PurchaseClickListener(this, prefs));
            } else {
                mainScreen.removePreference(prefThemes);

                Preference prefThemeCheck = findPreference("theme_check");

                prefThemeCheck.setEnabled(true);

            }

            // The demo entry stays only while extra themes are off and demo_trial is not 2.
            if ((moreThemesEnabled == 0) && (prefs.getInt("demo_trial", 0) != 2)) {
                demoThemes.setOnPreferenceClickListener(new DemoClickListener(this, prefs));
            } else {
                mainScreen.removePreference(demoThemes);
            }

            Preference prefLibraries = findPreference("libraries");

            prefLibraries.setOnPreferenceClickListener(new LibrariesClickListener(this));

            // bindSummary reads each key with getString, so these preferences must store string
            // values.
            bindSummary(findPreference("unit_temp"));

            bindSummary(findPreference("unit_elevation"));

            bindSummary(findPreference("unit_pressure"));

            bindSummary(findPreference("hour_format"));

            bindSummary(findPreference("theme"));

            bindSummary(findPreference("transport"));

            bindSummary(findPreference("unit_wind"));
        }
    }
}
