/*
 * Sends a view click to ThemesDemoActivity.onBackPressed, so it goes through the same handling as
 * the system Back key.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class ThemesBackListener implements View.OnClickListener {
    private final ThemesDemoActivity activity;

    ThemesBackListener(ThemesDemoActivity themesDemoActivity) {
        this.activity = themesDemoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
