/*
 * Selects demo theme 4. It writes "4" under themeDemo and recreates ThemesDemoActivity so its
 * lifecycle starts again.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeFourListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorPref;

    ThemeFourListener(ThemesDemoActivity themesDemoActivity, SharedPreferences.Editor editor){
        this.themesDemoActivity = themesDemoActivity;
        this.editorPref = editor;
    }
    @Override
    public void onClick(View view) {
        // The value is a string, so readers of themeDemo must use getString, not getInt.
        editorPref.putString("themeDemo", "4");
        editorPref.apply();
        themesDemoActivity.recreate();

    }
}
