/*
 * Readies a given view for a fade-in: at animation start its alpha drops to zero before it becomes
 * visible, so the animator grows it from transparent.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewAnimListener extends AnimatorListenerAdapter {
    final View view;
    final LocationsActivity activity;

    ShowViewAnimListener(LocationsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.setAlpha(0f);
        this.view.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
