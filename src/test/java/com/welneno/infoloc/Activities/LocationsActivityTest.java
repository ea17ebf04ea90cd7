/*
 * Exercises LocationsActivity against the database that AppDatabaseHelper opens: rows are inserted
 * straight into favorite_table or history_table, then the activity is opened with the "favorite"
 * extra naming which list to show. The helpers read the RecyclerView cards, the activity's adapter
 * and items, and table row counts. settle() advances the main looper one second so posted work
 * finishes before the assertions. The tests cover newest-first order, card contents, opening a
 * place or photo, saving history notes with a dialog on leaving unsaved, multi-word search,
 * per-row deletion, and delete-all with its empty state.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welneno.infoloc.R;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.data.AppDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The favourites and history lists. */
@RunWith(RobolectricTestRunner.class)
public class LocationsActivityTest {

    /**
     * Writes one row with name, coordinates and a millisecond date and returns the new row id, or
     * -1 if SQLiteDatabase.insert fails. The last column depends on the table: favourites take an
     * image blob in column_image, and any other table takes a note in column_text. So extra must
     * be a byte[] or a String (or null) to match, or the cast throws ClassCastException.
     */
    static long insert(String table, String name, String coords, long date, Object extra) {
        ContentValues values = new ContentValues();
        values.put("column_name", name);
        values.put("column_coords", coords);
        values.put("column_date", date);
        if (table.equals("favorite_table")) values.put("column_image", (byte[]) extra);
        else values.put("column_text", (String) extra);
        // Each call opens its own helper on the application context, which points at the same
        // database file the activity later reads.
        return new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(table, null, values);
    }

