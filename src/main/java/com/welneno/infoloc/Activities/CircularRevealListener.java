package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Once the search bar is fully revealed, puts the cursor in the search field and opens the
 * keyboard, which onBackPressed hides again.
 */
class CircularRevealListener extends AnimatorListenerAdapter {
    final RevealClickListener listener;

    CircularRevealListener(RevealClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.activity.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(listener.activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
        super.onAnimationEnd(animation);
    }
}
