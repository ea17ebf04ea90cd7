/*
 * Sends a click on the image screen's back control to ImageActivity.onBackPressed, which matches
 * the system back key.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class ImageBackClickListener implements View.OnClickListener {

    final ImageActivity imageActivity;

    ImageBackClickListener(ImageActivity imageActivity)
    {
        this.imageActivity = imageActivity;
    }

    @Override
    public void onClick(View view) {
        imageActivity.onBackPressed();
    }
}
