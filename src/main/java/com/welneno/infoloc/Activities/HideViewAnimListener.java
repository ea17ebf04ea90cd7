package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes holder.item.secondView from layout once its animation ends.
 */
class HideViewAnimListener extends AnimatorListenerAdapter {
    final DeleteClickListener holder;

    HideViewAnimListener(DeleteClickListener listener) {
        this.holder = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.holder.item.secondView.setVisibility(View.GONE);
        super.onAnimationStart(animation);
    }
}
