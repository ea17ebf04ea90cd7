/*
 * Dialog button listener that forwards the click to AddFavoriteActivity.onDialogConfirmed. The
 * dialog and the button index are ignored.
 */
package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

class AddFavoriteConfirmListener implements DialogInterface.OnClickListener {
    private final AddFavoriteActivity activity;

    AddFavoriteConfirmListener(AddFavoriteActivity addFavoriteActivity) {
        this.activity = addFavoriteActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onDialogConfirmed();
    }
}
