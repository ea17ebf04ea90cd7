/*
 * Selects demo theme 1. It puts the string "1" under themeDemo and recreates ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeOneListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeOneListener(ThemesDemoActivity themeActivity, SharedPreferences.Editor editorProv){
        this.themesDemoActivity = themeActivity;
        this.editorPref = editorProv;
    }

    @Override
    public void onClick(View view) {

        editorPref.putString("themeDemo", "1");
        editorPref.apply();
        // recreate destroys and rebuilds the activity, so onCreate runs again with the stored
        // value.
        themesDemoActivity.recreate();
    }
}
