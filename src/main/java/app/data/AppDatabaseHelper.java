/*
 * Opens the local SQLite database file through SQLiteOpenHelper and defines its two tables:
 * favorites, which keep an image blob, and history, which keeps text. Both tables share the id,
 * name, coordinates and date columns.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context) {
        super(context, "favorite.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String favoriteTableQuery = "CREATE TABLE favorite_table(_id INTEGER PRIMARY KEY,column_name TEXT,column_coords TEXT,column_date INTEGER,column_image BLOB)";
        db.execSQL(favoriteTableQuery);
        String historyTableQuery = "CREATE TABLE history_table(_id INTEGER PRIMARY KEY,column_name TEXT,column_coords TEXT,column_date INTEGER,column_text TEXT)";
        db.execSQL(historyTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade keeps no data. Both tables are dropped and rebuilt through onCreate, so
        // raising the version passed in the constructor erases every saved favorite and history
        // row.
        db.execSQL("DROP TABLE IF EXISTS favorite_table");
        db.execSQL("DROP TABLE IF EXISTS history_table");
        onCreate( db );

    }
}
