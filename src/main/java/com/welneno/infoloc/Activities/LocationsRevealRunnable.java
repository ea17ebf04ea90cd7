/*
 * On API 21 and later, reveals LocationsActivity's search layout with a 300 ms circular reveal
 * centred at the anchor view's right and bottom edges. The radius grows from 0 to the layout's
 * width. Below API 21, run does nothing.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

class LocationsRevealRunnable implements Runnable {
    final LocationsActivity locationsActivity;

    LocationsRevealRunnable(LocationsActivity activity) {
        locationsActivity = activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Animator revealAnimator = ViewAnimationUtils.createCircularReveal(locationsActivity.searchLayout,
                    locationsActivity.anchorView.getRight(),
                    locationsActivity.anchorView.getBottom(),
                    0.0F, locationsActivity.searchLayout.getWidth());
            revealAnimator.setDuration(300L);
            revealAnimator.addListener(new HideOnAnimationEndListener(this));
            // The layout becomes visible only after its alpha is set to 0, so it is transparent
            // when the reveal starts.
            locationsActivity.searchLayout.setAlpha(0.0F);
            locationsActivity.searchLayout.setVisibility(View.VISIBLE);
            revealAnimator.start();
        }
    }
}
