/*
 * Selects demo theme 2. It writes "2" under themeDemo and recreates ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeTwoListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeTwoListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }

    @Override
    public void onClick(View view) {
        editorPref.putString("themeDemo", "2");
        editorPref.apply();
        // Recreating runs the activity's lifecycle from onCreate again, where the stored choice
        // can be read.
        themesDemoActivity.recreate();
    }
}
