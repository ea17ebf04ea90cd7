/*
 * Theme preview screen opened from settings. The "themeDemo" preference picks the style before the
 * layout is inflated, and again picks which card shows its check mark; every card gets a listener,
 * and all of them share one preferences editor. Back starts settings anew, passing the origin flag
 * and tab position this screen was launched with.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welneno.infoloc.R;

public class ThemesDemoActivity extends AppCompatActivity {
    /**
     * Whether settings was opened from the main tab; read from the launching intent and handed
     * back to settings on back.
     */
    private boolean fromMainTab = false;
    /**
     * Settings tab index carried through the same round trip; it is 0 when the intent lacks it.
     */
    private int tabPosition = 0;
    public SharedPreferences preferences;

    /**
     * Chooses between each theme's two styles using "color_bar", which counts as true when unset;
     * it must run before setContentView so the inflated views take the theme.
     */
    private void applyTheme(int themeBar, int theme) {
        boolean themeBars = preferences.getBoolean("color_bar", true);
        if (themeBars) {
            setTheme(themeBar);
        } else {
            setTheme(theme);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new settings screen instead of returning to an existing one, because
        // DemoClickListener finished the old settings activity when it opened this preview.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("INFO_MAIN_TAB_ACTIVITY", fromMainTab);
        intent.putExtra("TAB_POSITION", tabPosition);
        startActivity(intent);

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fromMainTab = getIntent().getBooleanExtra("INFO_MAIN_TAB_ACTIVITY", false);
        tabPosition = getIntent().getIntExtra("TAB_POSITION", 0);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        int themeBar;
        int theme;

        // The chain maps "themeDemo" values "0" to "8" onto the nine named style pairs; for
        // example, "4" yields the teal pair. A missing key gives "-1", which selects the default
        // pair, as any other unmatched value does.
        if (preferences.getString("themeDemo", "-1").equals("0")) {
            themeBar = R.style.AppThemeSpringBar;
            theme = R.style.AppThemeSpring;
        } else if (preferences.getString("themeDemo", "-1").equals("1")) {
            themeBar = R.style.AppThemeSummerBar;
            theme = R.style.AppThemeSummer;
        } else if (preferences.getString("themeDemo", "-1").equals("2")) {
            themeBar = R.style.AppThemeFallBar;
            theme = R.style.AppThemeFall;
        } else if (preferences.getString("themeDemo", "-1").equals("3")) {
            themeBar = R.style.AppThemeWinterBar;
            theme = R.style.AppThemeWinter;
        } else if (preferences.getString("themeDemo", "-1").equals("4")) {
            themeBar = R.style.AppThemeTealBar;
            theme = R.style.AppThemeTeal;
        } else if (preferences.getString("themeDemo", "-1").equals("5")) {
            themeBar = R.style.AppThemePurpleBar;
            theme = R.style.AppThemePurple;
        } else if (preferences.getString("themeDemo", "-1").equals("6")) {
            themeBar = R.style.AppThemePinkBar;
            theme = R.style.AppThemePink;
        } else if (preferences.getString("themeDemo", "-1").equals("7")) {
            themeBar = R.style.AppThemeCyanBar;
            theme = R.style.AppThemeCyan;
        } else if (preferences.getString("themeDemo", "-1").equals("8")) {
            themeBar = R.style.AppThemeOrangeBar;
            theme = R.style.AppThemeOrange;
        } else {
            themeBar = R.style.AppThemeDefaultBar;
            theme = R.style.AppThemeDefault;
        }
        applyTheme(themeBar, theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_demo);

        View themeChecked;

        // The same mapping picks the check mark, so the highlighted card always matches the style
        // applied above.
        if (preferences.getString("themeDemo", "-1").equals("0")) {
            themeChecked = findViewById(R.id.checked_spring_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("1")) {
            themeChecked = findViewById(R.id.checked_summer_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("2")) {
            themeChecked = findViewById(R.id.checked_fall_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("3")) {
            themeChecked = findViewById(R.id.checked_winter_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("4")) {
            themeChecked = findViewById(R.id.checked_teal_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("5")) {
            themeChecked = findViewById(R.id.checked_purple_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("6")) {
            themeChecked = findViewById(R.id.checked_pink_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("7")) {
            themeChecked = findViewById(R.id.checked_cyan_demo);
        } else if (preferences.getString("themeDemo", "-1").equals("8")) {
            themeChecked = findViewById(R.id.checked_orange_demo);
        } else {
            themeChecked = findViewById(R.id.checked_default_demo);
        }
        // Only this mark's alpha is raised; the other marks keep the alpha the layout gives them.
        themeChecked.setAlpha(1.0f);

        // One editor is shared by all ten card listeners, so edits made through it collect in the
        // same pending batch until one of them commits or applies it.
        SharedPreferences.Editor editor = preferences.edit();

        // themes.
        findViewById(R.id.card_default_demo).setOnClickListener(new ThemeMinusOneListener(this, editor));
        findViewById(R.id.card_spring_demo).setOnClickListener(new ThemeZeroListener(this, editor));
        findViewById(R.id.card_summer_demo).setOnClickListener(new ThemeOneListener(this, editor));
        findViewById(R.id.card_fall_demo).setOnClickListener(new ThemeTwoListener(this, editor));
        findViewById(R.id.card_winter_demo).setOnClickListener(new ThemeThreeListener(this, editor));
        findViewById(R.id.card_teal_demo).setOnClickListener(new ThemeFourListener(this, editor));
        findViewById(R.id.card_purple_demo).setOnClickListener(new ThemeFiveListener(this, editor));
        findViewById(R.id.card_pink_demo).setOnClickListener(new ThemeSixListener(this, editor));
        findViewById(R.id.card_cyan_demo).setOnClickListener(new ThemeDemoClickListener(this, editor));
        findViewById(R.id.card_orange_demo).setOnClickListener(new ThemeEightListener(this, editor));

        TextView searchWeb = findViewById(R.id.search_web_demo);
        // The sample search line is filled with a fixed, quoted place name through the search_web
        // format string.
        searchWeb.setText(getString(R.string.search_web, "\"Stockholm\""));

        // back
        findViewById(R.id.back_themes_demo).setOnClickListener(new ThemesBackListener(this));


        // The toolbar becomes the action bar only after the layout exists, so the menu from
        // onCreateOptionsMenu appears on it.
        Toolbar toolbar = findViewById(R.id.toolbarMainDemo);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the main tab; returning super's result keeps the menu
        // shown.
        getMenuInflater().inflate(R.menu.menu_main_tab, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
