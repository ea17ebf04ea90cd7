/*
 * Hides the main activity's progress bar when run, on whichever handler or thread it is posted to.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

import com.welneno.infoloc.R;

class HideProgressRunnable implements Runnable {
    final MainTabActivity activity;

    HideProgressRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }
}
