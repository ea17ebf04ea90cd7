package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * Save goes through the storage permission request rather than saving directly.
 */
class AddFavoriteSaveListener implements View.OnClickListener {
    private final AddFavoriteActivity activity;

    AddFavoriteSaveListener(AddFavoriteActivity addFavoriteActivity) {
        this.activity = addFavoriteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.requestStoragePermissions();
    }
}
