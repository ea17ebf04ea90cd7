/*
 * Settings preference handler that opens the libraries screen on top of settings and, unlike the
 * demo and purchase handlers, leaves settings running, so back returns there.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;

import androidx.preference.Preference;

class LibrariesClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity.SettingsFragment fragment;

    LibrariesClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), LibrariesActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
