package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * The refresh button starts a new place pick on the main tab.
 */
class MainTabRefreshClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    MainTabRefreshClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }


    @Override
    public void onClick(View view) {
        mainTabActivity.launchPlacePicker();
    }
}
