/*
 * Routes a close tap to LocationsActivity.onBackPressed, so it goes through that method's
 * search-closing and unsaved-changes handling.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class ColorCloseListener implements View.OnClickListener {
    final LocationsActivity activity;

    ColorCloseListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
