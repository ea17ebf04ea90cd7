package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

/**
 * Leave button of the unsaved changes dialog; leaves the given activity without saving.
 */
class LeaveDialogClickListener implements DialogInterface.OnClickListener {
    final LocationsActivity activity;

    LeaveDialogClickListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationsActivity.leaveWithoutSaving(activity);
    }
}
