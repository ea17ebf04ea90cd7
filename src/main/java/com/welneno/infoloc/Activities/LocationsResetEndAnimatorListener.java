/*
 * At the end of an animation, removes LocationsActivity's search layout from the layout with GONE
 * and clears the search field's text.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LocationsResetEndAnimatorListener extends AnimatorListenerAdapter {
    final LocationsActivity locationsActivity;

    LocationsResetEndAnimatorListener(LocationsActivity activity) {
        locationsActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        locationsActivity.searchLayout.setVisibility(View.GONE);
        locationsActivity.searchEdit.setText("");
        super.onAnimationEnd(animation);
    }
}
