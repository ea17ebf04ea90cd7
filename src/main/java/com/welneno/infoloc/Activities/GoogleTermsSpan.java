/*
 * Clickable text span on the terms screen that passes a fixed terms-of-service web address to the
 * activity's openUrl when tapped.
 */
package com.welneno.infoloc.Activities;

import android.text.style.ClickableSpan;
import android.view.View;

class GoogleTermsSpan extends ClickableSpan {
    final TermsAndConditions activity;

    GoogleTermsSpan(TermsAndConditions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl("https://www.google.com/intl/en/policies/terms/");
    }
}
