package com.welneno.infoloc.Activities;

import android.graphics.Bitmap;
import android.view.PixelCopy;

/**
 * Saves the captured bitmap as PNG when the pixel copy succeeds.
 */
class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    private final ScreenshotClickListener activity;
    private final Bitmap bitmap;

    PixelCopyListener(ScreenshotClickListener screenshotClickListener, Bitmap bitmap) {
        this.activity = screenshotClickListener;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int i) {
        // 0 is PixelCopy.SUCCESS; on any failure nothing is saved and no favorite is created.
        if (i == 0) {
            this.activity.activity.saveFavorite(AddFavoriteActivity.compressToPng(this.bitmap));
        }
    }
}
