/*
 * Listener for the end of the search layout's fade that hides the layout once the animation
 * finishes.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final LocationsRevealRunnable holder;

    HideOnAnimationEndListener(LocationsRevealRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.locationsActivity.searchLayout.setVisibility(View.GONE);
        // Alpha is reset to 1 after hiding, so the layout appears fully opaque the next time it is
        // made visible.
        holder.locationsActivity.searchLayout.setAlpha(1);
        super.onAnimationEnd(animation);
    }
}
