/*
 * Selects demo theme 6 by writing "6" under themeDemo and recreating ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeSixListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeSixListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }

    @Override
    public void onClick(View view) {
        editorPref.putString("themeDemo", "6");
        // The in-memory value changes immediately on apply, so the rebuilt activity already sees
        // "6".
        editorPref.apply();
        themesDemoActivity.recreate();
    }
}
