/*
 * Animator callback that makes the activity's locationTwoView visible as soon as its animation
 * starts, so the view stays on screen for the whole animation instead of appearing afterwards.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DistanceLocationTwoShowListener extends AnimatorListenerAdapter {

    final DistanceActivity distanceActivity;

    DistanceLocationTwoShowListener(DistanceActivity distanceActivity)
    {
        this.distanceActivity = distanceActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        distanceActivity.locationTwoView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
