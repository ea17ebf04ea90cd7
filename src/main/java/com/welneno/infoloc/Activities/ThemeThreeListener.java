/*
 * Selects demo theme 3 by storing the string "3" under themeDemo, then recreating
 * ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeThreeListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeThreeListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }

    @Override
    public void onClick(View view) {
        editorPref.putString("themeDemo", "3");
        // Any other edits still pending on the shared editor are committed along with this one.
        editorPref.apply();
        themesDemoActivity.recreate();
    }
}
