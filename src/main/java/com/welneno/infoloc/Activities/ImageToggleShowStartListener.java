/*
 * Start callback for the fade-in started by ImageToggleClickListener. When the animation begins it
 * sets the toggled view's alpha to 0 and makes the view VISIBLE, since the hide path left it GONE.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ImageToggleShowStartListener extends AnimatorListenerAdapter {

    final ImageToggleClickListener toggle;

    ImageToggleShowStartListener(ImageToggleClickListener toggle)
    {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        toggle.view.setAlpha(0f);
        toggle.view.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
