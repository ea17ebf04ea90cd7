/*
 * Fades a fixed view in or out on each click. If it is visible, alpha is animated to 0 and
 * ImageToggleHideEndListener sets it GONE at the end; otherwise alpha goes to 1 and
 * ImageToggleShowStartListener makes it visible as the fade starts.
 */
package com.welneno.infoloc.Activities;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

class ImageToggleClickListener implements View.OnClickListener {

    final ImageActivity imageActivity;
    final View view;

    ImageToggleClickListener(ImageActivity imageActivity, View view)
    {
        this.imageActivity = imageActivity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        ViewPropertyAnimator animator;
        AnimatorListenerAdapter listener;
        // The stored view decides the direction, not the clicked view passed in. Its visibility
        // flag, not its alpha, picks between fading in and fading out.
        if (this.view.getVisibility() == View.VISIBLE) {
            animator = this.view.animate().alpha(0.0f).setDuration(imageActivity.getResources().getInteger(android.R.integer.config_shortAnimTime));
            listener = new ImageToggleHideEndListener(this);
        } else {
            animator = this.view.animate().alpha(1.0f).setDuration(imageActivity.getResources().getInteger(android.R.integer.config_shortAnimTime));
            listener = new ImageToggleShowStartListener(this);
        }
        // The listener is attached after the fade is set up. ViewPropertyAnimator starts on the
        // next frame, so the start and end callbacks still fire.
        animator.setListener(listener);
    }
}
