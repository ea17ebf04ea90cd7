/*
 * Shows one stored image full screen, with a caption from the NAME_DETAILS extra. The image bytes
 * come from the favorite_table row whose _id arrives in the ID_LOCATIONS extra; they are read and
 * decoded, and the database is closed, before the layout is set. The toolbar view is passed to
 * ImageToggleClickListener, which handles taps on the image.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welneno.infoloc.R;

import app.data.AppDatabaseHelper;

public class ImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent selectedImage = getIntent();
        // A missing extra yields 0; the id is a Long, so placing it in the selection string gives
        // plain digits.
        Long id = selectedImage.getLongExtra("ID_LOCATIONS", 0);
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("favorite_table", new String[] {"_id", "column_image"},
                "_id=" + id, null, null, null, null);
        Bitmap bitmap;
        try {
            // Only the first matching row is used; with no match, getBlob fails and the exception
            // leaves onCreate once the finally block has run. Bytes that cannot be decoded give a
            // null bitmap.
            cursor.moveToNext();
            byte[] bytes = cursor.getBlob(1);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } finally {
            // The cursor and the database are closed after decoding, or when it throws. The bitmap
            // does not depend on them.
            cursor.close();
            dbHelper.close();
        }
        String name = selectedImage.getStringExtra("NAME_DETAILS");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        View toolbar = findViewById(R.id.toolbar_image);
        findViewById(R.id.backBtnImage).setOnClickListener(new ImageBackClickListener(this));
        TextView infoText = findViewById(R.id.name_image);
        infoText.setText(name);
        ImageView imageView = findViewById(R.id.image_full);

        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new ImageToggleClickListener(this, toolbar));
    }
}
