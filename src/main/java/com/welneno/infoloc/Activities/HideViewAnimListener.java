package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes holder.item.hiddenView from layout once its animation ends.
 */
class HideViewAnimListener extends AnimatorListenerAdapter {
    final ViewHolder holder;

    HideViewAnimListener(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.holder.item.hiddenView.setVisibility(View.GONE);
        super.onAnimationStart(animation);
    }
}
