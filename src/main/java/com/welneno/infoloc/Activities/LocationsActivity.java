/*
 * Shows saved locations from one SQLite table, favorites or history, chosen by the launching
 * intent, with a search bar, delete actions and a link back to the main screen. onCreate applies a
 * theme before inflating, loads the table's rows into items in reverse cursor order, and hands the
 * activity and its views to helper listener classes. onBackPressed either closes an open search
 * bar and rebuilds the list from the database with a fresh adapter, or leaves the screen, asking
 * first when unsavedChanges is set. openLocation passes a chosen row's coordinates to
 * MainTabActivity.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.adapters.LocationsAdapter;
import app.data.AppDatabaseHelper;
import app.core.common.models.LocationItem;

import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocationsActivity extends AppCompatActivity {

    AppDatabaseHelper dbHelper;
    /**
     * Holds "favorite_table" or "history_table"; it decides which columns are queried and whether
     * rows carry an image or text.
     */
    String tableName;
    EditText searchEdit;
    LocationsAdapter adapter;
    View searchLayout, anchorView;
    /**
     * Backs the adapter; onBackPressed swaps in a new list together with a new adapter, so the two
     * never point at different lists.
     */
    ArrayList<LocationItem> items = new ArrayList<>();
    /**
     * Acts as a flag, 0 or 1: setUnsavedChanges sets it, updateItemText clears it, and
     * onBackPressed checks it before leaving.
     */
    private int unsavedChanges = 0;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is picked before super.onCreate and setContentView, since setTheme only
        // affects views inflated after it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When "theme_check" is true, the theme follows the calendar month; otherwise the stored
        // "theme" index picks it, e.g. "4" gives Teal, and any value outside "0" to "8", including
        // the default "10", gives the default theme.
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

            }else if (prefs.getString("theme", "10").equals("8")) {
                applyTheme(R.style.AppThemeOrangeBar, R.style.AppThemeOrange);

            } else {
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);

            }
        } else {
            // "MM" formats the month as two digits, e.g. March gives "03", which falls into the
            // spring case.
            switch (new SimpleDateFormat("MM").format(new Date())) {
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
                case "12":
                case "01":
                case "02":
                    applyTheme(R.style.AppThemeWinterBar, R.style.AppThemeWinter);
                    break;
                default:
                    applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        // Favorites are shown only when the launching intent carries "favorite" equal to
        // "FAVORITE"; any other value, or none, shows the history table.
        if (getIntent() != null && "FAVORITE".equals(getIntent().getStringExtra("favorite"))) {
            tableName = "favorite_table";
            title = "Favorite";
        } else {
            tableName = "history_table";
            ((TextView) findViewById(R.id.top_text_locations)).setText(getResources().getString(R.string.locations_history));
            title = "History";
        }

        searchLayout = this.findViewById(R.id.search_layout);
        anchorView = this.findViewById(R.id.a_view);
        // The adapter starts over the still-empty items list; rows are added later and announced
        // by notifyDataSetChanged.
        adapter = new LocationsAdapter(items, this, title);
        RecyclerView recyclerView = findViewById(R.id.favorite_recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        dbHelper = new AppDatabaseHelper(getApplicationContext());
        searchEdit = findViewById(R.id.search_edit);
        // post defers the runnable to the view's message queue, so it runs after onCreate returns.
        searchLayout.post(new LocationsRevealRunnable(this));
        final View nothing_to_show = findViewById(R.id.nothing_to_show);
        final View delete_all = findViewById(R.id.delete_all_favorite);
        final View close_search = findViewById(R.id.close_favorite_search_text);
        final View search_text = findViewById(R.id.favorite_search_text);

        close_search.setOnClickListener(new LocationsClearClickListener(this));
        searchEdit.addTextChangedListener(new LocationSearchWatcher(this, close_search, nothing_to_show, recyclerView));
        findViewById(R.id.close_favorite).setOnClickListener(new FavoriteCloseListener(this));
        findViewById(R.id.close_favorite_color).setOnClickListener(new ColorCloseListener(this));

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        // Both queries read five columns in a fixed order, so indexes 0 to 4 line up with the
        // LocationItem arguments: an image blob for favorites, text for history.
        if (tableName.equals("favorite_table"))
            cursor = db.query(tableName,
                    new String[]{"_id", "column_name", "column_coords", "column_date", "column_image"},
                    null,
                    null,
                    null,
                    null,
                    null);
        else
            cursor = db.query(tableName,
                    new String[]{"_id", "column_name", "column_coords", "column_date", "column_text"},
                    null,
                    null,
                    null,
                    null,
                    null);

        System.out.println(cursor.getCount());

        if (cursor.getCount() >= 1) {
            // Walking from the last row back to the first reverses the cursor order: rows A, B, C
            // become items C, B, A, and the loop stops once moveToPrevious passes the first row.
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                if (tableName.equals("favorite_table"))
                    items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                            cursor.getLong(3), cursor.getBlob(4), null));
                else
                    items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                            cursor.getLong(3), null, cursor.getString(4)));

                cursor.moveToPrevious();
            }
        } else {
            // With no rows, the empty-state view fades in while the delete-all and search controls
            // are hidden, since there is nothing to delete or search.
            nothing_to_show.animate()
                    .alpha(1.0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new ShowViewAnimListener(this, nothing_to_show));
            delete_all.setVisibility(View.GONE);
            search_text.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        // The cursor is closed only after every row has been copied into items.
        cursor.close();
        findViewById(R.id.delete_all_favorite).setOnClickListener(new ConfirmDialogClickListener(this, recyclerView, nothing_to_show, delete_all, search_text));
        search_text.setOnClickListener(new RevealClickListener(this));
    }

    /**
     * When "color_bar" is unset it defaults to true, which picks the bar variant of the style
     * pair.
     */
    private void applyTheme(int barStyle, int style) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("color_bar", true)) {
            setTheme(barStyle);
            return;
        }
        setTheme(style);
    }

    /**
     * Any argument other than 1 clears the flag; for example, 2 sets it to 0.
     */
    public void setUnsavedChanges(int x) {
        if (x == 1) this.unsavedChanges = 1;
        else this.unsavedChanges = 0;
    }

    /**
     * The "leave" button of the unsaved changes dialog: leaves the screen without saving.
     */
    static void leaveWithoutSaving(LocationsActivity activity) {
        activity.finish();
    }

    /**
     * The adapter is not changed here; the empty-state views switch only if the adapter already
     * reports zero items after the row is removed from the table.
     */
    public void deleteItem(final LocationItem item, int x) {      //x not used
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the item's own row goes, found by its id.
        db.delete(tableName, "_id = ?",
                new String[]{String.valueOf(item.getId())});
        if (adapter != null && adapter.getItemCount() == 0) {
            final View delete_all = findViewById(R.id.delete_all_favorite);
            final View search_text = findViewById(R.id.favorite_search_text);
            final View nothing_to_show = findViewById(R.id.nothing_to_show);
            nothing_to_show.setVisibility(View.VISIBLE);
            delete_all.setVisibility(View.GONE);
            search_text.setVisibility(View.GONE);
        }
    }

    /**
     * Writes column_text, which only the history query reads, to the row whose id is appended to
     * the where clause; id 7, for example, gives "_id=7". It then clears the unsaved flag.
     */
    public void updateItemText(String text, Long id) {
        ContentValues cv = new ContentValues();
        cv.put("column_text", text);
        SQLiteDatabase mdb = dbHelper.getWritableDatabase();
        mdb.update(tableName, cv, "_id=" + id, null);
        this.unsavedChanges = 0;
    }

    @Override
    public void onBackPressed() {
        // A hidden search bar means a real back action; a visible one means back only closes the
        // search and reloads the list.
        if (searchLayout.getVisibility() == View.GONE) {
            // The return keeps the activity open while the dialog is up; otherwise
            // super.onBackPressed would close it behind the dialog.
            if (this.unsavedChanges != 0) {
                new AlertDialog.Builder(this)
                        .setNegativeButton(R.string.stay_dialog, new NoOpDialogClickListener(this))
                        .setPositiveButton(R.string.leave_dialog, new LeaveDialogClickListener(this))
                        .setMessage(R.string.changes_dialog)
                        .create()
                        .show();
                return;
            }
            super.onBackPressed();
            return;
        }

        // createCircularReveal needs API 21, so older devices fade the search bar out instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.findViewById(R.id.close_favorite_search_text).setVisibility(View.GONE);
            searchLayout.animate()
                    .alpha(0.0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new LocationsResetAnimatorListener(this));
        } else {
            findViewById(R.id.close_favorite_search_text).setVisibility(View.GONE);
            // The reveal shrinks from a radius equal to the search bar's width down to 0 over 300
            // ms, centered on anchorView's bottom-right corner.
            Animator anim = ViewAnimationUtils.createCircularReveal(searchLayout,
                    anchorView.getRight(),
                    anchorView.getBottom(),
                    searchLayout.getWidth(), 0f).setDuration(300);
            anim.addListener(new LocationsResetEndAnimatorListener(this));
            anim.start();
        }
        // The soft keyboard is hidden using the search field's window token, because that field
        // held the input.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        RecyclerView recyclerView = this.findViewById(R.id.favorite_recycler);
        // The whole list is reread from the table rather than kept in memory, so it reflects the
        // table's current rows whatever the search did to the displayed list.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        if (tableName.equals("favorite_table"))
            cursor = db.query(tableName,
                    new String[]{"_id", "column_name", "column_coords", "column_date", "column_image"},
                    null,
                    null,
                    null,
                    null,
                    null);
        else
            cursor = db.query(tableName,
                    new String[]{"_id", "column_name", "column_coords", "column_date", "column_text"},
                    null,
                    null,
                    null,
                    null,
                    null);
        // A new list is built instead of clearing the old one, and a new adapter is attached to it
        // further down.
        items = new ArrayList<>();
        View nothing_to_show = findViewById(R.id.nothing_to_show);
        if (cursor.getCount() >= 1) {
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                System.out.println(cursor.getString(1));
                if (tableName.equals("favorite_table"))
                    items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                            cursor.getLong(3), cursor.getBlob(4), null));
                else
                    items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                            cursor.getLong(3), null, cursor.getString(4)));
                cursor.moveToPrevious();
            }
            // The empty-state view fades out when rows exist and fades in when the table is empty,
            // matching the same check as in onCreate.
            nothing_to_show.animate()
                    .alpha(0.0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new ViewHideAnimatorListener(this, nothing_to_show));
        } else {
            nothing_to_show.animate()
                    .alpha(1.0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new ViewShowAnimatorListener(this, nothing_to_show));
        }
        adapter = new LocationsAdapter(items, this, title);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
        cursor.close();
    }

    /**
     * An active network is required, judged by getActiveNetworkInfo being non-null; without one,
     * only a toast appears.
     */
    public void openLocation(String name, String coords) {
        if (((ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo() != null) {

            // coords is expected as "lat, lon" with one space after the comma, e.g. "48.85, 2.35"
            // gives "48.85" and "2.35". A string with no comma makes substring throw
            // StringIndexOutOfBoundsException.
            String latitude = coords.substring(0, coords.indexOf(","));
            String longitude = coords.substring(coords.indexOf(",") + 2, coords.length());

            if (latitude != null && longitude != null) {
                Intent i = new Intent(this, MainTabActivity.class);
                i.putExtra("LATITUDE", latitude);
                i.putExtra("LONGITUDE", longitude);
                i.putExtra("NAME", name);
                // The "ACTIVITY" extra tells MainTabActivity which screen sent it.
                i.putExtra("ACTIVITY", "LocationsActivity");
                startActivity(i);
                // finish removes this screen, so back from MainTabActivity does not return to it.
                finish();
            }
        } else {
            Toast.makeText(this, R.string.mobile_data_disabled, Toast.LENGTH_SHORT).show();
        }
    }
}
