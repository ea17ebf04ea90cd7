/*
 * Prepares the main activity's progress bar for a fade-in tied to a WeatherLoadTask. When the
 * animation starts, the bar is made fully transparent and only then visible, so the animator
 * raises its alpha from zero without a flash.
 */
package com.welneno.infoloc.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welneno.infoloc.R;

class ProgressAnimListener extends AnimatorListenerAdapter {
    final MainTabActivity.WeatherLoadTask weatherInfo;

    ProgressAnimListener(MainTabActivity.WeatherLoadTask weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        weatherInfo.mainActivity.findViewById(R.id.progressBar).setAlpha(0f);
        weatherInfo.mainActivity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
