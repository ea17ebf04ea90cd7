/*
 * Handles the continue click on the acceptance screen. It stores the agreement flag, then opens
 * the tutorial on the first run or MainTabActivity otherwise, and finishes itself. The incoming
 * NAME, LATITUDE, LONGITUDE, more_themes and message extras are passed on to whichever screen
 * opens.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class AcceptContinueListener implements View.OnClickListener {
    private final AcceptActivity activity;
    private final SharedPreferences preferences;

    AcceptContinueListener(AcceptActivity acceptActivity, SharedPreferences sharedPreferences) {
        this.activity = acceptActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("terms_conditions_privacy_policy_agree_1", true);
        edit.apply();
        Intent intent;
        // A missing tutorial_help reads as 0. It is set to 1 before the launch, so the tutorial
        // appears only once and later accepts go straight to MainTabActivity.
        if (preferences.getInt("tutorial_help", 0) == 0) {
            SharedPreferences.Editor edit2 = preferences.edit();
            edit2.putInt("tutorial_help", 1);
            edit2.apply();
            intent = new Intent(activity, TutorialActivity.class);
            // LATITUDE and LONGITUDE are copied only when NAME is non-null, even if they are null
            // themselves.
            if (activity.getIntent().getStringExtra("NAME") != null) {
                intent.putExtra("NAME", activity.getIntent().getStringExtra("NAME"));
                intent.putExtra("LATITUDE", activity.getIntent().getStringExtra("LATITUDE"));
                intent.putExtra("LONGITUDE", activity.getIntent().getStringExtra("LONGITUDE"));
            }
        } else {
            intent = new Intent(activity, MainTabActivity.class);
            if (activity.getIntent().getStringExtra("NAME") != null) {
                intent.putExtra("NAME", activity.getIntent().getStringExtra("NAME"));
                intent.putExtra("LATITUDE", activity.getIntent().getStringExtra("LATITUDE"));
                intent.putExtra("LONGITUDE", activity.getIntent().getStringExtra("LONGITUDE"));
            }
        }
        // Any nonzero incoming more_themes value, for example 3, is passed on as 1.
        if (activity.getIntent().getIntExtra("more_themes", 0) != 0) {
            intent.putExtra("more_themes", 1);
        }
        if (activity.getIntent().hasExtra("message")) {
            intent.putExtra("message", activity.getIntent().getStringExtra("message"));
        }
        activity.startActivity(intent);
        // Finishing takes the acceptance screen off the back stack, so Back from the next screen
        // does not return to it.
        activity.finish();
    }
}
