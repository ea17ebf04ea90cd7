/*
 * When the animation ends, the given view is set to GONE, so it stops taking layout space once any
 * fade has finished.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewHideAnimatorListener extends AnimatorListenerAdapter {
    final LocationsActivity activity;
    final View view;

    ViewHideAnimatorListener(LocationsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
