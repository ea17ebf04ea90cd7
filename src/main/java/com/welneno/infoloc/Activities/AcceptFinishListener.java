/*
 * Closes the acceptance activity on click without writing any preference, so no agreement is
 * recorded.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class AcceptFinishListener implements View.OnClickListener {
    private final AcceptActivity activity;

    AcceptFinishListener(AcceptActivity acceptActivity) {
        this.activity = acceptActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
