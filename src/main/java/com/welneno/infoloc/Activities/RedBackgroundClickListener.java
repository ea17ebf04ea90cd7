/*
 * Click handler for one background swatch that selects background 2 on the MainTabActivity, after
 * removing the check mark from the previously selected swatch.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class RedBackgroundClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    RedBackgroundClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        // Clears the old index first, because selectBackground updates backgroundIndex.
        mainTabActivity.hideColorCheck(mainTabActivity.backgroundIndex);
        mainTabActivity.selectBackground(2);
    }
}
