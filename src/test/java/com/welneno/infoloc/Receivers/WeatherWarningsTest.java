/*
 * Tests the weather-warnings check against a feed server on port 80. Boot, or the main screen
 * starting, schedules a repeating alarm. Each firing fetches the feed, stores the check time under
 * WEATHER_DATE and may post notification 1, whose action clears it and stores the read time under
 * NOTIFICATION_DATE. fireAndWait fires the next alarm and waits on those stored times. count gives
 * parseFeed a built RSS with both times preset. All tests share the app's default preferences.
 */
package com.welneno.infoloc.Receivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welneno.infoloc.Activities.MainTabActivity;
import com.welneno.infoloc.TestSupport;
import com.welneno.infoloc.stubs.StandInMap;
import com.welneno.infoloc.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The weather-warnings check: its alarm, the feed, the notification and its mark-as-read action. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWarningsTest {

    /**
     * One hour in milliseconds, the step between item times in the feed tests.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * A title of the first kind, reused across several feeds.
     */
    private static final String ATTENTION = "Atentionare meteorologica";

    private StandInServer feed;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        // the feed's host is 127.0.0.1 in stubs/hosts; the app asks port 80
        feed = StandInServer.start(80);
    }

    @After
    public void tearDown() {
        // Every test starts a server on port 80 again, so this one is stopped after each test.
        feed.stop();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The broadcast is delivered on the main looper, so idling runs it before the alarms are read.
     */
    private void bootCompleted() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Notification fireAndWait() throws Exception {
        // The check time stored before firing; waiting for it to grow tells this check apart from
        // earlier ones.
        long checkedBefore = prefs.getLong("WEATHER_DATE", 0);
        // a repeating alarm is scheduled again each time it fires
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // The fetch and parse get ten seconds to store a later check time, or the test fails.
        assertTrue(TestSupport.idleUntil(() -> prefs.getLong("WEATHER_DATE", 0) > checkedBefore, 10_000));
        // the notification, if any, follows the stored check time
        TestSupport.idleUntil(() -> notifications().getNotification(1) != null, 1_000);
        // This is null when the check posted nothing within the extra second.
        return notifications().getNotification(1);
    }

    @Test
    public void bootSchedulesTheCheckWhichNotifiesNewWarningsUntilMarkedRead() throws Exception {
        prefs.edit().putBoolean("romanian_notification", true).commit();
        bootCompleted();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Fifteen minutes, the repeat interval of the check.
        assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(WeatherNotification.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        long now = System.currentTimeMillis();
        feed.addWarning(ATTENTION, new Date(now - 2 * HOUR));
        feed.addWarning("Cod galben de ploi", new Date(now - HOUR));
        // Both warnings come after the unset read time and are of different kinds, so the text
        // carries their combined count of 2.
        Notification posted = fireAndWait();
        assertEquals("2 aten\u021bionări \u0219i avertizări meteo noi", posted.extras.getString(Notification.EXTRA_TEXT));
        Notification.Action markAsRead = posted.actions[0];
        assertEquals("Marca\u021bi ca citite", markAsRead.title.toString());

        // Sending the action's PendingIntent and idling clears notification 1 and stores a read
        // time no earlier than the test's start.
        markAsRead.actionIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(notifications().getNotification(1));
        long read = prefs.getLong("NOTIFICATION_DATE", 0);
        assertTrue(read >= now);

        // next check: nothing new, no notification; then one new warning of the first kind
        assertNull(fireAndWait());
        // Set one minute after the read time, so the item is later than both the read mark and the
        // check just made. As a single item of the first kind, it gets a singular text and action
        // title.
        feed.addWarning("Informare meteorologica", new Date(read + 60_000));
        Notification again = fireAndWait();
        assertEquals("Aten\u021bionare meteo nouă", again.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Marca\u021bi ca citit", again.actions[0].title.toString());
    }

    @Test
    public void theCheckIsScheduledOnlyOnBootOrAppStartWithThePreferenceOrInRomanian() throws Exception {
        // Without the preference and outside Romanian, neither boot nor the main screen schedules
        // anything.
        bootCompleted();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        startMainScreen();
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        prefs.edit().putBoolean("romanian_notification", true).commit();
        // The locked-boot broadcast is handed straight to BootCompletedIntentReceiver and
        // schedules nothing, even with the preference set.
        new BootCompletedIntentReceiver().onReceive(app, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        startMainScreen();
        // Exactly one alarm, with the same fifteen-minute interval.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(15 * 60 * 1000L, alarms().peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    @Config(qualifiers = "ro")
    public void inRomanianBootAndAppStartScheduleTheCheck() throws Exception {
        // Under the ro qualifier, boot schedules the check with no preference set.
        bootCompleted();
        assertEquals(1, alarms().getScheduledAlarms().size());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelled through AlarmManager, so the main screen's start can be seen scheduling it
        // afresh.
        alarmManager.cancel(alarms().peekNextScheduledAlarm().operation);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        startMainScreen();
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    /**
     * Only creates MainTabActivity. The GoogleApiManager static is cleared before and after, and
     * StandInMap is reset in finally, so neither carries over past this call even when create
     * throws.
     */
    private void startMainScreen() throws Exception {
        TestSupport.resetGoogleApiManager();
        StandInMap.install();
        try {
            Robolectric.buildActivity(MainTabActivity.class).create();
        } finally {
            StandInMap.reset();
            TestSupport.resetGoogleApiManager();
        }
    }

    /**
     * Takes title and time pairs, each time a Long in milliseconds. The channel gets its own
     * pubDate of now, which parseFeed must not count as an item. Locale.US keeps the day and month
     * names English whatever the default locale.
     */
    private static String rss(Object... titlesAndTimes) {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder xml = new StringBuilder("<rss><channel><title>Avertizari</title><pubDate>")
                .append(rfc822.format(new Date())).append("</pubDate>");
        for (int i = 0; i < titlesAndTimes.length; i += 2) {
            xml.append("<item><title>").append(titlesAndTimes[i]).append("</title><pubDate>")
                    .append(rfc822.format(new Date((Long) titlesAndTimes[i + 1]))).append("</pubDate></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    /**
     * Presets the read and check times, then parses the built feed; the result holds one count per
     * kind, first kind first.
     */
    private int[] count(long read, long checked, Object... titlesAndTimes) throws Exception {
        prefs.edit().putLong("NOTIFICATION_DATE", read).putLong("WEATHER_DATE", checked).commit();
        return WeatherNotification.parseFeed(
                new ByteArrayInputStream(rss(titlesAndTimes).getBytes(StandardCharsets.UTF_8)), app);
    }

    @Test
    public void feedItemsCountAfterTheLastReadByKindOnlyWhenOneIsNewerThanTheLastCheck() throws Exception {
        // t1 is ten hours ago and t2 five, so every item time used stays in the past.
        long t1 = System.currentTimeMillis() - 10 * HOUR;
        long t2 = t1 + 5 * HOUR;
        // never read nor checked: every item, by kind (the channel's own date is no item)
        assertArrayEquals(new int[]{2, 1}, count(0, 0, ATTENTION, t1, "Informare meteorologica", t1, "Cod rosu", t1));
        // read at t1, checked at t2: items up to t1 are gone; between t1 and t2 count along with a newer one
        assertArrayEquals(new int[]{3, 0}, count(t1, t2, ATTENTION, t1 - HOUR, ATTENTION, t1 + HOUR,
                ATTENTION, t1 + 2 * HOUR, ATTENTION, t2 + HOUR, "Cod galben", t1 + HOUR));
        // none after the last check: nothing new
        assertArrayEquals(new int[]{0, 0}, count(t1, t2, ATTENTION, t1 + HOUR, ATTENTION, t1 + 2 * HOUR,
                "Cod galben", t2));
        // The first kind has nothing after t2 and counts 0. The second kind has one item past t2,
        // so both of its items after t1 count, giving 2.
        assertArrayEquals(new int[]{0, 2}, count(t1, t2, ATTENTION, t1 + HOUR, "Cod galben", t1 + HOUR,
                "Cod portocaliu", t2 + HOUR));
    }
}
