/*
 * Settings preference that opens the theme preview. It increments a stored count of demo launches,
 * then starts ThemesDemoActivity with the flags saying where settings was opened from, and closes
 * settings; the demo's own back handling recreates settings.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.Preference;

class DemoClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;
    final SharedPreferences preferences;

    DemoClickListener(SettingsActivity.SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SharedPreferences.Editor editor = preferences.edit();
        // increment trial counter
        int currentTrials = preferences.getInt("demo_trial", 0) + 1;
        editor.putInt("demo_trial", currentTrials);
        // apply() writes asynchronously; a missing "demo_trial" key counts from 0, so the first
        // click stores 1.
        editor.apply();

        Intent intent = new Intent(fragment.getActivity(), ThemesDemoActivity.class);
        intent.putExtra("EXTRA", "demo");
        intent.putExtra("INFO_MAIN_TAB_ACTIVITY", SettingsActivity.openedFromMainTab);
        intent.putExtra("TAB_POSITION", SettingsActivity.tabPosition);
        fragment.startActivity(intent);

        fragment.getActivity().finish();
        return true;
    }
}
