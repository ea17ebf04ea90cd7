/*
 * Runs when the pre-Lollipop fade animation begins: the search layout gets zero alpha before it
 * becomes visible, so it does not appear at full opacity before the fade updates it.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RevealAnimatorListener extends AnimatorListenerAdapter{
    final RevealClickListener listener;

    RevealAnimatorListener(RevealClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.activity.searchLayout.setAlpha(0.0f);
        listener.activity.searchLayout.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
