/*
 * Click handler on the themes demo screen that stores "7" under the themeDemo preference key, then
 * recreates the activity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeDemoClickListener implements View.OnClickListener {

    final ThemesDemoActivity themeActivity;
    final SharedPreferences.Editor prefsEditor;

    ThemeDemoClickListener(ThemesDemoActivity themeActivity, SharedPreferences.Editor prefsEditor)
    {
        this.themeActivity = themeActivity;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public void onClick(View view) {
        prefsEditor.putString("themeDemo", "7");
        prefsEditor.apply();
        // apply updates the in-memory preferences at once, so the recreated activity reads the new
        // value even before the disk write finishes.
        themeActivity.recreate();
    }
}
