package com.google.android.libraries.places.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Stand-in part (see AutocompleteActivity): the search field's confirm action runs the query.
 */
final class AutocompleteSearchListener implements TextView.OnEditorActionListener {
    final AutocompleteActivity activity;

    AutocompleteSearchListener(AutocompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter key reports down and up: the search runs once.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.search(view.getText().toString());
        }
        return true;
    }
}
