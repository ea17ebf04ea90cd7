/*
 * Prepares the confirm listener's empty view for a fade-in driven by an animator. At animation
 * start the view is set fully transparent before it becomes visible, so it rises from alpha zero
 * without flashing opaque.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAnimListener extends AnimatorListenerAdapter {
    /**
     * Fades in deleteListener.confirmListener.emptyView by starting it transparent and visible.
     */
    final DeleteClickListener deleteListener;

    FadeInAnimListener(DeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        deleteListener.confirmListener.emptyView.setAlpha(0f);
        deleteListener.confirmListener.emptyView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
