/*
 * Runs after the device boots and schedules a repeating alarm that broadcasts to
 * WeatherNotification. It does so only when the default language string is "Română" or the
 * romanian_notification preference is true.
 */
package com.welneno.infoloc.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welneno.infoloc.R;

public class BootCompletedIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && (context.getResources().getString(R.string.language_default).equals("Română") || preferences.getBoolean("romanian_notification", false))) {

            Intent intentAlarm = new Intent(context, WeatherNotification.class);

            // With request code 10 and no flags, each boot builds an equal PendingIntent, so
            // setRepeating replaces the earlier alarm for it instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, intentAlarm, 0);

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            // First check 15 minutes after boot, then every 15 minutes;
            // RTC_WAKEUP wakes the device to deliver it.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        }
    }
}
