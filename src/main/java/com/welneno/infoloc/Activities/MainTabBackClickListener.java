/*
 * A click sets MainTabActivity.backArmed to true and then calls onBackPressed, so the flag is
 * already set while that method runs.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class MainTabBackClickListener implements View.OnClickListener {
    final MainTabActivity mainActivity;

    MainTabBackClickListener(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.backArmed = true;
        mainActivity.onBackPressed();
    }
}
