/*
 * Switches the host activity to its map tab whenever the coordinates view it is attached to is
 * clicked.
 */
package app.ui;

import android.view.View;

class CoordinatesClickListener implements View.OnClickListener {
    final ResultsFragment fragment;

    CoordinatesClickListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResultsFragment.activity.showMapTab();
    }
}
