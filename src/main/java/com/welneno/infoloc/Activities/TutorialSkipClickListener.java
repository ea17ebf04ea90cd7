/*
 * Ends the tutorial from the skip button with the same steps as the got-it handler. Any change to
 * how the tutorial finishes has to be made in both handlers.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Same as TutorialGotItClickListener, for the skip button.
 */
class TutorialSkipClickListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;
    final SharedPreferences preferences;

    TutorialSkipClickListener(TutorialActivity tutorialActivity, SharedPreferences preferences)
    {
        this.tutorialActivity = tutorialActivity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // terms_conditions is set to 1 only while it still reads 0, which is also the default when
        // the key is missing; apply writes it in the background.
        if (preferences.getInt("terms_conditions", 0) == 0) {
            SharedPreferences.Editor prefEditor = preferences.edit();
            prefEditor.putInt("terms_conditions", 1);
            prefEditor.apply();
        }
        // The TUTORIAL_MAIN_ACTIVITY extra picks the exit: when it is absent the main tab opens,
        // and when it is present the tutorial returns to the main activity.
        if (tutorialActivity.getIntent().getStringExtra("TUTORIAL_MAIN_ACTIVITY") == null)
            tutorialActivity.openMainTab();
        else
            tutorialActivity.returnToMainActivity();
    }
}
