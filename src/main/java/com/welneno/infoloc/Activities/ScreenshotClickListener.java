/*
 * Captures AddFavoriteActivity's image container as a bitmap and saves the favorite with it as PNG
 * bytes. On API 26 and above the capture goes through PixelCopy and finishes in PixelCopyListener.
 * On older versions the view is drawn into a canvas and saved at once.
 */
package com.welneno.infoloc.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.View;

import com.welneno.infoloc.R;

class ScreenshotClickListener implements View.OnClickListener {

    /**
     * Package-visible so PixelCopyListener can call saveFavorite on it.
     */
    final AddFavoriteActivity activity;

    ScreenshotClickListener(AddFavoriteActivity addFavoriteActivity) {
        this.activity = addFavoriteActivity;
    }

    @Override
    public void onClick(View view) {
        byte[] pngBytes = null;
        // With photoTaken at 0 no bitmap is made and saveFavorite gets null.
        if (activity.photoTaken != 0) {
            View imageContainer = activity.findViewById(R.id.image_container);
            // ARGB_8888 takes 4 bytes per pixel, so 1080 by 600 needs about 2.6 MB. createBitmap
            // throws if the container's width or height is 0.
            Bitmap bitmap = Bitmap.createBitmap(imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Copy the on-screen pixels asynchronously; the result is saved in PixelCopyListener
                int[] location = new int[2];
                // PixelCopy reads the whole window, so the rect is built from the container's
                // window position. For example, (0, 200) with size 1080 by 600 gives (0, 200,
                // 1080, 800).
                imageContainer.getLocationInWindow(location);
                try {
                    PixelCopy.request(activity.getWindow(), new Rect(location[0], location[1], location[0] + imageContainer.getWidth(), location[1] + imageContainer.getHeight()), bitmap, new PixelCopyListener(this, bitmap), new Handler());
                    // Returning here keeps the synchronous save below from also running.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request returns without any save, so no favorite is created.
                    return;
                }
            }
            // This path runs below API 26: the view hierarchy is rendered into the bitmap on this
            // thread.
            imageContainer.draw(new Canvas(bitmap));
            pngBytes = AddFavoriteActivity.compressToPng(bitmap);
        }
        activity.saveFavorite(pngBytes);
    }
}
