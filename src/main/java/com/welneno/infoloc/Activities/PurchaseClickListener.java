/*
 * Settings preference that buys nothing itself: it records a "launch_purchase" flag in shared
 * preferences and closes settings, leaving the purchase to code that reads the flag later.
 */
package com.welneno.infoloc.Activities;

import android.content.SharedPreferences;

import androidx.preference.Preference;

class PurchaseClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;
    final SharedPreferences preferences;

    PurchaseClickListener(SettingsActivity.SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // save that we need to launch purchase
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("launch_purchase", true);

        editor.apply();

        // Finishing settings returns to the screen below it.
        fragment.getActivity().finish();
        return true;
    }
}
