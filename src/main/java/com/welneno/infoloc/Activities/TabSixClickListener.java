package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * Selects background 6 after clearing the check mark of the current background.
 */
class TabSixClickListener implements View.OnClickListener {

    final MainTabActivity mainTabActivity;

    TabSixClickListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        this.mainTabActivity.hideColorCheck(mainTabActivity.backgroundIndex);
        mainTabActivity.selectBackground(6);
    }
}
