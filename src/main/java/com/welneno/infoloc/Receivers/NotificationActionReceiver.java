/*
 * Handles the notification's mark-as-read button by cancelling notification id 1, the id
 * WeatherNotification posts under. It then stores the current time as NOTIFICATION_DATE, and
 * parseFeed counts only feed items published after that time, so dismissed items are not announced
 * again.
 */
package com.welneno.infoloc.Receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("MARK_AS_READ_ACTION")) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("NOTIFICATION_DATE", System.currentTimeMillis());
            editor.apply();
        }
    }
}
