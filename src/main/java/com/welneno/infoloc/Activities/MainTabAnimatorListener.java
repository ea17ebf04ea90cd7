/*
 * Drives the drawer toggle icon from a ValueAnimator, passing each animated value to onDrawerSlide
 * as the slide offset, 0 closed to 1 open.
 */
package com.welneno.infoloc.Activities;

import android.animation.ValueAnimator;

class MainTabAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final MainTabActivity activity;

    MainTabAnimatorListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a float animator such as ValueAnimator.ofFloat.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        activity.drawerToggle.onDrawerSlide(activity.drawerLayout, floatValue);
    }
}
