/*
 * Shows the locations screen's search layout when clicked, with the animation chosen by API level:
 * older devices fade the alpha in, while Lollipop and later use a circular reveal.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

class RevealClickListener implements View.OnClickListener{
    final LocationsActivity activity;

    RevealClickListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            activity.searchLayout.animate()
                    .alpha(1.0f)
                    .setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new RevealAnimatorListener(this));
        } else{
            // The reveal starts at the anchor view's right and bottom edges and grows from radius
            // 0 to the layout's width over 300 ms; the layout needs a non-zero width, so it must
            // already be laid out.
            Animator animator = ViewAnimationUtils.createCircularReveal(activity.searchLayout,
                    activity.anchorView.getRight(),
                    activity.anchorView.getBottom(),
                    0,
                    activity.searchLayout.getWidth())
                    .setDuration(300);
            animator.addListener(new CircularRevealListener(this));
            // The layout is made visible before the animator starts, so the reveal is drawn from
            // its first frame.
            activity.searchLayout.setVisibility(View.VISIBLE);
            animator.start();
        }
    }
}
