/*
 * Sends the favorites close tap to LocationsActivity.onBackPressed, so search and unsaved-change
 * checks still run.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class FavoriteCloseListener implements View.OnClickListener {
    final LocationsActivity activity;

    FavoriteCloseListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
