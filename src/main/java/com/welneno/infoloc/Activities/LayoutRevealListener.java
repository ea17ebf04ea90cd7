/*
 * Shows a LinearLayout at the start of an animation, first making it fully transparent so the
 * animation can fade it in from nothing.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

class LayoutRevealListener extends AnimatorListenerAdapter {
    private final MainTabActivity activity;
    private final LinearLayout layout;

    LayoutRevealListener(MainTabActivity mainTabActivity, LinearLayout linearLayout) {
        this.activity = mainTabActivity;
        this.layout = linearLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Setting visibility before alpha could draw one frame at full opacity; this order avoids
        // that.
        layout.setAlpha(0.0f);
        layout.setVisibility(View.VISIBLE);
        super.onAnimationStart(animator);
    }
}
