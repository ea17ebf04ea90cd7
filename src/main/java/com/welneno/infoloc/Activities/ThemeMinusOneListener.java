/*
 * Selects the demo theme stored as "-1" under themeDemo, then recreates ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeMinusOneListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeMinusOneListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }
    @Override
    public void onClick(View view) {
        editorPref.putString("themeDemo", "-1");
        // apply writes to disk in the background, but the new value is visible in memory before
        // recreate runs.
        editorPref.apply();
        themesDemoActivity.recreate();
    }
}
