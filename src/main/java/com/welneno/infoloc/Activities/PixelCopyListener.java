/*
 * Completion callback for the PixelCopy request made by ScreenshotClickListener. On success it
 * compresses the filled bitmap to PNG and passes the bytes to AddFavoriteActivity.saveFavorite.
 */
package com.welneno.infoloc.Activities;

import android.graphics.Bitmap;
import android.view.PixelCopy;

class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    /**
     * Held only to reach its package-visible activity field.
     */
    private final ScreenshotClickListener clickListener;
    private final Bitmap bitmap;

    PixelCopyListener(ScreenshotClickListener screenshotClickListener, Bitmap bitmap) {
        this.clickListener = screenshotClickListener;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        // On any failure nothing is saved and no favorite is created.
        if (copyResult == PixelCopy.SUCCESS) {
            this.clickListener.activity.saveFavorite(AddFavoriteActivity.compressToPng(this.bitmap));
        }
    }
}
