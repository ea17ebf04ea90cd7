/*
 * Ends the tutorial from its got-it button. It sets terms_conditions to 1 the first time, then
 * either opens the main tab or returns to the main activity, depending on the launching Intent.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;
import android.view.View;

class TutorialGotItClickListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;
    final SharedPreferences preferences;

    TutorialGotItClickListener(TutorialActivity tutorialActivity, SharedPreferences preferences)
    {
        this.tutorialActivity = tutorialActivity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // The preference is written only while it still reads 0, which is also the default when
        // the key is missing, so later runs skip the edit.
        if (preferences.getInt("terms_conditions", 0) == 0) {
            SharedPreferences.Editor prefEditor = preferences.edit();
            prefEditor.putInt("terms_conditions", 1);
            prefEditor.apply();
        }
        // Without the TUTORIAL_MAIN_ACTIVITY string extra, openMainTab is called; when the extra
        // is present, returnToMainActivity is called.
        if (tutorialActivity.getIntent().getStringExtra("TUTORIAL_MAIN_ACTIVITY") == null)
            tutorialActivity.openMainTab();
        else
            tutorialActivity.returnToMainActivity();
    }
}
