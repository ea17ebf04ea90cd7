/*
 * Animator callback that hides the given LinearLayout by setting it GONE as soon as its animation
 * starts, not at the end. The layout leaves the screen and frees its space right away.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

class MainTabSecondLayoutHideListener extends AnimatorListenerAdapter {

    final MainTabActivity mainTabActivity;
    final LinearLayout layout;

    MainTabSecondLayoutHideListener(MainTabActivity mainTabActivity, LinearLayout layout)
    {
        this.mainTabActivity = mainTabActivity;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.setVisibility(View.GONE);
        super.onAnimationStart(animation);
    }
}
