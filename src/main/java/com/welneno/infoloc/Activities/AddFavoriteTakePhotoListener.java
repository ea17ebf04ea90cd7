package com.welneno.infoloc.Activities;

import android.view.View;

/**
 * Take photo goes through the storage permission request before the camera starts.
 */
class AddFavoriteTakePhotoListener implements View.OnClickListener {
    private final AddFavoriteActivity activity;

    AddFavoriteTakePhotoListener(AddFavoriteActivity addFavoriteActivity) {
        this.activity = addFavoriteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.requestStoragePermissions();
    }
}
