/*
 * Watches the results scroll view and sets the activity's favorite button visibility to 1 on a
 * downward scroll and 0 on an upward one, keeping the last value sent in fragment.scrollState.
 */
package app.ui;

import androidx.core.widget.NestedScrollView;

class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final ResultsFragment fragment;

    ScrollChangeListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    // Notifies the activity only when the scroll direction changes
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // When scrollY equals oldScrollY, as in a horizontal-only change, neither branch runs and
        // nothing is sent.
        if (scrollY > oldScrollY) {
            if (fragment.scrollState == 0) {
                ResultsFragment.activity.setFavoriteButtonVisibility(1);
                fragment.scrollState = 1;
            }
        } else if (scrollY < oldScrollY) {
            if (fragment.scrollState == 1) {
                ResultsFragment.activity.setFavoriteButtonVisibility(0);
                fragment.scrollState = 0;
            }
        }
    }
}
