/*
 * Checks the three widget providers under Robolectric's widget manager. Each widget shows one
 * day's entries in rows. Its arrows change the day or scroll the rows, a row tap opens
 * TimeTableLite, and an UPDATE_WIDGET refresh is held back while the user is browsing. The helpers
 * read a widget's TextViews by id and click its views, then drain the main looper before any
 * assertion. Time and entries come from ServiceTest's helpers, and its rule resets them for each
 * test.
 */
package com.garterio.timetablelite;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.garterio.timetablelite.ServiceTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/**
	 * Shadow of the app's AppWidgetManager: createWidget builds a provider's widget from a layout,
	 * and getViewFor returns that widget's inflated views.
	 */
	private ShadowAppWidgetManager host;

	@Rule
	public final TestRule fresh = ServiceTest.fresh();

	@Before
	public void setUp() {
		host = shadowOf(AppWidgetManager.getInstance(app()));
	}

	private String text(int widget, int view) {
		return ((TextView) host.getViewFor(widget).findViewById(view)).getText().toString();
	}

	private void click(int widget, int view) {
		host.getViewFor(widget).findViewById(view).performClick();
		// Without idling, the broadcast the click sends would still be queued, and the views would
		// still show the old state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tasks of rows 1.. of the widget, "" for an empty row. */
	private String rows(int widget, int count) {
		// There are only six row ids, so a count above 6 throws ArrayIndexOutOfBoundsException;
		// four rows T2 to T5 give "T2,T3,T4,T5,".
		int[] tasks = {R.id.widget_task1, R.id.widget_task2, R.id.widget_task3, R.id.widget_task4, R.id.widget_task5, R.id.widget_task6};
		String s = "";
		for (int r = 0; r < count; r++) s += text(widget, tasks[r]) + ",";
		return s;
	}

	private static String day(int d) {
		// R.string.day1 + d names day d only while the day strings keep consecutive ids, so d must
		// stay within 0 to 6.
		return app().getString(R.string.day1 + d);
	}

	@Test
	public void eachWidgetAddedShowsTodaysEntriesFollowsItsArrowsAndOpensTheApp() {
		clock(22, 30);
		// A switch left on from week mode no longer counts once week mode is off.
		prefs("weekend_mode", 1, "widget_bg_color", 4, "week_mode", 0, "switch_weeks", 1);
		entry(today(), "Biology", "22:00", "23:00", 1, "");
		entry((today() + 1) % 7, "Drawing", "08:00", "09:00", 1, "");
		Class<?>[] providers = {TimeTableWidget.class, TimeTableWidgetLarge.class, TimeTableWidgetFull.class};
		int[] layouts = {R.layout.widget_layout_small_blue, R.layout.widget_layout_large_blue, R.layout.widget_layout_full_blue};
		int[] w = new int[3];
		for (int i = 0; i < 3; i++) {
			@SuppressWarnings("unchecked")
			Class<android.appwidget.AppWidgetProvider> provider = (Class<android.appwidget.AppWidgetProvider>) providers[i];
			w[i] = host.createWidget(provider, layouts[i]);
			// The broadcast goes to this provider alone, and idling lets it be handled before last
			// checks for "widget_enabled".
			app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(new ComponentName(app(), provider)));
			shadowOf(Looper.getMainLooper()).idle();
			last("widget_enabled");
		}
		// (The host here hands an arrow's broadcast to every provider, so all three move together.)
		for (int i = 0; i < 3; i++) {
			assertEquals(day(today()), text(w[i], R.id.widget_day));
			assertEquals("Biology", text(w[i], R.id.widget_task1));
			assertEquals("RBiology", text(w[i], R.id.widget_place1));
			assertEquals("22:00", text(w[i], R.id.widget_start1));
			assertEquals("23:00", text(w[i], R.id.widget_end1));
			// At 22:30, Biology ends at 23:00, so 30 minutes are left and show as 00:30.
			assertEquals("00:30", text(w[i], R.id.widget_time_left1));

			// Tomorrow holds only Drawing, so the first row must switch to it.
			click(w[i], R.id.arrow_right);
			assertEquals(day((today() + 1) % 7), text(w[i], R.id.widget_day));
			assertEquals("Drawing", text(w[i], R.id.widget_task1));
			click(w[i], R.id.arrow_left);
			assertEquals(day(today()), text(w[i], R.id.widget_day));
			assertEquals("Biology", text(w[i], R.id.widget_task1));

			click(w[i], R.id.widget_task_layout1);
			assertEquals(TimeTableLite.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}

		// The process is recreated: the statics are empty until a widget's views are built again.
		TimeTableWidget.views = TimeTableWidgetLarge.views = TimeTableWidgetFull.views = null;
		TimeTableWidget.normalColor = TimeTableWidgetLarge.normalColor = TimeTableWidgetFull.normalColor = "";
		TimeTableWidget.appContext = TimeTableWidgetLarge.appContext = TimeTableWidgetFull.appContext = null;
		// One arrow click must rebuild all three widgets from these empty statics, show tomorrow's
		// Drawing and raise no toast.
		click(w[0], R.id.arrow_right);
		for (int i = 0; i < 3; i++) assertEquals("Drawing", text(w[i], R.id.widget_task1));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void arrowsScrollTheRowsOfADayAndTheLimitTakesARowOff() {
		prefs("weekend_mode", 1, "full_limit", 1, "week_mode", 0);
		int d = (today() + 1) % 7;
		// Six entries, T1 at 01:00–01:45 through T6 at 06:00–06:45, fill every row id of the day
		// after today.
		for (int k = 1; k <= 6; k++) entry(d, "T" + k, "0" + k + ":00", "0" + k + ":45", 1, "");
		// An entry of the next weekday dated 01.01.2000 must not show on that weekday.
		entry((d + 1) % 7, "Trip", "08:00", "09:00", 4, "01.01.2000");
		int full = host.createWidget(TimeTableWidgetFull.class, R.layout.widget_layout_full_tpdark);
		click(full, R.id.arrow_right);
		// With full_limit on, the full widget shows four of the six entries and leaves rows 5 and
		// 6 empty.
		assertEquals("T1,T2,T3,T4,,,", rows(full, 6));

		int w = host.createWidget(TimeTableWidget.class, R.layout.widget_layout_small_tpdark);
		click(w, R.id.arrow_right);
		assertEquals("T1,T2,T3,T4,", rows(w, 4));
		click(w, R.id.arrow_down);
		// Down scrolls by one row.
		assertEquals("T2,T3,T4,T5,", rows(w, 4));
		click(w, R.id.arrow_down);
		// Only one of these two downs moves the rows: from T3 to T6 the last entry already sits in
		// the bottom row, so scrolling stops there.
		click(w, R.id.arrow_down);
		assertEquals("T3,T4,T5,T6,", rows(w, 4));
		click(w, R.id.arrow_up);
		assertEquals("T2,T3,T4,T5,", rows(w, 4));

		// The next day holds only an entry dated elsewhere: no row of the day before stays.
		click(w, R.id.arrow_right);
		assertEquals(day((d + 1) % 7), text(w, R.id.widget_day));
		assertEquals(",,,,", rows(w, 4));

		// Refreshes wait until 10 s after the last arrow, then show today again.
		app().sendBroadcast(new Intent(AppService.UPDATE_WIDGET));
		shadowOf(Looper.getMainLooper()).idle();
		// This refresh comes right after an arrow, so it is skipped and the browsed day stays.
		assertEquals(day((d + 1) % 7), text(w, R.id.widget_day));
		// The looper clock moves ten seconds on, so the next refresh is no longer held back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		app().sendBroadcast(new Intent(AppService.UPDATE_WIDGET));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(day(today()), text(w, R.id.widget_day));
	}
}
