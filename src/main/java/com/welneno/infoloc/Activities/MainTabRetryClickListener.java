package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * Retry opens the place autocomplete rather than reloading.
 */
class MainTabRetryClickListener implements View.OnClickListener {
    final MainTabActivity mainActivity;

    MainTabRetryClickListener(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.launchAutocomplete();
    }
}
