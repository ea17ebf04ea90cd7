/*
 * Clickable text span on the acceptance screen that passes a fixed web address to the activity's
 * openLink when tapped.
 */
package com.welneno.infoloc.Activities;

import android.text.style.ClickableSpan;
import android.view.View;

class WebsiteSpan extends ClickableSpan {
    final AcceptActivity activity;

    WebsiteSpan(AcceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openLink("https://app-docs.example/InfoLoc/");
    }
}
