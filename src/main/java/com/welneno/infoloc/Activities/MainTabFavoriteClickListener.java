/*
 * Acts on taps according to favoriteState. While it is -1, taps are ignored. At 0,
 * AddFavoriteActivity opens with the current place name and coordinates as extras. Any other value
 * turns the icon back to its border form, removes the favorite, and returns the state to 0.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welneno.infoloc.R;

class MainTabFavoriteClickListener implements View.OnClickListener {
    final MainTabActivity mainActivity;

    MainTabFavoriteClickListener(MainTabActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // MainTabLocationCallback moves the state from -1 to 0 on the first location fix, so taps
        // before any fix do nothing.
        if (mainActivity.favoriteState != -1) {
            if (mainActivity.favoriteState == 0) {
                Intent intent = new Intent(mainActivity, AddFavoriteActivity.class);
                intent.putExtra("PLACE_NAME", mainActivity.getLocationName());
                intent.putExtra("PLACE_COORDS", mainActivity.getCoordsText());
                mainActivity.startActivity(intent);
            }
            else {
                mainActivity.favoriteButton.setImageDrawable(ContextCompat.getDrawable
                        (mainActivity.getApplicationContext(), R.drawable.ic_favorite_border_white_24dp));
                mainActivity.removeFavorite();
                mainActivity.favoriteState = 0;
            }
        }
    }
}
