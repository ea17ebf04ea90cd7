/*
 * Onboarding screen with four pages in a view pager. The theme comes from the saved "theme"
 * preference, or from the current month when "theme_check" is set, and is applied before the
 * layout is inflated. Page changes and the back, next, skip and got-it buttons each have their own
 * listener. openMainTab and returnToMainActivity are the two ways out; openMainTab passes on any
 * place and themes extras the screen was started with.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welneno.infoloc.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.TutorialFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TutorialActivity extends AppCompatActivity {
    /**
     * Kept as a field so onBackPressed and the button listeners, which receive this activity, can
     * move between pages.
     */
    ViewPager pager;

    /**
     * Same two-style choice as on the demo screen: "color_bar", true when unset, selects the first
     * style.
     */
    private void applyTheme(int themeBar, int theme) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean themeBars = pref.getBoolean("color_bar", true);
        if (themeBars) {
            setTheme(themeBar);
        } else {
            setTheme(theme);
        }
    }
    
    private void applyThemeByMonth() {
        Date date = new Date();
        // Formats the month as two digits, "01" to "12". December to February give winter and June
        // to August give summer; the default branch runs only if the formatted month is none of
        // these strings.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String month = sdf.format(date);

        switch (month) {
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

    /**
     * Starts the main tab and finishes the tutorial, so back does not return here. Place extras
     * are forwarded only when NAME is present, and then LATITUDE and LONGITUDE are copied as they
     * are, even if null; any non-zero more_themes extra is passed on as 1.
     */
    final void openMainTab() {
        Intent intent = new Intent(this, MainTabActivity.class);
        if(getIntent().getStringExtra("NAME") != null) {
            intent.putExtra("NAME", getIntent().getStringExtra("NAME"));
            intent.putExtra("LATITUDE", getIntent().getStringExtra("LATITUDE"));
            intent.putExtra("LONGITUDE", getIntent().getStringExtra("LONGITUDE"));
        }
        if (getIntent().getIntExtra("more_themes", 0) != 0)
            intent.putExtra("more_themes", 1);
        startActivity(intent);

        this.finish();
    }

    /**
     * The tutorial was opened from the main screen, which is still below it, so finishing returns
     * there.
     */
    final void returnToMainActivity() {
        this.finish();
    }

    /**
     * Back steps to the previous page; only on the first page does it leave through the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() > 0)
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // When "theme_check" is false or unset, the saved "theme" value picks the style: "0" to
        // "8" map to the named pairs, and anything else, including the default "10", maps to the
        // default pair. When "theme_check" is true, the month decides.
        if (!preferences.getBoolean("theme_check", false)) {
            int themeBar;
            int theme;
            if (preferences.getString("theme", "10").equals("0")) {
                themeBar = R.style.AppThemeSpringBar;
                theme = R.style.AppThemeSpring;
            } else if (preferences.getString("theme", "10").equals("1")) {
                themeBar = R.style.AppThemeSummerBar;
                theme = R.style.AppThemeSummer;
            } else if (preferences.getString("theme", "10").equals("2")) {
                themeBar = R.style.AppThemeFallBar;
                theme = R.style.AppThemeFall;
            } else if (preferences.getString("theme", "10").equals("3")) {
                themeBar = R.style.AppThemeWinterBar;
                theme = R.style.AppThemeWinter;
            } else if (preferences.getString("theme", "10").equals("4")) {
                themeBar = R.style.AppThemeTealBar;
                theme = R.style.AppThemeTeal;
            } else if (preferences.getString("theme", "10").equals("5")) {
                themeBar = R.style.AppThemePurpleBar;
                theme = R.style.AppThemePurple;
            } else if (preferences.getString("theme", "10").equals("6")) {
                themeBar = R.style.AppThemePinkBar;
                theme = R.style.AppThemePink;
            } else if (preferences.getString("theme", "10").equals("7")) {
                themeBar = R.style.AppThemeCyanBar;
                theme = R.style.AppThemeCyan;
            } else if (preferences.getString("theme", "10").equals("8")) {
                themeBar = R.style.AppThemeOrangeBar;
                theme = R.style.AppThemeOrange;
            } else {
                themeBar = R.style.AppThemeDefaultBar;
                theme = R.style.AppThemeDefault;
            }
            applyTheme(themeBar, theme);
        } else {
            applyThemeByMonth();
        }

        // super.onCreate and setContentView come after the theme, so the inflated views use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        View backBtn = findViewById(R.id.tutorial_left);
        View forwardBtn = findViewById(R.id.tutorial_right);
        View gotItBtn = findViewById(R.id.got_it);
        View skipBtn = findViewById(R.id.skip);

        pager = findViewById(R.id.pagerTutorial);
        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        TabLayout dotLayout = findViewById(R.id.tabDots);

        // The second argument makes the dots rebuild whenever the pager's adapter or its data
        // changes.
        dotLayout.setupWithViewPager(pager, true);

        pager.addOnPageChangeListener(new TutorialPageChangeListener(this, backBtn,
                forwardBtn, skipBtn, gotItBtn));

        // The got-it and skip handlers receive the preferences; the previous and next handlers
        // receive only the activity.
        gotItBtn.setOnClickListener(new TutorialGotItClickListener(this, preferences));
        skipBtn.setOnClickListener(new TutorialSkipClickListener(this, preferences));
        backBtn.setOnClickListener(new TutorialPreviousClickListener(this));
        forwardBtn.setOnClickListener(new TutorialNextClickListener(this));
    }

    /**
     * Fixed four-page adapter; each page is a TutorialFragment built from its position, 0 to 3.
     */
    private class TutorialPagerAdapter extends FragmentPagerAdapter {
        public TutorialPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            return TutorialFragment.newInstance(position);
        }
    }
}
