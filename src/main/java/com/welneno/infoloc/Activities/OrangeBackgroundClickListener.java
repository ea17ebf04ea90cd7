/*
 * Click handler for one background swatch: it clears the check mark at the activity's current
 * backgroundIndex, then selects background 7 on the MainTabActivity.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class OrangeBackgroundClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    OrangeBackgroundClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        this.mainTabActivity.hideColorCheck(mainTabActivity.backgroundIndex);
        mainTabActivity.selectBackground(7);
    }
}
