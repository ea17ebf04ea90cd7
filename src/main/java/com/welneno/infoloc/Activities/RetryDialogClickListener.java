package com.welneno.infoloc.Activities;

import android.content.DialogInterface;

/**
 * Retry button of the load-failure dialog; repeats the load on the given activity.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final LocationsActivity activity;

    RetryDialogClickListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationsActivity.retryLoad(activity);
    }
}
