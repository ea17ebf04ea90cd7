/*
 * Moves the tutorial ViewPager back one page. On the first page the requested index is -1, and
 * ViewPager clamps it to 0, so the page stays the same.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class TutorialPreviousClickListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;

    TutorialPreviousClickListener(TutorialActivity tutorialActivity)
    {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onClick(View view) {
        tutorialActivity.pager.setCurrentItem(tutorialActivity.pager.getCurrentItem() - 1);
    }
}
