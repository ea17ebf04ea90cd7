/*
 * Animator callback that, when the animation starts, makes a LinearLayout visible at zero opacity,
 * ready for the animation to raise its alpha.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

class LayoutFadeInListener extends AnimatorListenerAdapter {
    private final MainTabActivity activity;
    private final LinearLayout layout;

    LayoutFadeInListener(MainTabActivity mainTabActivity, LinearLayout linearLayout) {
        this.activity = mainTabActivity;
        this.layout = linearLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Alpha goes to 0 before the layout becomes visible, so its first drawn frame is already
        // transparent.
        layout.setAlpha(0.0f);
        layout.setVisibility(View.VISIBLE);
        super.onAnimationStart(animator);
    }
}
