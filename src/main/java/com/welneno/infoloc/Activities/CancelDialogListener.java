/*
 * Negative button of the dialog built by ConfirmDialogClickListener; a click only lets the dialog
 * dismiss and changes no data.
 */
package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final ConfirmDialogClickListener outer;

    CancelDialogListener(ConfirmDialogClickListener outer){
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
