/*
 * Robolectric tests of the reminder path. Each test sets a fixed local clock, preferences and
 * timetable rows through ServiceTest's helpers. It then runs the NotificationService alarm or
 * receiver, builds the TimeTableNotification activity from the intent it started, and checks what
 * that activity shows and posts. The shared fresh rule resets statics before each test, so
 * reminder state left by one test does not carry into the next.
 */
package com.garterio.timetablelite;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.garterio.timetablelite.ServiceTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * Resets the statics the reminder reads. It also resets the default time zone, which clock()
	 * shifts.
	 */
	@Rule
	public final TestRule fresh = ServiceTest.fresh();

	/**
	 * Reads the text of a view in the reminder screen; the id must name a TextView or the cast
	 * fails.
	 */
	private static String text(TimeTableNotification n, int id) {
		return ((TextView) n.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the notification the reminder screen posted to the shadow NotificationManager under
	 * TimeTableNotification.NOTIFICATION_ID.
	 */
	private static Notification posted() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(TimeTableNotification.NOTIFICATION_ID);
	}

	@Test
	public void alarmAtTheSetDelayBeforeAnEntryOpensItsReminderOnceAndATapClosesIt() throws Exception {
		// 10:20 plus the 10 minute delay set below gives 10:30, the start time of the Physics row,
		// so the first alarm matches it.
		clock(10, 20);
		prefs("notification_enabled", 1, "notification_delay", 10);
		entry(today(), "Physics", "10:30", "11:15", 1, "");
		startMain();
		fire(NotificationService.class);
		Intent shown = shadowOf(app()).getNextStartedActivity();
		TimeTableNotification n = Robolectric.buildActivity(TimeTableNotification.class, shown).setup().get();
		assertEquals("Physics", text(n, R.id.notify_task));
		// entry() stores the place as "R" followed by the task, hence "RPhysics".
		assertEquals("RPhysics", text(n, R.id.notify_place));
		assertEquals("10:30", text(n, R.id.notify_time));
		// The ringer has not been changed in this test, so the notification asks for the default
		// sound.
		assertEquals(Notification.DEFAULT_SOUND, posted().defaults);
		n.findViewById(R.id.notify_layout).performClick();
		assertTrue(n.isFinishing());

		// The next alarms in the same minute show nothing more; 40 s later it may show again.
		fire(NotificationService.class);
		assertNull(shadowOf(app()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		fire(NotificationService.class);
		assertEquals(TimeTableNotification.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reminderMinuteWrapsIntoTheNextHourAndPastMidnight() throws Exception {
		// notification_enabled is not set here because remind() calls the receiver directly, and
		// so needs no alarm from AppService.
		prefs("notification_delay", 5);
		// 10:58 plus 5 minutes is 11:03, so the reminder minute carries into the next hour.
		clock(10, 58);
		entry(today(), "Chemistry", "11:03", "12:00", 1, "");
		remind();
		Intent shown = shadowOf(app()).getNextStartedActivity();
		// The content extra is a string array: index 0 holds the task and, as the dated case
		// checks, index 2 the start time.
		assertEquals("Chemistry", shown.getStringArrayExtra("content")[0]);

		// 23:58 plus 5 minutes wraps to 00:03; timePlus reads the time from the default zone that
		// clock() just installed.
		clock(23, 58);
		assertEquals("00:03", new NotificationService().timePlus());
	}

	@Test
	public void datedEntryIsRemindedOnItsDateOnly() throws Exception {
		clock(9, 0);
		prefs("notification_delay", 3);
		// The row sits in today's day table but carries a date seven days ahead, so no reminder
		// starts today.
		entry(today(), "Exam", "09:03", "10:00", 4, date(7));
		remind();
		assertNull(shadowOf(app()).getNextStartedActivity());
		// A second row with today's date is added next to the first, and only this one may start
		// the reminder.
		entry(today(), "Exam", "09:03", "10:00", 4, date(0));
		remind();
		Intent shown = shadowOf(app()).getNextStartedActivity();
		assertEquals("09:03", shown.getStringArrayExtra("content")[2]);

		// With the ringer not on normal the reminder vibrates instead of sounding.
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// Building the screen from the started intent posts the notification under the vibrate
		// ringer mode just set.
		Robolectric.buildActivity(TimeTableNotification.class, shown).setup();
		assertEquals(Notification.DEFAULT_VIBRATE, posted().defaults);
	}

	/**
	 * Calls the receiver directly with an explicit intent instead of sending a scheduled alarm.
	 */
	private static void remind() {
		new NotificationService().onReceive(app(), new Intent(app(), NotificationService.class));
	}
}
