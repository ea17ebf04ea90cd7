/*
 * Clickable text span on the acceptance screen that opens the full terms and conditions screen
 * above it, leaving the acceptance screen running beneath.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class TermsSpan extends ClickableSpan {
    final AcceptActivity activity;

    TermsSpan(AcceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TermsAndConditions.class);
        activity.startActivity(intent);
    }
}
