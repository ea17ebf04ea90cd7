/*
 * Selects demo theme 8. It stores the string "8" under themeDemo through the shared editor, then
 * recreates ThemesDemoActivity.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class ThemeEightListener implements View.OnClickListener{
    private final ThemesDemoActivity themesDemoActivity;
    private final SharedPreferences.Editor editorProv;

    ThemeEightListener(ThemesDemoActivity activity, SharedPreferences.Editor editor){
        this.themesDemoActivity = activity;
        this.editorProv = editor;

    }
    @Override
    public void onClick(View view) {
        editorProv.putString("themeDemo", "8");
        // apply updates the in-memory preferences at once, so the recreated activity already reads
        // "8".
        editorProv.apply();
        themesDemoActivity.recreate();
    }
}
