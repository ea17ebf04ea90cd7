package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator callback that collapses the third view of the owning dialog item once its fade-out
 * finishes.
 */
class HideViewListener extends AnimatorListenerAdapter {
    final DeleteClickListener owner;

    HideViewListener(DeleteClickListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the faded view no longer takes up layout space.
        owner.item.thirdView.setVisibility(View.GONE);

        super.onAnimationEnd(animation);
    }
}
