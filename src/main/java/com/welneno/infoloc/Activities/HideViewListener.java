/*
 * Sets the search button to GONE when its fade-out ends; the fade only takes alpha to 0, while
 * GONE also frees its layout space and stops it taking taps.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator callback that collapses the search button once its fade-out
 * finishes.
 */
class HideViewListener extends AnimatorListenerAdapter {
    final DeleteClickListener deleteListener;

    HideViewListener(DeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deleteListener.confirmListener.searchButton.setVisibility(View.GONE);

        super.onAnimationEnd(animation);
    }
}
