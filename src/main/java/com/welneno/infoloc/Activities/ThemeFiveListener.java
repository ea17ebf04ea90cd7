/*
 * Selects demo theme 5 by storing the string "5" under themeDemo and recreating
 * ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeFiveListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeFiveListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }

    @Override
    public void onClick(View view) {
        editorPref.putString("themeDemo", "5");
        // The editor is shared with the caller, so apply also commits any other pending edits made
        // on it.
        editorPref.apply();
        themesDemoActivity.recreate();
    }
}
