/*
 * Reads the button through the DeleteClickListener's confirm listener when the animation ends, not
 * at construction, so it acts on whatever button that listener holds at that moment; GONE also
 * frees its layout space.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes deleteListener.confirmListener.deleteAllButton from layout once its animation ends.
 */
class HideViewAnimListener extends AnimatorListenerAdapter {
    final DeleteClickListener deleteListener;

    HideViewAnimListener(DeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deleteListener.confirmListener.deleteAllButton.setVisibility(View.GONE);
        super.onAnimationStart(animation);
    }
}
