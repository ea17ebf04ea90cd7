/*
 * When the bound view is clicked, the search text of the owning LocationsActivity is set to the
 * empty string.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class LocationsClearClickListener implements View.OnClickListener {
    final LocationsActivity locationsActivity;

    LocationsClearClickListener(LocationsActivity activity) {
        locationsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        locationsActivity.searchEdit.setText("");
    }
}