    /**
     * Encodes a blank 8x6 bitmap as PNG bytes so a favourite has a non-null image; the quality
     * argument 0 has no effect because PNG is lossless.
     */
    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        return out.toByteArray();
    }

    /**
     * Counts rows by fetching every row of the table; the table name is pasted into the SQL text,
     * so it must be a plain table name.
     */
    static int count(String table) {
        Cursor c = new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Runs main-looper tasks due within one simulated second, so delayed UI work the activity
     * posts has happened before the next assertion.
     */
    private static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A null which still puts the "favorite" key, with a null value; the history test shows the
     * activity then shows the history list.
     */
    private static LocationsActivity open(String which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class).putExtra("favorite", which);
        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position not laid out, so callers ask
     * only for positions among the inserted rows.
     */
    private static View card(LocationsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.favorite_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads names through the activity's items list for as many entries as the adapter reports, so
     * it relies on the adapter count matching the filtered items.
     */
    private static String[] names(LocationsActivity activity) {
        String[] names = new String[activity.adapter.getItemCount()];
        for (int i = 0; i < names.length; i++) names[i] = activity.items.get(i).getName();
        return names;
    }

    /**
     * Setting the text lets the activity react to the change; settle lets any posted filtering
     * reach the adapter.
     */
    private static void search(LocationsActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(query);
        settle();
    }

    @Test
    public void favouritesShowNewestFirstAndOpenThePlaceOrThePhoto() {
        // Brasov's date, 1.62e12 ms, is later than Sibiu's 1.6e12 ms, so newest first puts Brasov
        // at position 0 and Sibiu at 1. Only Sibiu gets image bytes.
        long sibiu = insert("favorite_table", "Sibiu", "45.79, 24.15", 1_600_000_000_000L, png());
        insert("favorite_table", "Brasov", "45.65, 25.60", 1_620_000_000_000L, null);
        LocationsActivity activity = open("FAVORITE");

        assertEquals("Favourites", text(activity.getWindow().getDecorView(), R.id.top_text_locations));
        View first = card(activity, 0);
        assertEquals("Brasov", text(first, R.id.card_name));
        assertEquals("45.65, 25.60", text(first, R.id.card_coords));
        assertTrue(text(first, R.id.card_date).contains("2021"));
        // With a null image the card hides its image, and a favourites card hides the note field.
        assertEquals(View.GONE, first.findViewById(R.id.card_image).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.card_note).getVisibility());
        View second = card(activity, 1);
        assertEquals("Sibiu", text(second, R.id.card_name));
        assertEquals(View.VISIBLE, second.findViewById(R.id.card_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nothing_to_show).getVisibility());

        second.findViewById(R.id.card_image).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen receives the row id returned by insert, along with the place name.
        assertEquals(sibiu, photo.getLongExtra("ID_LOCATIONS", 0));
        assertEquals("Sibiu", photo.getStringExtra("NAME_DETAILS"));

        // Opening a place needs the network.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the open button show the no-data toast and stay on
        // this screen; the saved info is put back before the next click.
        shadowOf(network).setActiveNetworkInfo(null);
        second.findViewById(R.id.card_open).performClick();
        assertEquals(activity.getString(R.string.mobile_data_disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(network).setActiveNetworkInfo(online);
        second.findViewById(R.id.card_open).performClick();
        Intent place = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("Sibiu", place.getStringExtra("NAME"));
        // The coords text "45.79, 24.15" is split at the comma into the latitude and longitude
        // extras, with the space dropped.
        assertEquals("45.79", place.getStringExtra("LATITUDE"));
        assertEquals("24.15", place.getStringExtra("LONGITUDE"));
        // Opening a place finishes the list screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyNotesAreSavedAndAnUnsavedNoteAsksBeforeLeaving() {
        long id = insert("history_table", "Sibiu", "45.79, 24.15", 1_600_000_000_000L, "old note");
        LocationsActivity activity = open("HISTORY");
        assertEquals("History", text(activity.getWindow().getDecorView(), R.id.top_text_locations));
        View card = card(activity, 0);
        EditText note = card.findViewById(R.id.card_note);
        assertEquals("old note", note.getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.card_image).getVisibility());

        // Editing the note leaves unsaved changes, so closing shows the changes dialog instead of
        // finishing; its negative button dismisses it and keeps the activity open.
        note.setText("cheap parking");
        activity.findViewById(R.id.close_favorite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.changes_dialog), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Saving writes the note to the row with this id, which the query below reads back by _id.
        card.findViewById(R.id.card_save).performClick();
        Cursor c = new AppDatabaseHelper(activity).getReadableDatabase()
                .rawQuery("SELECT column_text FROM history_table WHERE _id = ?", new String[]{"" + id});
        c.moveToFirst();
        assertEquals("cheap parking", c.getString(0));
        c.close();
        // Saved: back leaves at once.
        activity.findViewById(R.id.close_favorite).performClick();
        assertTrue(activity.isFinishing());

        LocationsActivity other = open(null);   // no "favorite" extra: the history too
        ((EditText) card(other, 0).findViewById(R.id.card_note)).setText("never saved");
        // Back with an unsaved note asks again; the positive button leaves without saving.
        other.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void searchKeepsNamesHoldingEveryWordAndClearingShowsAllAgain() {
        // Dates 1 to 4 make the newest-first order Newcastle, Yorkshire New Town, York, New York.
        insert("favorite_table", "New York", "40.71, -74.0", 1L, null);
        insert("favorite_table", "York", "53.96, -1.08", 2L, null);
        insert("favorite_table", "Yorkshire New Town", "53.90, -1.10", 3L, null);
        insert("favorite_table", "Newcastle", "54.97, -1.61", 4L, null);
        LocationsActivity activity = open("FAVORITE");
        activity.findViewById(R.id.favorite_search_text).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());

        // Leading, trailing and repeated spaces are dropped; every word must be in the name, in any order.
        search(activity, "  new   york ");
        // Both kept names contain "new" and "york" regardless of case. York lacks "new" and
        // Newcastle lacks "york", so two remain, still newest first.
        assertArrayEquals(new String[]{"Yorkshire New Town", "New York"}, names(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_favorite_search_text).getVisibility());
        search(activity, "york");
        // "york" alone matches as a substring in three names, including Yorkshire.
        assertArrayEquals(new String[]{"Yorkshire New Town", "York", "New York"}, names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.nothing_to_show).getVisibility());
        // "paris" is in no name, so no row survives and the empty-state view shows.
        search(activity, "new york paris");
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nothing_to_show).getVisibility());

        // The clear button empties the field, brings back all four rows and hides itself.
        activity.findViewById(R.id.close_favorite_search_text).performClick();
        settle();
        assertEquals("", activity.searchEdit.getText().toString());
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.close_favorite_search_text).getVisibility());

        // Back first closes the search and lists everything.
        search(activity, "castle");
        activity.onBackPressed();
        settle();
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void deletingACardRemovesOnlyItsRowAndTheLastOneShowsTheEmptyState() {
        // Newest first gives Homestead, HOME, Home, so position 1 is HOME. Afterwards Home stays,
        // though its name equals HOME when case is ignored.
        insert("favorite_table", "Home", "45.79, 24.15", 1L, null);
        insert("favorite_table", "HOME", "45.65, 25.60", 2L, null);
        insert("favorite_table", "Homestead", "44.43, 26.10", 3L, null);
        LocationsActivity activity = open("FAVORITE");

        // The card's own row goes; a row of the same name in another case stays.
        card(activity, 1).findViewById(R.id.card_delete).performClick();
        settle();
        assertArrayEquals(new String[]{"Homestead", "Home"}, names(activity));
        assertEquals(2, count("favorite_table"));
        assertEquals(View.GONE, activity.findViewById(R.id.nothing_to_show).getVisibility());

        card(activity, 0).findViewById(R.id.card_delete).performClick();
        settle();
        // Each delete removes one table row and one adapter item.
        assertEquals(1, count("favorite_table"));
        assertEquals(1, activity.adapter.getItemCount());
        card(activity, 0).findViewById(R.id.card_delete).performClick();
        settle();
        // Once the last row is gone, the empty-state view shows fully opaque, and the delete-all
        // and search buttons hide.
        View empty = activity.findViewById(R.id.nothing_to_show);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(1f, empty.getAlpha(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.delete_all_favorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.favorite_search_text).getVisibility());
    }

    @Test
    public void deleteAllAsksFirstAndEmptiesTheTable() {
        // One favourites row is added to check that delete-all on the history list leaves
        // favorite_table alone.
        insert("history_table", "Sibiu", "45.79, 24.15", 1L, null);
        insert("history_table", "Brasov", "45.65, 25.60", 2L, null);
        insert("favorite_table", "Sibiu", "45.79, 24.15", 1L, null);
        LocationsActivity activity = open("HISTORY");

        // Delete-all asks first; the negative button keeps both history rows.
        activity.findViewById(R.id.delete_all_favorite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, count("history_table"));

        activity.findViewById(R.id.delete_all_favorite).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, count("history_table"));
        assertEquals(1, count("favorite_table"));
        // After delete-all the recycler is no longer in the view hierarchy, so findViewById
        // returns null.
        assertNull(activity.findViewById(R.id.favorite_recycler));
        View empty = activity.findViewById(R.id.nothing_to_show);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(1f, empty.getAlpha(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.delete_all_favorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.favorite_search_text).getVisibility());

        // An empty list opens with the empty state and nothing to search or delete.
        LocationsActivity again = open("HISTORY");
        assertEquals(View.VISIBLE, again.findViewById(R.id.nothing_to_show).getVisibility());
        assertEquals(1f, again.findViewById(R.id.nothing_to_show).getAlpha(), 0f);
        assertEquals(View.GONE, again.findViewById(R.id.delete_all_favorite).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.favorite_search_text).getVisibility());
    }
}
