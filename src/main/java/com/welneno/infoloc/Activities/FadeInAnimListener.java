package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAnimListener extends AnimatorListenerAdapter {
    /**
     * Fades in holder.item.firstView by starting it transparent and visible.
     */
    final DeleteClickListener holder;

    FadeInAnimListener(DeleteClickListener listener) {
        this.holder = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Alpha 0 comes before VISIBLE so the view does not flash at full opacity before the fade
        // begins.
        this.holder.item.firstView.setAlpha(0f);
        this.holder.item.firstView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
