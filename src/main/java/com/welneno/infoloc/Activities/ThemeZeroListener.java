/*
 * Selects demo theme 0 by storing the string "0" under themeDemo and recreating
 * ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeZeroListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeZeroListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }

    @Override
    public void onClick(View view) {
        editorPref.putString("themeDemo", "0");
        // The key holds a string such as "0", not the int 0, for every theme listener.
        editorPref.apply();
        themesDemoActivity.recreate();
    }
}
