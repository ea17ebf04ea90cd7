/*
 * Discards a background preview in MainTabActivity. It re-reads the saved change_bg index, paints
 * mainContent with the matching colour, then closes the picker and hides the check mark for
 * backgroundIndex.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.welneno.infoloc.R;

class BackgroundCancelListener implements View.OnClickListener {
    private final MainTabActivity activity;

    BackgroundCancelListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onClick(View view) {
        // A missing key reads as 0, which is white. For example, a saved 3 restores R.color.blue.
        // A value outside 0 to 7 matches no case, so the previewed colour stays on screen.
        switch (activity.prefs.getInt("change_bg", 0)) {
            case 0:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                break;
            case 1:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.yellow));
                break;
            case 2:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                break;
            case 3:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
                break;
            case 4:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.purple));
                break;
            case 5:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.indigo));
                break;
            case 6:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.green));
                break;
            case 7:
                activity.mainContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange));
                break;
        }
        activity.hideBackgroundPicker();
        // backgroundIndex is not reset here. Only the on-screen colour goes back to the saved one,
        // and the mark hidden is the one for the current index.
        activity.hideColorCheck(activity.backgroundIndex);
    }
}
