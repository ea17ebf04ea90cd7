package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Stand-in part (see AutocompleteActivity): sends the failed query again.
 */
final class AutocompleteTryAgainListener implements View.OnClickListener {
    final AutocompleteActivity activity;

    AutocompleteTryAgainListener(AutocompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.search(activity.query);
    }
}
