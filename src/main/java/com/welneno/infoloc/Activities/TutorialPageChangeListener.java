package com.welneno.infoloc.Activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the back, next, skip and got-it buttons that fit the page, for pages 0 through 3 only.
 */
class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {

    final TutorialActivity tutorialActivity;
    final View backButton, nextButton, skipButton, gotItButton;

    TutorialPageChangeListener(TutorialActivity tutorialActivity, View backButton, View nextButton, View skipButton, View gotItButton)
    {
        this.tutorialActivity = tutorialActivity;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.gotItButton = gotItButton;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 3 match no case and leave the buttons unchanged.
        switch (position) {
            // On the first page only the next and skip buttons are shown.
            case 0:
                backButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.VISIBLE);
                gotItButton.setVisibility(View.GONE);
                break;
            // Pages 1 and 2 show the same buttons: back and next.
            case 1:
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                gotItButton.setVisibility(View.GONE);
                break;
            case 2:
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                gotItButton.setVisibility(View.GONE);
                break;
            // On the last page the back and got-it buttons are visible.
            case 3:
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                skipButton.setVisibility(View.GONE);
                gotItButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
