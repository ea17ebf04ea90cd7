/*
 * Sends a view click to AddFavoriteActivity.onBackPressed, so it goes through the same handling as
 * the system Back key.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class AddFavoriteBackListener implements View.OnClickListener {
    private final AddFavoriteActivity activity;

    AddFavoriteBackListener(AddFavoriteActivity addFavoriteActivity) {
        this.activity = addFavoriteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
