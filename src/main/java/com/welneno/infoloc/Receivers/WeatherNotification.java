/*
 * Polls a weather warning RSS feed each time the alarm fires and posts one notification
 * summarizing new items. onReceive checks a preference and network availability, then starts
 * WeatherFetchTask, which downloads the feed off the main thread, passes the stream to parseFeed,
 * records WEATHER_DATE and builds the notification. parseFeed reads two stored times:
 * NOTIFICATION_DATE, written by the mark-as-read receiver, limits which items are counted, and
 * WEATHER_DATE, the previous fetch, decides whether any counted item is new. Because WEATHER_DATE
 * is written after parsing, each run compares against the time of the prior successful run.
 */
package com.welneno.infoloc.Receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Xml;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.welneno.infoloc.Activities.SplashActivity;
import com.welneno.infoloc.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherNotification extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // notification_active defaults to true, so fetching happens unless it was switched off;
        // with no active network the fetch is skipped rather than attempted.
        if(preferences.getBoolean("notification_active", true) && activeNetwork != null) {
            new WeatherFetchTask(context).execute();
        }
    }

    /**
     * Does the network and notification work in the background; onReceive returns right after
     * execute().
     */
    private static class WeatherFetchTask extends AsyncTask<Void, Void, Void>{

        private Context context;

        private WeatherFetchTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                URL url = new URL("http://www.meteoromania.ro/anm2/avertizari-rss.php");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoInput(true);
                con.setRequestProperty("User-agent" , "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.4 (KHTML, like Gecko) Chrome/22.0.1229.94 Safari/537.4");
                con.connect();

                // Index 0 holds the attention and information count and index 1 the warning count.
                int[] notificationsCount = parseFeed(con.getInputStream(), context);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                // Reached only if download and parse succeeded, so after a failure the old time
                // stays and the same items still count as new on the next run.
                editor.putLong("WEATHER_DATE", System.currentTimeMillis());
                editor.apply();

                // With nothing new in either category the check time is still saved, but no
                // notification is posted and any shown one is left as is.
                if(notificationsCount[0] == 0 && notificationsCount[1] == 0)
                    return null;

                NotificationManager notificationManager =
                        (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "infoloc_channel");

                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                    notificationBuilder.setContentTitle("InfoLoc");

                String notificationText;
                // Examples: counts {1, 0} give the singular attention text, {3, 0} give "3
                // atenționări meteo noi", and {2, 1} give the combined text with total 3.
                if(notificationsCount[1] == 0) {
                    if (notificationsCount[0] == 1)
                        notificationText = "Aten\u021bionare meteo nouă";
                    else
                        notificationText = notificationsCount[0] + " aten\u021bionări meteo noi";
                } else if(notificationsCount[0] == 0){
                    if(notificationsCount[1] == 1)
                        notificationText = "Avertizare meteo nouă";
                    else
                        notificationText = notificationsCount[1] + " avertizări meteo noi";
                } else
                    notificationText = (notificationsCount[0] + notificationsCount[1]) + " aten\u021bionări \u0219i avertizări meteo noi";

                notificationBuilder.setContentText(notificationText);
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_sun_icon);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                Intent notificationIntent = new Intent(context, SplashActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.putExtra("message", "METEO");

                // The cast keeps only the low 32 bits of the clock, so the value may be negative;
                // it serves only as a request code that differs between runs, so the content and
                // button intents are not reused from an earlier notification.
                int notificationTimestamp = (int)System.currentTimeMillis();

                PendingIntent contentIntent =
                        PendingIntent.getActivity(
                                context,
                                notificationTimestamp,
                                notificationIntent,
                                0);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    notificationBuilder.setColor(ContextCompat.getColor(context, R.color.notificationColor));
                notificationBuilder.setContentIntent(contentIntent);
                notificationBuilder.setAutoCancel(true);

                String buttonTextPlural;
                // The singular label is chosen only when exactly one item in total is reported.
                if((notificationsCount[0] == 1 && notificationsCount[1] == 0) || (notificationsCount[0] == 0 && notificationsCount[1] == 1))
                    buttonTextPlural = "Marca\u021bi ca citit";
                else
                    buttonTextPlural = "Marca\u021bi ca citite";

                // This intent names no component and is matched only by the MARK_AS_READ_ACTION
                // action, the one NotificationActionReceiver checks for.
                Intent buttonClearIntent = new Intent();
                buttonClearIntent.setAction("MARK_AS_READ_ACTION");

                PendingIntent buttonClearPendingIntent = PendingIntent.getBroadcast(context, notificationTimestamp, buttonClearIntent, 0);

                // API 23 and up attach the button through an Action object; older versions use the
                // icon, title and intent overload, giving the same button.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NotificationCompat.Action.Builder markAsReadButton =
                            new NotificationCompat.Action.Builder(
                                    R.drawable.ic_check_white_24dp,
                                    buttonTextPlural,
                                    buttonClearPendingIntent);

                    notificationBuilder.addAction(markAsReadButton.build());
                }
                else
                    notificationBuilder.addAction(
                            R.drawable.ic_check_white_24dp,
                            buttonTextPlural,
                            buttonClearPendingIntent);

                // The fixed id 1 makes each run replace the previous notification, and the
                // mark-as-read receiver cancels by this same id.
                notificationManager.notify(1, notificationBuilder.build());

            } catch (Exception e) {
                // Any failure, whether network, parsing or notification, is only printed; the task
                // ends and the next alarm tries again.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Walks the RSS with a pull parser, pairs each title with a pubDate inside an item, and
     * returns {attention, warning} counts. The stream is closed whether or not parsing fails.
     */
    public static int[] parseFeed(InputStream inputStream, Context context) throws IOException, XmlPullParserException {
        String title = null;
        String pubDate = null;
        boolean isItem = false;
        int warningNotifications = 0;
        int attentionNotifications = 0;
        boolean areNewAttentionNotifications = false;
        boolean areNewWarningNotifications = false;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both default to 0, so on the first run every item with a parsable date is counted and
        // treated as new.
        Long lastWeatherCheckDate = preferences.getLong("WEATHER_DATE", 0);
        Long lastNotificationDate = preferences.getLong("NOTIFICATION_DATE", 0);

        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xmlPullParser.setInput(inputStream, null);

            while (true) {
                if (!(xmlPullParser.next() != XmlPullParser.END_DOCUMENT)) break;
                int eventType = xmlPullParser.getEventType();
                String name = xmlPullParser.getName();
                // Text and other nameless events are skipped here; text is read below by the
                // element it belongs to.
                if(name == null)
                    continue;

                if(eventType == XmlPullParser.END_TAG) {
                    if(name.equalsIgnoreCase("item")) {
                        isItem = false;
                    }
                    continue;
                }

                if (eventType == XmlPullParser.START_TAG && name.equalsIgnoreCase("item")) {
                    isItem = true;
                    continue;
                }

                // For other start tags the next event is consumed: if it is text it becomes the
                // value and nextTag() moves past the end tag, otherwise result stays empty.
                String result = "";
                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                    result = xmlPullParser.getText();
                    xmlPullParser.nextTag();
                }

                if(name.equalsIgnoreCase("title")) {
                    title = result;
                } else if (name.equalsIgnoreCase("pubDate")) {
                    pubDate = result;
                }

                // The pair is cleared after every match, so the channel's own title and pubDate
                // outside any item are discarded; inside an item the two may come in either order.
                if (title != null && pubDate != null) {
                    if(isItem){
                        // Expects RFC 822 style day, date, time and zone offset with English
                        // names; an unparsable date throws and the item is silently ignored.
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                        try {
                            Date pubDateFinal = sdf.parse(pubDate);
                            // Example: with NOTIFICATION_DATE 100 and WEATHER_DATE 200,
                            // same-category items at 150 and 250 give count 2 with the new flag
                            // set, so 2 is reported; with only the item at 150 the count is 1 but
                            // the flag stays false, so 0 is reported.
                            if(pubDateFinal.getTime() > lastNotificationDate) {
                                // Only these two exact titles count as attention; every other
                                // title counts as a warning.
                                if(title.equals("Atentionare meteorologica") || title.equals("Informare meteorologica")) {
                                    attentionNotifications++;
                                    if(pubDateFinal.getTime() > lastWeatherCheckDate)
                                        areNewAttentionNotifications = true;
                                } else {
                                    warningNotifications++;
                                    if(pubDateFinal.getTime() > lastWeatherCheckDate)
                                        areNewWarningNotifications = true;
                                }
                            }
                        } catch (Exception ignored) { }
                    }
                    title = null;
                    pubDate = null;
                    // Clearing isItem means a second title and pubDate pair in the same item,
                    // before its end tag, is not counted.
                    isItem = false;
                }
            }
        } finally {
            // Runs even when parsing throws, and the exception still reaches the caller.
            inputStream.close();
        }

        // A category's total is reported only if at least one of its items arrived since the last
        // fetch; otherwise it is 0, even when older unread items exist.
        int[] notificationsCount = new int[2];

        if(areNewAttentionNotifications)
            notificationsCount[0] = attentionNotifications;
        else
            notificationsCount[0] = 0;

        if(areNewWarningNotifications)
            notificationsCount[1] = warningNotifications;
        else
            notificationsCount[1] = 0;

        return notificationsCount;
    }

}
