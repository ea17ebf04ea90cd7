/*
 * Fallback launcher that opens a URI with a plain ACTION_VIEW intent.
 */
package com.welneno.infoloc.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.data.CustomTabsManager;

class UriViewLauncher implements CustomTabsManager.FallbackLauncher {
    final LibrariesActivity activity;

    UriViewLauncher(LibrariesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void launch(Activity activity, Uri uri) {
        // The intent is started from the Activity argument passed to launch, which lets the system
        // pick an app for the URI.
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
