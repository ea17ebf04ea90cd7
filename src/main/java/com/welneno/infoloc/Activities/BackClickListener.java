/*
 * Click handler that hands a view click to the settings activity's back-press handling, just as
 * the system back key would.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    BackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
