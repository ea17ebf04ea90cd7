/*
 * Click handler for one background swatch: it clears the check mark at the activity's current
 * backgroundIndex, then selects background 4 on the MainTabActivity.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class PurpleBackgroundClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    PurpleBackgroundClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        mainTabActivity.hideColorCheck(mainTabActivity.backgroundIndex);
        mainTabActivity.selectBackground(4);
    }
}
