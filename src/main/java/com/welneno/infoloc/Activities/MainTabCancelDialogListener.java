/*
 * Dialog button handler on the main tab whose only action is to cancel the dialog it belongs to,
 * which dismisses it; the button index is ignored.
 */
package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

class MainTabCancelDialogListener implements DialogInterface.OnClickListener {

    final MainTabActivity mainTabActivity;

    MainTabCancelDialogListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
