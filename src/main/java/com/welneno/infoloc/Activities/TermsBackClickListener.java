/*
 * Click handler that sends the terms screen through its back-press handling, just as the system
 * back key would.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class TermsBackClickListener implements View.OnClickListener {
    final TermsAndConditions activity;

    TermsBackClickListener(TermsAndConditions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
