/*
 * Click handler for one background swatch: it clears the check mark at the activity's current
 * backgroundIndex, then selects background 6 on the MainTabActivity.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class GreenBackgroundClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    GreenBackgroundClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        this.mainTabActivity.hideColorCheck(mainTabActivity.backgroundIndex);
        mainTabActivity.selectBackground(6);
    }
}
