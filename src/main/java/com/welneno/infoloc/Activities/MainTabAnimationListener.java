/*
 * Reacts only to the end of an animation on MainTabActivity by turning off the drawer indicator
 * and showing the up arrow.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;

class MainTabAnimationListener implements Animator.AnimatorListener {
    private final MainTabActivity activity;

    MainTabAnimationListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancelled animator also calls onAnimationEnd after onAnimationCancel, so this runs on
        // cancel too.
        activity.drawerToggle.setDrawerIndicatorEnabled(false);
        // getSupportActionBar returns null without an action bar, so an action bar must be set
        // before this point.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
