package com.welneno.infoloc.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the given uri in whatever app handles ACTION_VIEW.
 */
class MainTabOpenUriListener implements c.a.a.c.a_2.b_2 {

    final MainTabActivity mainTabActivity;

    MainTabOpenUriListener(MainTabActivity mainTabActivity)
    {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void a(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Uses the passed activity, not mainTabActivity, to start the viewer.
        activity.startActivity(intent);
    }
}
