/*
 * When an animation ends, the owning LocationSearchWatcher's emptyView is set to GONE, so it no
 * longer takes space in the layout.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LocationsSecondaryHideListener extends AnimatorListenerAdapter {
    final LocationSearchWatcher owner;

    LocationsSecondaryHideListener(LocationSearchWatcher watcher) {
        owner = watcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.emptyView.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
