/*
 * When an animation ends, LocationsActivity's search layout is set to GONE so it no longer takes
 * layout space, and its search text is emptied.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LocationsResetAnimatorListener extends AnimatorListenerAdapter {
    final LocationsActivity locationsActivity;

    LocationsResetAnimatorListener(LocationsActivity activity) {
        locationsActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        locationsActivity.searchLayout.setVisibility(View.GONE);
        locationsActivity.searchEdit.setText("");
        super.onAnimationStart(animation);
    }
}
