/*
 * Dialog button listener for AddFavoriteActivity whose click does nothing itself; the dialog's own
 * dismissal on a button press is the only effect.
 */
package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

class AddFavoriteCancelListener implements DialogInterface.OnClickListener {
    private final AddFavoriteActivity activity;

    AddFavoriteCancelListener(AddFavoriteActivity addFavoriteActivity) {
        this.activity = addFavoriteActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
