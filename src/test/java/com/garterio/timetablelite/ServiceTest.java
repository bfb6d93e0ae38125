/*
 * Robolectric tests of AppService, plus static helpers that the other test classes import. The
 * helpers set the clock by swapping the default time zone, write int preferences and timetable
 * rows, find and send scheduled alarms, and drain the started-service and broadcast queues of the
 * shadow application. startMain builds the main screen and runs the first AppService command it
 * queued. next then hands later queued commands to that same service, so calls must follow the
 * order in which the app queues commands. The fresh rule must wrap every test, because the jobs
 * keep state in static fields that outlive a test.
 */
package com.garterio.timetablelite;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppService's job, and the helpers the reminder, vibrate and widget tests share. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	/**
	 * The Robolectric application that every helper uses as its context.
	 */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Statics outlive a test: this sets those the jobs read back to a fresh start, and the clock after. */
	static TestRule fresh() {
		return new ExternalResource() {
			@Override
			protected void before() {
				// Passing null to setDefault restores the JVM's own default zone, undoing any zone
				// clock() installed.
				TimeZone.setDefault(null);
				DBAdapter.db_name = DBAdapter.DB_NAME_A;
				TimeTableLite.switch_weeks = 0;
				TimeTableLite.weekend_mode = 1;
				NotificationService.appContext = null;
				NotificationService.notificationShown = 0;
				AppService.widget_enabled = 0;
				// Each chained assignment clears the same static on all three widget classes at
				// once.
				TimeTableWidget.appContext = TimeTableWidgetLarge.appContext = TimeTableWidgetFull.appContext = null;
				TimeTableWidget.userAction = TimeTableWidgetLarge.userAction = TimeTableWidgetFull.userAction = 0;
			}

			@Override
			protected void after() {
				TimeZone.setDefault(null);
			}
		};
	}

	@Rule
	public final TestRule fresh = fresh();

	/**
	 * Takes alternating key and value arguments and stores each pair as an int. An odd count makes
	 * the last key fail with ArrayIndexOutOfBoundsException, and a value that is not an Integer
	 * fails the cast. commit writes synchronously, so the code under test reads the values at
	 * once.
	 */
	static void prefs(Object... keyValues) {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app()).edit();
		for (int i = 0; i < keyValues.length; i += 2) e.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
		e.commit();
	}

	/** Makes the local time h:m (and a few seconds) on today's UTC date, by the default time zone. */
	static void clock(int h, int m) {
		// The zone offset is the wanted time of day in milliseconds minus how far the current UTC
		// day has run. Example: at 14:00:00 UTC, 50 400 000 ms into the day, clock(10, 20) gives
		// 37 200 000 + 5000 - 50 400 000 = -13 195 000, so local time reads 10:20:05 on today's
		// UTC date. The offset always stays within one day, so the int cast holds it.
		TimeZone.setDefault(new SimpleTimeZone((int) ((h * 60L + m) * 60000 + 5000 - new Date().getTime() % 86400000), "T"));
	}

	/** Today's day table, Monday 0 to Sunday 6. */
	static int today() {
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7; adding 5 modulo 7 maps Monday 2 to 0 and
		// Sunday 1 to 6.
		return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}

	static String date(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysFromToday);
		// Gives day.month.year, with day and month padded to two digits; the month gets +1 because
		// Calendar counts months from 0. A negative offset counts back.
		return String.format("%02d.%02d.%d", c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
	}

	/** Stores a row as AddTask does: the place is "R" + task. */
	static void entry(int day, String task, String start, String end, int week, String date) {
		ContentValues cv = new ContentValues();
		cv.put("task", task);
		cv.put("place", "R" + task);
		cv.put("time_start", start);
		cv.put("time_end", end);
		cv.put("week", week);
		cv.put("color", "white");
		cv.put("date", date);
		// Each call opens and closes its own connection and writes into table "day" plus the day
		// number, so day must be a table index from 0 to 6, as today() gives.
		SQLiteDatabase db = new DBAdapter(app()).getWritableDatabase();
		db.insert("day" + day, null, cv);
		db.close();
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	static int ringer() {
		return ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	/** Sends the repeating alarm set for the receiver, as AlarmManager does when it is due. */
	static void fire(Class<?> receiver) throws Exception {
		boolean found = false;
		// Checks every scheduled alarm whose PendingIntent targets the receiver class. Each match
		// must repeat at AppService.INTERVAL and is sent; if several match, all are sent.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				assertEquals(AppService.INTERVAL, a.interval);
				a.operation.send();
				found = true;
			}
		}
		assertTrue(receiver.getSimpleName() + " alarm set", found);
		// Runs the broadcasts that the sends queued on the main looper, so the receiver has
		// finished by the time fire returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app as the launcher does and runs the AppService command it starts. */
	static ServiceController<AppService> startMain() {
		// Building the main screen queues a start_service_main command, which last() then takes
		// from the queue.
		Robolectric.buildActivity(TimeTableLite.class).setup();
		// The first command gets start id 1; later commands sent through next() use id 2.
		return Robolectric.buildService(AppService.class, last("start_service_main")).create().startCommand(0, 1);
	}

	static int updates() {
		int n = 0;
		// Counts only UPDATE_WIDGET broadcasts, then clears the list so the next call counts only
		// new ones.
		for (Intent i : shadowOf(app()).getBroadcastIntents()) if (AppService.UPDATE_WIDGET.equals(i.getAction())) n++;
		shadowOf(app()).clearBroadcastIntents();
		return n;
	}

	/** The last AppService command the app started (the main screen starts one per refresh). */
	static Intent last(String action) {
		Intent i = null;
		// Drains the started-service queue and keeps the last intent. An empty queue leaves null,
		// and getAction then throws NullPointerException.
		for (Intent n; (n = shadowOf(app()).getNextStartedService()) != null; ) i = n;
		assertEquals(action, i.getAction());
		return i;
	}

	static void next(ServiceController<AppService> service, String action) {
		service.withIntent(last(action)).startCommand(0, 2);
	}

	@Test
	public void mainStartSetsBothAlarmsAndEachSettingOffCancelsItsAlarm() throws Exception {
		prefs("auto_silent_mode", 1, "notification_enabled", 1);
		ServiceController<AppService> service = startMain();
		// With both preferences set to 1 the service schedules both alarms, one for VibroService
		// and one for NotificationService.
		assertEquals(2, alarms().getScheduledAlarms().size());
		fire(VibroService.class);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, ringer());

		prefs("notification_enabled", 0);
		// A fresh main screen queues a new command that reflects the changed preference.
		Robolectric.buildActivity(TimeTableLite.class).setup();
		next(service, "start_service_main");
		// Only the VibroService alarm remains, which the fire below confirms.
		assertEquals(1, alarms().getScheduledAlarms().size());
		fire(VibroService.class);

		prefs("auto_silent_mode", 0);
		Robolectric.buildActivity(TimeTableLite.class).setup();
		// With both settings off the main screen queues stop_service_main instead, which cancels
		// every alarm and stops the service.
		next(service, "stop_service_main");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void widgetUpdaterRunsWhileScreenIsOnAndAWidgetExists() {
		ServiceController<AppService> service = Robolectric.buildService(AppService.class,
				new Intent(app(), AppService.class).setAction("widget_enabled")).create().startCommand(0, 1);
		// Drops the broadcasts sent while the service starts, so only those from the timed ticks
		// are counted.
		shadowOf(app()).clearBroadcastIntents();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Ten seconds of looper time give two updates and, further on, five seconds give one, so
		// an update is posted about every five seconds.
		assertEquals(2, updates());

		// The registered IntentsListener turns the screen-off broadcast into a queued screen_off
		// command, which next() hands to the service.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		next(service, "screen_off");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, updates());
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		next(service, "screen_on");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, updates());

		// withIntent delivers this intent straight to the service, so it needs no component.
		service.withIntent(new Intent("widget_disabled")).startCommand(0, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, updates());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();

		// A service started again later listens to the screen again.
		Robolectric.buildService(AppService.class).create();
		int listeners = 0;
		for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers())
			if (w.broadcastReceiver instanceof IntentsListener) listeners++;
		assertEquals(1, listeners);
	}
}
