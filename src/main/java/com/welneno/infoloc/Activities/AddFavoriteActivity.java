package com.welneno.infoloc.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.welneno.infoloc.R;

import app.data.AppDatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddFavoriteActivity extends AppCompatActivity {
    /**
     * Nonzero means a photo was taken and leaving should ask for confirmation first.
     */
    int hasUnsavedChanges = 0;
    /**
     * Nonzero once a photo is shown; saving then captures it with its caption.
     */
    int photoTaken = 0;
    /**
     * Field: photoFile
     * Type: File
     * Description: Instance variable for the photofile
     * Relationships: association
     */
    private File photoFile = null;
    /**
     * Field: photoView
     * Type: ImageView
     * Description: Instance variable for the photo view
     * Relationships: aggregation
     */
    private ImageView photoView;
    /**
     * Field: descriptionInput
     * Type: EditText
     * Description: Instance variable for descrition input
     * Relationships: aggregation
     */
    private EditText descriptionInput;

    /**
     * This method rotates a bitmap
     *
     * @param src: the bitmap to rotate
     * @param degree: the degree with which it must be rotated
     */
    public static Bitmap rotateBitmap(Bitmap src, float degree)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on, so rotation by 90 or 270 swaps width and height in the result.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * A method which determines theme for the add favorite activity
     *
     * @param barTheme: the theme used when the color bar is enabled
     * @param reverse: the theme used otherwise
     */
    private void applyTheme(int barTheme, int reverse) {
        SharedPreferences colorPref = PreferenceManager.getDefaultSharedPreferences(this);
        if (colorPref.getBoolean("color_bar", true))
            setTheme(barTheme);
        else
            setTheme(reverse);
    }

    /**
     * This function saves a favorite to the database
     *
     * @param image: The a byte array representing a favorites photo
     */
    void saveFavorite(byte[] image)
    {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(this.getApplicationContext());
        String description = descriptionInput.getText().toString();

        // Trailing spaces are trimmed, as the title shown on the photo.
        if(!description.equals("") && description.length() > 0) {
            while(description.length() > 0 && description.substring(description.length() - 1).equals(" ")) {
                description = description.substring(0, description.length() - 1);
            }
        }

        // The typed title names the favorite; without one, the place's own name does.
        if(description.equals("")) {
            description = getIntent().getStringExtra("PLACE_NAME");
        }
        ContentValues values = new ContentValues();
        values.put("column_name",description);
        values.put("column_coords",getIntent().getStringExtra("PLACE_COORDS"));
        values.put("column_date", System.currentTimeMillis());

        // The stored photo is the PNG byte array passed in, possibly null if compression failed.
        values.put("column_image", image);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert("favorite_table", null, values);
        dbHelper.close();

        // Cleared before onBackPressed so the unsaved changes dialog does not appear after a save.
        hasUnsavedChanges = 0;
        onBackPressed();
    }

    /**
     * The "leave" button of the unsaved changes dialog: leaves without saving the favorite.
     */
    void onDialogConfirmed()
    {
        finish();
    }

    /**
     * This method compresses a bitmap to png format
     *
     * @param bitmap: the bitmap to compress
     */
    public static byte[] compressToPng(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = null;
        byte[] pngBytes = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            pngBytes = baos.toByteArray();
        } catch (Exception e) {
            // Returns null on failure; the finally block still closes the stream.
            return null;
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
            }
        }
        return pngBytes;
    }

    /**
     * This method request storage permissions
     *
     */
    final void requestStoragePermissions() {
        // Both read and write storage are needed, because the camera writes its output into the
        // public DCIM folder.
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1111);
        } else {
            launchCamera();
        }
    }

    /**
     * This method starts camera
     *
     */
    private void launchCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A fixed file name, so each capture overwrites the last one; the file is deleted after it
        // is read.
        photoFile = new File(directory, "CameraDemo.jpeg");
        Uri photoURI;
        // Above API 23 a content URI from the FileProvider is passed, since file URIs handed to
        // other apps throw on newer versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            photoURI = FileProvider.getUriForFile(this, "com.welneno.infoloc.provider", photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Only starts the capture when some camera app can handle it; otherwise the tap does
        // nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * A method which determines the seasonal theme for the add favorite activity
     */
    private void applySeasonalTheme()
    {
        Date timeNow = new Date();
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
            default:
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
                break;
        }
    }

    /**
     * A method which overrides the usual behaviour of onActivityResult
     *
     * @param requestCode: an int
     * @param resultCode: an int
     * @param data: An Intent instance
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                System.out.println("Here");

                Bitmap photo;
                Uri photoURI;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // The URI must be built exactly as in launchCamera so the same file is read
                    // back.
                    photoURI = FileProvider.getUriForFile(this, "com.welneno.infoloc.provider", photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoURI);
                ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
                // Camera apps often store pixels unrotated and record the turn in EXIF; the
                // rotation below makes the bitmap upright.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        photo = rotateBitmap(photo, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        photo = rotateBitmap(photo, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        photo = rotateBitmap(photo, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }

                photoFile.delete();

                double ratio = 1;
                if (photo.getWidth() >= 500 && photo.getHeight() >= 500) {
                    // Integer division: for a width of 1000 the ratio is 2, giving 500 by h/2. The
                    // ratio is never 0, because the width is at least 500.
                    ratio = (photo.getWidth() / 480);
                }

                Bitmap scaledPhoto = Bitmap.createScaledBitmap(photo, (int)(photo.getWidth() / ratio), (int)(photo.getHeight() / ratio), true);
                photoView.setImageBitmap(scaledPhoto);

                View photoLayout = findViewById(R.id.photo_layout);
                photoLayout.setVisibility(View.VISIBLE);
                TextView photoText = findViewById(R.id.take_photo);
                String takeAnotherPhotoText = getResources().getString(R.string.take_another_photo);
                photoText.setText(takeAnotherPhotoText);
                // Set only once the photo is shown; a photo that can't be read changes nothing.
                hasUnsavedChanges = 1;
                photoTaken = 1;
            }
        }
        catch (Exception e)
        {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A method which overrides the usual behaviour of onBackPressed
     *
     */
    @Override
    public void onBackPressed() {
        // Leaving with a photo taken asks for confirmation; the listeners decide whether to stay
        // or leave.
        if(hasUnsavedChanges != 0)
        {
            AlertDialog dialog;
            dialog = new AlertDialog.Builder(this).setNegativeButton(R.string.stay_dialog, new AddFavoriteCancelListener(this)).setPositiveButton(R.string.leave_dialog, new AddFavoriteConfirmListener(this)).setMessage(R.string.changes_dialog).create();
            dialog.show();
        }
        else
            super.onBackPressed();
    }

    /**
     * A method which overrides the usual behaviour of onCreate
     *
     * @param savedInstanceState: A bundle instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        if(!sharedPref.getBoolean("theme_check", false))
        {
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
            applyTheme(barTheme, reverseTheme);
        }
        else
        {
            applySeasonalTheme();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favorite);

        final TextView photoText = findViewById(R.id.photo_text);
        findViewById(R.id.close_add_favorite).setOnClickListener(new AddFavoriteBackListener(this));

        /*
        Saving favorites details to database
         */
        findViewById(R.id.save_add_favorite).setOnClickListener(new ScreenshotClickListener(this));
        photoView = findViewById(R.id.image_add_favorite);
        descriptionInput = findViewById(R.id.add_text_favorite);
        descriptionInput.addTextChangedListener(new TitleTextWatcher(this, photoText));
        findViewById(R.id.take_photo).setOnClickListener(new AddFavoriteTakePhotoListener(this));
        int[] attrs = { R.attr.colorPrimary };
        TypedArray typedArray = this.getTheme().obtainStyledAttributes(attrs);
        // The primary color tints the text field underline; 0 is used if the attribute is missing.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();

        descriptionInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * A method which overrides the usual behaviour of onRequestPermissionsResult
     *
     * @param requestCode: An int
     * @param permissions: An array of permissions
     * @param grantResults: A type permission
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Only the first result is checked, which is the read permission in the requested order.
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults);
        if (requestCode == 1111 && grantResults.length > 0
                && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }
    }
}
