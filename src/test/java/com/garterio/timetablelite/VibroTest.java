/*
 * Checks under Robolectric that VibroService turns the phone's ringer to vibrate or silent while
 * an entry of today runs, and back to normal after it. Clock, preferences and entries are set
 * through ServiceTest's static helpers, and its rule gives each test a fresh state. The first test
 * runs the service through fire. The second calls onReceive directly through alarm, moving the
 * clock across the entry's start and end.
 */
package com.garterio.timetablelite;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.media.AudioManager.RINGER_MODE_NORMAL;
import static android.media.AudioManager.RINGER_MODE_SILENT;
import static android.media.AudioManager.RINGER_MODE_VIBRATE;
import static com.garterio.timetablelite.ServiceTest.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VibroTest {
	@Rule
	public final TestRule fresh = ServiceTest.fresh();

	@Test
	public void autoVibrateTurnsTheRingerToVibrateDuringAnEntryOfTodayAndBackAfterIt() throws Exception {
		clock(9, 45);
		prefs("auto_vibro_mode", 1);
		entry(today(), "Trip", "09:00", "10:00", 4, date(7)); // dated for this weekday next week
		startMain();
		// 9:45 falls inside 09:00–10:00, but this entry is dated for next week, so the ringer must
		// stay normal.
		fire(VibroService.class);
		assertEquals(RINGER_MODE_NORMAL, ringer());
		entry(today(), "History", "09:30", "10:30", 4, date(0));
		fire(VibroService.class);
		// History, dated date(0), covers 9:45, so the ringer turns to vibrate.
		assertEquals(RINGER_MODE_VIBRATE, ringer());
		// 10:31 is one minute past History's 10:30 end.
		clock(10, 31);
		fire(VibroService.class);
		assertEquals(RINGER_MODE_NORMAL, ringer());
	}

	@Test
	public void silentFromTheEntrysStartUntilItsEndInTheWeekThatApplies() {
		prefs("auto_silent_mode", 1, "week_mode", 1);
		clock(9, 29);
		// The week is read first, so Art lands in the current week and Music in the other one;
		// with week 1, 3 - week gives Music week 2.
		int week = new VibroService().getWeek();
		entry(today(), "Art", "09:30", "10:30", week, "");
		entry(today(), "Music", "08:00", "12:00", 3 - week, "");
		// The steps are one minute before the start, the start, one minute before the end and the
		// end itself; at the end minute the ringer is already normal.
		for (int[] step : new int[][] {{9, 29, RINGER_MODE_NORMAL}, {9, 30, RINGER_MODE_SILENT},
				{10, 29, RINGER_MODE_SILENT}, {10, 30, RINGER_MODE_NORMAL}}) {
			clock(step[0], step[1]);
			alarm();
			assertEquals(step[0] + ":" + step[1], step[2], ringer());
		}

		// A ringer the user set himself outside an entry is left alone.
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(RINGER_MODE_VIBRATE);
		alarm();
		assertEquals(RINGER_MODE_VIBRATE, ringer());
	}

	private static void alarm() {
		// A new service is built on each call, so no field of an earlier instance carries over.
		new VibroService().onReceive(app(), new Intent(app(), VibroService.class));
	}
}
