/*
 * Handles the yellow choice: hides the check mark for the current backgroundIndex, then calls
 * selectBackground with index 1, which BackgroundCancelListener maps to R.color.yellow.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class YellowBackgroundClickListener implements View.OnClickListener {
    private final MainTabActivity activity;

    YellowBackgroundClickListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideColorCheck(activity.backgroundIndex);
        activity.selectBackground(1);
    }
}
