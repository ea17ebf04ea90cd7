/*
 * Dialog button listener for LocationsActivity whose click handler does nothing, leaving any
 * effect to the dialog's default handling.
 */
package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final LocationsActivity activity;

    NoOpDialogClickListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
