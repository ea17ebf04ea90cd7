/*
 * Updates a preference's summary to show a new value before that value is stored; returning true
 * always accepts the change.
 */
package com.welneno.infoloc.Activities;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference,
                                      Object newValue) {
        String value = newValue.toString();
        CharSequence text = value;

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            Integer index = listPreference.findIndexOfValue(value);
            // For a list preference the summary shows the matching human-readable entry; a value
            // missing from the entry values gives index -1, which clears the summary.
            text = index >= 0 ? listPreference.getEntries()[index] : null;
        }

        preference.setSummary(text);

        return true;
    }
}
