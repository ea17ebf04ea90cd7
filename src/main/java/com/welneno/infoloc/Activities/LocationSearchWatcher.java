/*
 * Re-runs a name search against the activity's current location table each time the search text
 * changes, rebuilding the activity's items list and a fresh LocationsAdapter from the matching
 * rows. It also shows or hides the clear button and the empty view to match the text and the
 * result count. The activity supplies the database helper, the table name and the title, and
 * receives the new items and adapter, so those fields are shared state that every keystroke
 * rewrites.
 */
package com.welneno.infoloc.Activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.adapters.LocationsAdapter;
import app.core.common.models.LocationItem;

import java.util.ArrayList;

class LocationSearchWatcher implements TextWatcher {
    final LocationsActivity activity;
    final View clearButton;
    final View emptyView;
    final RecyclerView recyclerView;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    LocationSearchWatcher(LocationsActivity activity, View clearButton, View emptyView, RecyclerView recyclerView) {
        this.activity = activity;
        this.clearButton = clearButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query;
        // The clear button hides when the text is empty and appears only while there is text and
        // the search layout is not gone; otherwise its visibility is left unchanged.
        if (editable.length() <= 0) {
            this.clearButton.setVisibility(View.GONE);
        } else if (this.activity.searchLayout.getVisibility() != View.GONE) {
            this.clearButton.setVisibility(View.VISIBLE);
        }

        query = editable.toString();

        // Strip trailing, then leading spaces
        while (!query.equals("") && query.substring(query.length() - 1).equals(" ")) {
            query = query.substring(0, query.length() - 1);
        }
        // Only space characters are removed, so tabs and other whitespace stay in the query.
        while (!query.equals("") && query.substring(0, 1).equals(" ")) {
            query = query.substring(1);
        }

        SQLiteDatabase database = this.activity.dbHelper.getReadableDatabase();

        Cursor cursor;
        // An empty or all-space query lists every row, choosing the image column for
        // favorite_table and the text column for any other table.
        if (query.equals("")) {
            cursor = database.query(this.activity.tableName, new String[]{"_id", "column_name", "column_coords", "column_date", this.activity.tableName.equals("favorite_table") ? "column_image" : "column_text"}, null, null, null, null, null);
        } else {
            ArrayList<String> args = new ArrayList<>();
            if (query.contains(" ")) {
                // Every word of the query must appear in the name
                String sql = "SELECT * FROM " + this.activity.tableName + " where column_name LIKE ?";
                // For "new  york" the SQL becomes one LIKE select INTERSECT a second one, with
                // args "%new%" and "%york%"; the inner loop below skips the repeated spaces
                // between the words.
                args.add("%" + query.substring(0, query.indexOf(" ")) + "%");

                query = query.substring(query.indexOf(" "));
                while (query.contains(" ")) {
                    while (query.substring(0, 1).equals(" ")) {
                        query = query.substring(1);
                    }

                    // Trailing spaces were already stripped, so the last word runs to the end of
                    // the query, and the outer loop ends once no space remains.
                    String word = query.contains(" ") ? query.substring(0, query.indexOf(" ")) : query.substring(0, query.length());
                    sql = sql + " INTERSECT SELECT * FROM " + this.activity.tableName + " where column_name LIKE ?";
                    args.add("%" + word + "%");
                    if (query.contains(" ")) {
                        query = query.substring(query.indexOf(" "));
                    }
                }

                cursor = database.rawQuery(sql, args.toArray(new String[0]));
            } else {
                args.add("%" + query + "%");
                cursor = database.rawQuery("SELECT * FROM " + this.activity.tableName + " where column_name LIKE ?", args.toArray(new String[0]));
            }
        }

        this.activity.items = new ArrayList<>();
        if (cursor.getCount() >= 1) {
            // Rows are read from last to first, so items holds them in reverse of the cursor's
            // order. Indices 0 to 4 assume the columns _id, column_name, column_coords,
            // column_date and then the image or text column, in that order.
            for (cursor.moveToLast(); !cursor.isBeforeFirst(); cursor.moveToPrevious()) {
                System.out.println(cursor.getString(1));
                if (this.activity.tableName.equals("favorite_table")) {
                    this.activity.items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getBlob(4), null));
                } else {
                    this.activity.items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), null, cursor.getString(4)));
                }
            }

            // When there are results, the empty view fades out over the system's short animation
            // time, and LocationsSecondaryHideListener receives the end of the animation.
            this.emptyView.animate().alpha(0.0F).setDuration(this.activity.getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(new LocationsSecondaryHideListener(this));
        } else {
            // Alpha is reset to 1 because an earlier fade may have left the view transparent.
            this.emptyView.setAlpha(1.0F);
            this.emptyView.setVisibility(View.VISIBLE);
        }

        // A new adapter and layout manager are built on every change instead of updating the old
        // adapter's data.
        LocationsAdapter adapter = new LocationsAdapter(this.activity.items, this.activity, this.activity.title);
        this.activity.adapter = adapter;
        this.recyclerView.setAdapter(this.activity.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.activity.adapter.notifyDataSetChanged();
        // The cursor is closed only after all of its rows have been copied into items.
        cursor.close();
    }
}
