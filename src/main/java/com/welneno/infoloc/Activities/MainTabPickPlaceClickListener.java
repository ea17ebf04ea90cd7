package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * The pick-place button starts a new place pick on the main tab.
 */
class MainTabPickPlaceClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    MainTabPickPlaceClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }


    @Override
    public void onClick(View view) {
        mainTabActivity.launchPlacePicker();
    }
}
