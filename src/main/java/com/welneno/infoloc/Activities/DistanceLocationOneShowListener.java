/*
 * Animator callback that makes the activity's locationOneView visible as soon as its animation
 * starts, so the view is on screen for the whole animation instead of appearing afterwards.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DistanceLocationOneShowListener extends AnimatorListenerAdapter {

    final DistanceActivity distanceActivity;

    DistanceLocationOneShowListener(DistanceActivity distanceActivity)
    {
        this.distanceActivity = distanceActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        distanceActivity.locationOneView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
