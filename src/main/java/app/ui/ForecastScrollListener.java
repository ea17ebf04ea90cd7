/*
 * Forwards each scroll of the forecast list to the activity's favorite button: a positive dy sends
 * 1, and a zero or negative dy sends 0.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.welneno.infoloc.Activities.MainTabActivity;

class ForecastScrollListener extends RecyclerView.OnScrollListener {
    final ForecastFragment fragment;

    ForecastScrollListener(ForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This sends on every scroll event, unlike ScrollChangeListener, which sends only when the
        // direction changes.
        if (dy > 0)
            ForecastFragment.activity.setFavoriteButtonVisibility(1);
        else
            ForecastFragment.activity.setFavoriteButtonVisibility(0);
        super.onScrolled(recyclerView, dx, dy);
    }
}
