/*
 * Moves the tutorial ViewPager forward one page. On the last page the requested index is past the
 * end, and ViewPager clamps it, so the page stays the same.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;

    TutorialNextClickListener(TutorialActivity tutorialActivity)
    {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onClick(View view) {
        tutorialActivity.pager.setCurrentItem(tutorialActivity.pager.getCurrentItem() + 1);
    }
}
