package com.welneno.infoloc.Activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Updates four indicator dots as the tutorial pager moves, for pages 0 through 3 only.
 */
class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {

    final TutorialActivity tutorialActivity;
    final View firstDot, secondDot, thirdDot, fourthDot;

    TutorialPageChangeListener(TutorialActivity tutorialActivity, View firstDot, View secondDot, View thirdDot, View fourthDot)
    {
        this.tutorialActivity = tutorialActivity;
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.thirdDot = thirdDot;
        this.fourthDot = fourthDot;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 3 match no case and leave the dots unchanged.
        switch (position) {
            // On the first page only the second and third dots are shown.
            case 0:
                firstDot.setVisibility(View.GONE);
                secondDot.setVisibility(View.VISIBLE);
                thirdDot.setVisibility(View.VISIBLE);
                fourthDot.setVisibility(View.GONE);
                break;
            // Pages 1 and 2 produce the same dot state: first and second dots visible.
            case 1:
                firstDot.setVisibility(View.VISIBLE);
                secondDot.setVisibility(View.VISIBLE);
                thirdDot.setVisibility(View.GONE);
                fourthDot.setVisibility(View.GONE);
                break;
            case 2:
                firstDot.setVisibility(View.VISIBLE);
                secondDot.setVisibility(View.VISIBLE);
                thirdDot.setVisibility(View.GONE);
                fourthDot.setVisibility(View.GONE);
                break;
            // On the last page the first and fourth dots are visible.
            case 3:
                firstDot.setVisibility(View.VISIBLE);
                secondDot.setVisibility(View.GONE);
                thirdDot.setVisibility(View.GONE);
                fourthDot.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
