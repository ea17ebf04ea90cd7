/*
 * Exercises AddFavoriteActivity, opened with a place name and coordinates. Typing a title updates
 * the caption under the photo. Taking a photo first requests storage permission and then starts a
 * camera intent whose output goes through a FileProvider. Saving stores the title, the coordinates
 * and a PNG of the captioned photo in favorite_table, read here straight through
 * AppDatabaseHelper. Leaving with unsaved changes asks to stay or leave, and leaving saves
 * nothing.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welneno.infoloc.R;

import java.io.File;
import java.io.FileOutputStream;

import app.data.AppDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a favourite: title, photo, save, and leaving unsaved. */
@RunWith(RobolectricTestRunner.class)
public class AddFavoriteActivityTest {

    private static AddFavoriteActivity open() {
        // The coordinates string is expected back unchanged in column_coords.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFavoriteActivity.class)
                .putExtra("PLACE_NAME", "Sibiu").putExtra("PLACE_COORDS", "45.79, 24.15");
        return Robolectric.buildActivity(AddFavoriteActivity.class, intent).setup().get();
    }

    /**
     * setText fires the text watcher that rebuilds the caption.
     */
    private static void type(Activity activity, String title) {
        ((EditText) activity.findViewById(R.id.add_text_favorite)).setText(title);
    }

    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.photo_text)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the saved PNG is the captured photo with its caption
    public void aPhotoFromTheCameraIsSavedWithThePlace() throws Exception {
        // A camera activity with an ACTION_IMAGE_CAPTURE filter in the default category lets the
        // capture intent resolve to a handler.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // On a device the public folders lie in the shared storage, the FileProvider's root.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Robolectric's external storage root is set to DCIM's parent, so files under DCIM map to
        // the provider root.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        AddFavoriteActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // The trailing spaces are typed on purpose; the saved name must come out trimmed.
        type(activity, "Old town  ");

        // Storage is asked for first; the camera starts once it is granted.
        activity.findViewById(R.id.take_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Request code 1111 names both storage permissions, and the callback below must use the
        // same code.
        assertEquals(1111, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        // Draining this entry makes the next call return the camera intent.
        shadow.getNextStartedActivityForResult(); // the host's permission screen
        // Permissions are granted in the shadow application first, then the callback is called
        // directly with both grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(1111, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri carries the app's FileProvider authority, not a plain file path.
        assertEquals("com.welneno.infoloc.provider", output.getAuthority());

        // The camera writes its picture where it was told and answers OK.
        File photo = new File(dcim, "CameraDemo.jpeg");
        // A blank 64x48 JPEG is written where the camera would put its picture.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        // Idling the main looper lets work posted after the result, such as loading and showing
        // the photo, finish.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_layout).getVisibility());
        assertEquals(activity.getString(R.string.take_another_photo),
                ((TextView) activity.findViewById(R.id.take_photo)).getText().toString());
        // The activity deletes the captured file once the photo is loaded.
        assertFalse(photo.exists());

        // Save captures the photo with its caption and leaves; the typed title names the favourite.
        activity.findViewById(R.id.save_add_favorite).performClick();
        // The save is completed on the main looper, so it must be idled before the table is
        // queried.
        shadowOf(getMainLooper()).idle();
        Cursor c = new AppDatabaseHelper(activity).getReadableDatabase()
                .rawQuery("SELECT column_name, column_coords, column_image FROM favorite_table", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // "Old town  " was stored as "Old town", so trailing spaces are cut before saving.
        assertEquals("Old town", c.getString(0));
        assertEquals("45.79, 24.15", c.getString(1));
        byte[] png = c.getBlob(2);
        // The stored blob decodes to a bitmap, and its size shows that the whole container, photo
        // plus caption, was captured.
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        View container = activity.findViewById(R.id.image_container);
        // The caption band is as wide as the photo, however long the title.
        View image = activity.findViewById(R.id.image_add_favorite);
        assertEquals(image.getWidth(), container.getWidth());
        assertEquals(image.getWidth(), activity.findViewById(R.id.photo_text).getWidth());
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
        c.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTitleShowsInTheCaptionWithoutTrailingSpaces() {
        AddFavoriteActivity activity = open();
        assertEquals("INFOLOC", header(activity));
        type(activity, "Home  ");
        assertEquals("INFOLOC - Home", header(activity));
        type(activity, " Old  town");
        assertEquals("INFOLOC -  Old  town", header(activity));
        type(activity, "   ");
        assertEquals("INFOLOC", header(activity));
    }

    @Test
    public void leavingWithChangesAsksToStayOrLeave() {
        AddFavoriteActivity untouched = open();
        // A camera answer whose photo can't be read (the screen was made again meanwhile) changes nothing.
        untouched.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(untouched.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        untouched.findViewById(R.id.close_add_favorite).performClick();
        // With no change made, closing finishes at once without a dialog.
        assertTrue(untouched.isFinishing());

        AddFavoriteActivity activity = open();
        type(activity, "Home");
        activity.findViewById(R.id.close_add_favorite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.changes_dialog), shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog and keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Back behaves like the close button and asks again.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Cursor c = new AppDatabaseHelper(activity).getReadableDatabase().rawQuery("SELECT * FROM favorite_table", null);
        // Leaving through the positive button discards the favourite, so the table stays empty.
        assertEquals(0, c.getCount());
        c.close();
    }
}
