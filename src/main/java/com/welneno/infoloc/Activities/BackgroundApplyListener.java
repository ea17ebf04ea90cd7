/*
 * Commits the background colour chosen in MainTabActivity's picker, then closes the picker and
 * hides the check mark for that index.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class BackgroundApplyListener implements View.OnClickListener {
    private final MainTabActivity activity;

    BackgroundApplyListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = activity.prefs.edit();
        // Stored as an int index under change_bg. BackgroundCancelListener reads this same key,
        // values 0 to 7, to restore the colour.
        edit.putInt("change_bg", activity.backgroundIndex);
        edit.apply();
        activity.hideBackgroundPicker();
        activity.hideColorCheck(activity.backgroundIndex);
    }
}
