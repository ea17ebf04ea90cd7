/*
 * When the animation ends, the given view becomes VISIBLE with alpha 0, so it takes its layout
 * space but stays transparent until its alpha changes.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewShowAnimatorListener  extends AnimatorListenerAdapter {
    final LocationsActivity activity;
    final View view;

    ViewShowAnimatorListener(LocationsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        super.onAnimationEnd(animation);
    }
}
