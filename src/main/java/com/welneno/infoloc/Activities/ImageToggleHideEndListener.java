/*
 * End callback for the fade-out started by ImageToggleClickListener. It sets the toggled view
 * GONE, so it leaves the layout and the next click fades it back in.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ImageToggleHideEndListener extends AnimatorListenerAdapter {

    final ImageToggleClickListener toggle;

    ImageToggleHideEndListener(ImageToggleClickListener toggle)
    {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        toggle.view.setVisibility(View.GONE);
        super.onAnimationEnd(animator);
    }
}
