/*
 * Drives the main activity's drawer toggle from a value animator, passing each animated value on
 * as a drawer slide offset.
 */
package com.welneno.infoloc.Activities;

import android.animation.ValueAnimator;

class AnimationValueListener implements ValueAnimator.AnimatorUpdateListener {
    final MainTabActivity activity;

    AnimationValueListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that produces float values.
        float slideOffset = (float) valueAnimator.getAnimatedValue();
        activity.drawerToggle.onDrawerSlide(activity.drawerLayout, slideOffset);
    }
}
