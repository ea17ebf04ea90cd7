/*
 * Fallback launcher for CustomTabsManager that opens a URI with a plain ACTION_VIEW intent.
 */
package com.welneno.infoloc.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.data.CustomTabsManager;

class AcceptLinkOpener implements CustomTabsManager.FallbackLauncher {
    private final AcceptActivity activity;

    AcceptLinkOpener(AcceptActivity acceptActivity) {
        this.activity = acceptActivity;
    }

    @Override
    public void launch(Activity activity, Uri uri) {
        // The intent carries only the URI, and the system chooses which installed app handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
