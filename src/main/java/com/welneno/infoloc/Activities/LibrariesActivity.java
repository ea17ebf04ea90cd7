/*
 * Shows a themed list of libraries and opens links in a custom tab when a network is present. The
 * theme is chosen in onCreate before the layout is set, either from a stored theme index or from
 * the current month, and applyTheme picks the bar or no-bar variant from the color_bar preference.
 * The inner adapter and view holder bind each LibraryInfo to a card and attach a click listener,
 * and openLink tints the tab toolbar with the theme's primary color. The CustomTabsManager helper
 * is created in onCreate, and its listener is detached in onDestroy.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.CustomTabsManager;
import app.core.common.models.LibraryInfo;

import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LibrariesActivity extends AppCompatActivity implements CustomTabsManager.Listener {
    /**
     * Created in onCreate and supplies the session for tabs built in openLink, so it is null
     * before onCreate runs.
     */
    private CustomTabsManager helper;

    /**
     * Chooses styleBar when the color_bar preference is true or absent, since it defaults to true,
     * and styleNoBar otherwise.
     */
    private void applyTheme(int styleBar, int styleNoBar) {
        boolean displayBar = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("color_bar", true);
        if (displayBar) {
            setTheme(styleBar);
        } else {
            setTheme(styleNoBar);
        }

    }

    /**
     * Reports only whether an active network exists; it does not check whether that network is
     * connected or reaches the internet.
     */
    private boolean isNetworkAvailable() {
        Context contexta = this.getApplicationContext();
        this.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) contexta.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null;
    }

    /**
     * Maps the current month, formatted as a two-digit string, to a season theme: for example "04"
     * selects the spring styles and "11" the fall styles.
     */
    private void applySeasonalTheme() {

        Date c = new Date();

        SimpleDateFormat df = new SimpleDateFormat("MM");
        String month = df.format(c);

        switch (month) {
            case "12":
            case "01":
            case "02":
                //Winter
                applyTheme(R.style.AppThemeWinterBar, R.style.AppThemeWinter);
                break;
            case "03":
            case "04":
            case "05":
                //Spring
                applyTheme(R.style.AppThemeSpringBar, R.style.AppThemeSpring);
                break;
            case "06":
            case "07":
            case "08":
                //Summer
                applyTheme(R.style.AppThemeSummerBar, R.style.AppThemeSummer);
                break;
            case "09":
            case "10":
            case "11":
                applyTheme(R.style.AppThemeFallBar, R.style.AppThemeFall);
                break;
            default:
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
                break;


        }
    }

    /**
     * Resolves colorPrimary from the theme applied in onCreate so the tab toolbar matches the
     * screen; without a network no tab is launched and a short toast is shown instead.
     */
    public void openLink(String url) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;

        if (isNetworkAvailable()) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(helper.getSession());
            builder.setToolbarColor(color);
            // The start animations slide the tab in from the right, and the exit animations
            // reverse that direction.
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);
            CustomTabsManager.launchUrl(this, builder.build(), Uri.parse(url), new UriViewLauncher(this));

        } else
            Toast.makeText(this, R.string.mobile_data_disabled, Toast.LENGTH_SHORT).show();
    }

    /**
     * Connection callbacks from CustomTabsManager need no handling on this screen.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected() {

    }

    /**
     * An inner, non-static adapter, so each item can reach the enclosing activity through the
     * activity field; it holds the list passed in rather than a copy.
     */
    public class LibrariesAdapter extends RecyclerView.Adapter<LibrariesAdapter.LibraryViewHolder> {

        final LibrariesActivity activity = LibrariesActivity.this;
        private ArrayList<LibraryInfo> libraries;

        public LibrariesAdapter(ArrayList<LibraryInfo> libraryInfo) {
            this.libraries = libraryInfo;
        }

        @Override
        public void onBindViewHolder(LibraryViewHolder holder, int position) {
            // The position indexes the libraries list directly, so that list must not change
            // without a matching notify call.
            holder.bind(libraries.get(position), position);
        }

        @Override
        public int getItemCount() {
            return this.libraries.size();
        }

        @Override
        public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // attachToRoot is false because the RecyclerView adds the card to itself.
            View libraryView = inflater.inflate(R.layout.library_card, parent, false);

            return new LibraryViewHolder(libraryView);
        }

        public class LibraryViewHolder extends RecyclerView.ViewHolder {

            final LibrariesAdapter adapter = LibrariesAdapter.this;
            private View cardView;
            private TextView titleView, descriptionView;

            public LibraryViewHolder(View itemView) {
                super(itemView);
                this.cardView = itemView.findViewById(R.id.library_card);
                this.titleView = itemView.findViewById(R.id.library_title);
                this.descriptionView = itemView.findViewById(R.id.library_description);
            }

            /**
             * Each bind replaces the card's click listener, so a recycled card's listener is
             * always built for the item it currently shows.
             */
            public void bind(final LibraryInfo libraryInfo, final int pos) {
                titleView.setText(libraryInfo.title);
                descriptionView.setText(libraryInfo.description);
                cardView.setOnClickListener(new ItemClickListener(this, libraryInfo));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style;
        int styleNoBar;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean myTheme = defaultSharedPreferences.getBoolean("theme_check", false);

        // theme_check chooses between a fixed theme from the theme preference and the month-based
        // theme.
        if (!myTheme) {
            // The theme preference is a string index: "0" to "8" select spring, summer, fall,
            // winter, teal, purple, pink, cyan and orange; any other value, including the "10"
            // default when unset, selects the default styles.
            if (defaultSharedPreferences.getString("theme", "10").equals("0")) {
                style = R.style.AppThemeSpringBar;
                styleNoBar = R.style.AppThemeSpring;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("1")) {
                style = R.style.AppThemeSummerBar;
                styleNoBar = R.style.AppThemeSummer;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("2")) {
                style = R.style.AppThemeFallBar;
                styleNoBar = R.style.AppThemeFall;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("3")) {
                style = R.style.AppThemeWinterBar;
                styleNoBar = R.style.AppThemeWinter;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("4")) {
                style = R.style.AppThemeTealBar;
                styleNoBar = R.style.AppThemeTeal;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("5")) {
                style = R.style.AppThemePurpleBar;
                styleNoBar = R.style.AppThemePurple;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("6")) {
                style = R.style.AppThemePinkBar;
                styleNoBar = R.style.AppThemePink;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("7")) {
                style = R.style.AppThemeCyanBar;
                styleNoBar = R.style.AppThemeCyan;
            } else if (defaultSharedPreferences.getString("theme", "10").equals("8")) {
                style = R.style.AppThemeOrangeBar;
                styleNoBar = R.style.AppThemeOrange;
            } else {
                style = R.style.AppThemeDefaultBar;
                styleNoBar = R.style.AppThemeDefault;
            }
            applyTheme(style, styleNoBar);
        } else {
            applySeasonalTheme();
        }

        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it; setting it later would not restyle the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libraries);
        // The helper and its listener must exist before any card click reaches openLink, which
        // reads the helper's session.
        helper = new CustomTabsManager();
        helper.setListener(this);

        findViewById(R.id.backBtnLibraries).setOnClickListener(new LibrariesBackClickListener(this));

        // The list is built in code; each entry carries a title and a description shown on its
        // card, plus a link.
        ArrayList<LibraryInfo> libraries = new ArrayList<>();
        libraries.add(new LibraryInfo("PING Place Picker", "Sam Example, Apache 2.0", "https://code.example/pingplacepicker"));
        libraries.add(new LibraryInfo("AndroidX", "Google", "https://developer.android.com/jetpack/androidx"));


        LibrariesAdapter adapter = new LibrariesAdapter(libraries);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_libraries);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener first keeps the helper from calling back into a finished
        // activity.
        helper.setListener(null);
        super.onDestroy();
    }
}
