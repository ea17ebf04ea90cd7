/*
 * Implements CustomTabsManager's FallbackLauncher by opening the given URI with a plain
 * ACTION_VIEW Intent, started from the activity passed in rather than the stored mainTabActivity.
 */
package com.welneno.infoloc.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.data.CustomTabsManager;

class MainTabOpenUriListener implements CustomTabsManager.FallbackLauncher {

    final MainTabActivity mainTabActivity;

    MainTabOpenUriListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void launch(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
