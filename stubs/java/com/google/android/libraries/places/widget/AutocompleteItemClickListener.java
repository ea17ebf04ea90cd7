/*
 * Returns the tapped search result as is, with no further place-details request as the SDK makes.
 */
package com.google.android.libraries.places.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in part (see AutocompleteActivity): the tapped result is the answer.
 */
final class AutocompleteItemClickListener implements AdapterView.OnItemClickListener {
    final AutocompleteActivity activity;

    AutocompleteItemClickListener(AutocompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnPlace(activity.adapter.getItem(position));
    }
}
