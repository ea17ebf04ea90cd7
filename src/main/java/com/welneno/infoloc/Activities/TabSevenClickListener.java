package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * Selects background 7 after clearing the check mark of the current background.
 */
class TabSevenClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    TabSevenClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        this.mainTabActivity.hideColorCheck(mainTabActivity.backgroundIndex);
        mainTabActivity.selectBackground(7);
    }
}
