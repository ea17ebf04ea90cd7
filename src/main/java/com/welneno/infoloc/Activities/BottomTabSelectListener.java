/*
 * Switches among three tab views of MainTabActivity when a bottom-navigation item is picked,
 * showing one view and setting the other two to GONE. Pull-to-refresh is on for the main and
 * weather tabs and off for the map tab.
 */
package com.welneno.infoloc.Activities;

import android.view.MenuItem;
import android.view.View;

import com.welneno.infoloc.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

class BottomTabSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final MainTabActivity activity;
    private final View mainTabView;
    private final View mapTabView;
    private final View weatherTabView;

    /**
     * The constructor parameters come in the order main, weather, map, which differs from the
     * field declaration order. Callers must pass the views in that order.
     */
    BottomTabSelectListener(MainTabActivity mainTabActivity, View view, View view2, View view3) {
        this.activity = mainTabActivity;
        this.mainTabView = view;
        this.weatherTabView = view2;
        this.mapTabView = view3;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Every tab switch first shows the favorite button again, even for unknown items.
        activity.setFavoriteButtonVisibility(0);
        switch (menuItem.getItemId()) {
            case R.id.main_tab:
                mainTabView.setVisibility(View.VISIBLE);
                mapTabView.setVisibility(View.GONE);
                weatherTabView.setVisibility(View.GONE);
                activity.swipeRefresh.setEnabled(true);
                // Returning true tells the navigation view to show this item as selected.
                return true;
            case R.id.map_tab:
                mainTabView.setVisibility(View.GONE);
                mapTabView.setVisibility(View.VISIBLE);
                weatherTabView.setVisibility(View.GONE);
                // The map tab is the only tab that turns swipeRefresh off. Switching back to main
                // or weather turns it on again.
                activity.swipeRefresh.setEnabled(false);
                return true;
            case R.id.weather_tab:
                mainTabView.setVisibility(View.GONE);
                mapTabView.setVisibility(View.GONE);
                weatherTabView.setVisibility(View.VISIBLE);
                activity.swipeRefresh.setEnabled(true);
                return true;
            // An unknown item returns false, so the bar does not select it and all three views
            // keep their current visibility.
            default:
                return false;
        }
    }
}
