package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * A tap on the search field opens the place autocomplete.
 */
class MainTabSearchClickListener implements View.OnClickListener {
    final MainTabActivity mainActivity;

    MainTabSearchClickListener(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.launchAutocomplete();
    }
}
