/*
 * Fallback launcher for CustomTabsManager that opens a URI with a plain ACTION_VIEW intent from
 * the activity it is given.
 */
package com.welneno.infoloc.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.data.CustomTabsManager;

class TermsUrlOpener implements CustomTabsManager.FallbackLauncher {
    private final TermsAndConditions conditions;

    TermsUrlOpener(TermsAndConditions termsAndConditions) {
        this.conditions = termsAndConditions;
    }

    @Override
    public void launch(Activity activity, Uri uri) {
        // Only the URI is set, so the system picks which app handles the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
