/*
 * Animator callback that sets the given LinearLayout to GONE when its animation starts rather than
 * when it ends. The layout disappears and gives up its space at once while the animation runs.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

class MainTabLayoutHideListener extends AnimatorListenerAdapter {

    final MainTabActivity mainTabActivity;
    final LinearLayout layout;

    MainTabLayoutHideListener(MainTabActivity mainTabActivity, LinearLayout layout)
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
