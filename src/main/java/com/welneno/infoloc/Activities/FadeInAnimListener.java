package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAnimListener extends AnimatorListenerAdapter {
    /**
     * Fades in holder.item.fadeInView by starting it transparent and visible.
     */
    final ViewHolder holder;

    FadeInAnimListener(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Alpha 0 comes before VISIBLE so the view does not flash at full opacity before the fade
        // begins.
        this.holder.item.fadeInView.setAlpha(0f);
        this.holder.item.fadeInView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
