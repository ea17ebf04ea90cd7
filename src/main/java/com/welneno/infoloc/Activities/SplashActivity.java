/*
 * Routes the launch to the agreement screen, the tutorial or the main tab based on stored
 * preferences, forwards selected extras, and finishes so the splash leaves the back stack.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (prefs.getBoolean("terms_conditions_privacy_policy_agree_1", false)) {
            // tutorial_help is set to 1 before leaving, so the tutorial opens only on the first
            // launch after agreement.
            if (prefs.getInt("tutorial_help", 0) == 0) {
                SharedPreferences.Editor editor = prefs.edit();

                editor.putInt("tutorial_help", 1);
                editor.apply();

                intent = new Intent(SplashActivity.this, TutorialActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, MainTabActivity.class);
            }
        } else {
            intent = new Intent(SplashActivity.this, AcceptActivity.class);
        }

        // The three place extras are copied only when NAME is present; LATITUDE and LONGITUDE are
        // passed on even if they are null.
        if (getIntent().getStringExtra("NAME") != null) {
            intent.putExtra("NAME", getIntent().getStringExtra("NAME"));
            intent.putExtra("LATITUDE", getIntent().getStringExtra("LATITUDE"));
            intent.putExtra("LONGITUDE", getIntent().getStringExtra("LONGITUDE"));
        }

        // Any nonzero more_themes is passed on as 1.
        if (getIntent().getIntExtra("more_themes", 0) != 0) {
            intent.putExtra("more_themes", 1);
        }

        if (getIntent().hasExtra("message")) {
            intent.putExtra("message", getIntent().getStringExtra("message"));
        }

        startActivity(intent);

        finish();
    }
}
