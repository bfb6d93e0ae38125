/*
 * Robolectric tests that drive entries end to end through the add and edit screens, the day list,
 * the copy dialog, dated entries, the task calendar and the lecture schedule. start commits the
 * week and weekend preferences before the main activity is built. open takes the next activity
 * started for result, checks its class and builds it from that intent, keeping the intent in last
 * so a result can be fed back by hand. back replays the lifecycle the main screen goes through
 * when a child closes, and the list reloads from the database on that path. pickDate and pickTime
 * set a picker dialog, press its OK button and idle the main looper so the picker's callback runs.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entries through the main screen, the task calendar and the lecture schedule. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
	/**
	 * The application context is used for preferences and databases, so it needs no activity.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<TimeTableLite> ctl;
	private TimeTableLite main;
	/**
	 * Intent of the child opened last; the calendar test passes it back in receiveResult.
	 */
	private Intent last;

	private void start(int weekMode, int switchWeeks, int weekend) {
		// The values are committed synchronously before buildActivity, so the activity's creation
		// reads them.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("week_mode", weekMode)
				.putInt("switch_weeks", switchWeeks).putInt("weekend_mode", weekend).commit();
		ctl = Robolectric.buildActivity(TimeTableLite.class).setup();
		main = ctl.get();
	}

	private <T extends Activity> T open(Class<T> type, Activity from) {
		// getNextStartedActivityForResult consumes the intent, so each open sees the next activity
		// started.
		last = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), last.getComponent().getClassName());
		return Robolectric.buildActivity(type, last).setup().get();
	}

	private AddTask add() {
		main.findViewById(R.id.addButton).performClick();
		return open(AddTask.class, main);
	}

	private UpdateTask tap(int position) {
		// Taps a row of the static day list; the app answers by starting UpdateTask for result.
		TabContent.list.performItemClick(null, position, 0);
		return open(UpdateTask.class, main);
	}

	/** Back on the main screen after a child closed: the activity restarts, as on a phone. */
	private void back() {
		// rows() after a save depends on this replay to see the stored entry.
		ctl.pause().stop().restart().start().resume();
	}

	private void save(Activity a) {
		a.findViewById(R.id.save_button).performClick();
		// A refused save, such as a dated entry without a date, leaves the activity open and fails
		// here.
		assertTrue(a.isFinishing());
		back();
	}

	private static String text(Object in, int id) {
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static void set(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void click(Object in, int id) {
		(in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id)).performClick();
	}

	private static String letter(TextView lable) {
		// The sixth character of the week label is read as the week letter that the week tests
		// compare.
		return lable.getText().toString().substring(5, 6);
	}

	/** Taps the AddTask day label until it shows the wanted week kind. */
	private static void kind(AddTask a, String kind) {
		// At most four taps cycle through the kinds; the bound stops an endless loop, and the
		// assertion that follows reports a kind that never appeared.
		for (int i = 0; i < 4 && !text(a, R.id.day_lable).contains("\"" + kind + "\""); i++)
			click(a, R.id.day_lable);
		assertTrue(text(a, R.id.day_lable).contains("\"" + kind + "\""));
	}

	private static List<String> rows() {
		List<String> r = new ArrayList<String>();
		ListAdapter a = TabContent.list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			r.add(((Map<?, ?>) a.getItem(i)).get("task") + " " + ((Map<?, ?>) a.getItem(i)).get("startTime"));
		return r;
	}

	private static Calendar day(int plusDays) {
		Calendar c = Calendar.getInstance();
		// Calendar.add carries over month and year, so 30 December plus 3 days gives 2 January.
		c.add(Calendar.DATE, plusDays);
		return c;
	}

	private static String date(int plusDays) {
		Calendar c = day(plusDays);
		// Calendar months start at 0, so March gives 2 + 1 and a date reads like "05.03.2024".
		return String.format("%02d.%02d.%04d", c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
	}

	private static void ok(Dialog d) {
		((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the looper runs the dialog's posted callback before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDate(View field, int plusDays) {
		field.performClick();
		Calendar c = day(plusDays);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes the zero-based month that Calendar.MONTH returns, so no offset is
		// needed.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		ok(d);
	}

	private static void pickTime(View field, int h, int m) {
		field.performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(h, m);
		ok(d);
	}

	@Test
	public void addStoresTheEntryWithItsTimesAndColourInTheDayList() {
		start(0, 0, 0);
		AddTask a = add();
		click(a, R.id.cancel_button);
		assertTrue(a.isFinishing());
		// Cancelling AddTask finishes it with result code 5.
		assertEquals(5, shadowOf(a).getResultCode());
		a = add();
		set(a, R.id.task, "Maths");
		pickTime(a.findViewById(R.id.time_start), 8, 5);
		pickTime(a.findViewById(R.id.time_end), 9, 30);
		click(a, R.id.task_color);
		click(ShadowDialog.getLatestDialog(), R.id.red);
		save(a);
		a = add();
		set(a, R.id.task, "Art");
		save(a);
		// "Art" had no time picked and shows 00:00, so it sorts before "Maths" at 08:05 although
		// it was added later.
		assertEquals(Arrays.asList("Art 00:00", "Maths 08:05"), rows());
		UpdateTask u = tap(1);
		assertEquals("09:30", text(u, R.id.time_end));
		// taskcolor is a static field of UpdateTask, which is why the next lines check that it is
		// reset.
		assertEquals("red", UpdateTask.taskcolor);
		click(u, R.id.return_button);
		tap(0);
		assertEquals("white", UpdateTask.taskcolor); // the next entry does not inherit the last colour
	}

	@Test
	public void dayListSortsByStartHighlightsTheRunningEntryAndTapOpensIt() {
		start(0, 0, 1); // with weekend tabs today's tab is today
		AddTask a = add();
		set(a, R.id.task, "Never");
		set(a, R.id.time_start, "23:59");
		save(a);
		a = add();
		set(a, R.id.task, "Now");
		set(a, R.id.time_end, "23:59");
		save(a);
		assertEquals(Arrays.asList("Now 00:00", "Never 23:59"), rows());
		// Only "Now" is running, and it is row 0 after sorting.
		assertEquals(0, TabContent.highlightedItemPosition);
		ListAdapter adapter = TabContent.list.getAdapter();
		View highlighted = adapter.getView(0, null, TabContent.list);
		// The running row is drawn with the pb background, the others with pw.
		assertEquals(R.drawable.pb, shadowOf(highlighted.getBackground()).getCreatedFromResId());
		// Passing the highlighted view back as the recycled view for row 1 checks that getView
		// resets the background instead of keeping it.
		assertEquals("a recycled row loses the highlight", R.drawable.pw, shadowOf(adapter.getView(1, highlighted, TabContent.list).getBackground()).getCreatedFromResId());
		assertEquals("Never", text(tap(1), R.id.task));
	}

	@Test
	public void editSavesTheStoredRowAndDeleteRemovesIt() {
		start(0, 0, 0);
		AddTask a = add();
		set(a, R.id.task, "Maths");
		set(a, R.id.place, "R1");
		save(a);
		UpdateTask u = tap(0);
		assertEquals("Maths", text(u, R.id.task));
		assertEquals("R1", text(u, R.id.place));
		set(u, R.id.task, "Physics");
		save(u);
		assertEquals(Arrays.asList("Physics 00:00"), rows());
		// The cancel button of UpdateTask deletes the stored row, so the list is empty after the
		// next reload.
		click(tap(0), R.id.cancel_button);
		back();
		assertEquals(new ArrayList<String>(), rows());
	}

	@Test
	public void copyPastesTheEntryIntoAnotherDay() {
		start(0, 0, 1);
		// With weekend tabs on, tab 0 is Monday.
		main.getTabHost().setCurrentTab(0);
		shadowOf((Activity) main).clickMenuItem(R.id.menu_add);
		AddTask a = open(AddTask.class, main);
		set(a, R.id.task, "Maths");
		save(a);
		UpdateTask u = tap(0);
		click(u, R.id.copy_button);
		Dialog d = ShadowDialog.getLatestDialog();
		// The copy dialog starts at the entry's own day in week A.
		assertEquals("Monday A", text(d, R.id.destination_day));
		click(d, R.id.day_right);
		assertEquals("Tuesday A", text(d, R.id.destination_day));
		click(d, R.id.paste_button);
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
		click(u, R.id.return_button);
		back();
		// The source day keeps its entry and Tuesday, tab 1, now has the copy.
		assertEquals(Arrays.asList("Maths 00:00"), rows());
		main.getTabHost().setCurrentTab(1);
		assertEquals(Arrays.asList("Maths 00:00"), rows());
	}

	@Test
	public void weekChangeFlipsListAndLabelAndSwitchWeeksSwapsWhichWeekIsA() {
		String[] letters = new String[2];
		// Two rounds in week mode: switch_weeks 0, then 1.
		for (int sw = 0; sw < 2; sw++) {
			start(1, sw, 0);
			TextView lable = (TextView) main.findViewById(R.id.lable);
			letters[sw] = letter(lable);
			AddTask a = add();
			// A new entry defaults to the letter the main label shows, quoted in its day label.
			assertTrue(text(a, R.id.day_lable).contains("\"" + letters[sw] + "\""));
			set(a, R.id.task, "T" + sw);
			save(a);
			assertTrue(rows().contains("T" + sw + " 00:00"));
			// The week change shows the other week: the label letter flips and the entry stored
			// for the first week is hidden.
			click(main, R.id.weekChangeButton);
			assertNotEquals(letters[sw], letter(lable));
			assertFalse(rows().contains("T" + sw + " 00:00"));
			a = add();
			// After the flip, new entries default to the other week's letter.
			assertTrue(text(a, R.id.day_lable).contains("\"" + letter(lable) + "\""));
			click(a, R.id.return_button);
			// The menu item flips back the same way the button does.
			shadowOf((Activity) main).clickMenuItem(R.id.menu_changeweek);
			assertEquals(letters[sw], letter(lable));
			assertTrue(rows().contains("T" + sw + " 00:00"));
		}
		// switch_weeks changes which letter the current week gets.
		assertNotEquals(letters[0], letters[1]);
	}

	@Test
	public void weekKindsChooseTheListsAndSwitchedWeeksStillFindTheRunningEntry() {
		start(1, 1, 1);
		String week = letter((TextView) main.findViewById(R.id.lable));
		String other = week.equals("A") ? "B" : "A";
		AddTask a = add();
		set(a, R.id.task, "Now");
		set(a, R.id.time_end, "23:59");
		save(a);
		// The running entry is still highlighted with switched weeks.
		assertEquals(0, TabContent.highlightedItemPosition);
		a = add();
		kind(a, "A+B");
		set(a, R.id.task, "Both");
		set(a, R.id.time_start, "23:59");
		save(a);
		a = add();
		kind(a, other);
		set(a, R.id.task, "Other");
		set(a, R.id.time_start, "23:58");
		save(a);
		// The current week shows "Now" and "Both" (A+B), but not "Other".
		assertEquals(Arrays.asList("Now 00:00", "Both 23:59"), rows());
		click(main, R.id.weekChangeButton);
		// After the change "Now" is hidden, "Other" shows, and 23:58 sorts before 23:59.
		assertEquals(Arrays.asList("Other 23:58", "Both 23:59"), rows());
	}

	@Test
	public void datedEntryNeedsADateAndShowsOnlyOnThatDate() {
		start(0, 0, 1);
		AddTask a = add();
		String plain = text(a, R.id.day_lable);
		click(a, R.id.day_lable);
		// One tap on the plain day label gives the "Date" kind and shows the date row.
		assertEquals("\"Date\"", text(a, R.id.day_lable));
		assertEquals(View.VISIBLE, a.findViewById(R.id.date_row).getVisibility());
		set(a, R.id.task, "Next week");
		click(a, R.id.save_button);
		// Saving a dated entry without a date is refused with a toast and the screen stays open.
		assertEquals("Please set the date", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// A date seven days ahead falls on today's weekday but not on today, so the entry must
		// stay hidden.
		pickDate(a.findViewById(R.id.task_date), 7);
		save(a);
		a = add();
		kind(a, "Date");
		// One more tap past "Date" returns to the starting label and hides the date row again.
		click(a, R.id.day_lable);
		assertEquals(plain, text(a, R.id.day_lable));
		assertEquals(View.GONE, a.findViewById(R.id.date_row).getVisibility());
		kind(a, "Date");
		set(a, R.id.task, "Today");
		pickDate(a.findViewById(R.id.task_date), 0);
		save(a);
		// Only the entry dated today shows; "Next week", on the same weekday, is filtered out by
		// its date.
		assertEquals(Arrays.asList("Today 00:00"), rows());
	}

	@Test
	public void taskCalendarListsDatedEntriesByDateAddsAndMovesThem() {
		start(0, 0, 0);
		shadowOf((Activity) main).clickMenuItem(R.id.menu_task_calendar);
		TasksCalendar cal = open(TasksCalendar.class, main);
		// The entry 40 days ahead is added first, so the list order below comes from the dates,
		// not from insertion order.
		for (int plus : new int[] {40, 3}) {
			click(cal, R.id.task_calendar_add_button);
			AddTask a = open(AddTask.class, cal);
			assertEquals(View.VISIBLE, a.findViewById(R.id.date_row).getVisibility());
			set(a, R.id.task, "In" + plus);
			pickDate(a.findViewById(R.id.task_date), plus);
			click(a, R.id.save_button);
			// The result is delivered by hand: the AddTask intent comes back with request code 43,
			// after which the calendar's list holds the new entry.
			shadowOf(cal).receiveResult(last, 43, null);
		}
		ListAdapter rows = cal.getListView().getAdapter();
		// Row 0 is the entry 3 days ahead and row 1 the one 40 days ahead.
		assertEquals(date(3), ((Map<?, ?>) rows.getItem(0)).get("date"));
		assertEquals("In40", ((Map<?, ?>) rows.getItem(1)).get("task"));
		cal.getListView().performItemClick(null, 1, 0);
		UpdateTask u = open(UpdateTask.class, cal);
		assertEquals(date(40), text(u, R.id.task_date));
		pickDate(u.findViewById(R.id.task_date), 1); // another weekday: the row moves to its table
		click(u, R.id.save_button);
		shadowOf(cal).receiveResult(last, 43, null);
		rows = cal.getListView().getAdapter();
		// Still two rows: the edited entry was moved, not duplicated.
		assertEquals(2, rows.getCount());
		// The moved entry, now dated tomorrow, sorts first and is still "In40".
		assertEquals(date(1), ((Map<?, ?>) rows.getItem(0)).get("date"));
		cal.getListView().performItemClick(null, 0, 0);
		assertEquals("In40", text(open(UpdateTask.class, cal), R.id.task));
	}

	@Test
	public void lectureNumbersAreRefusedUntilTheScheduleIsSetAndThenFillTheTimes() {
		start(0, 0, 0);
		AddTask a = add();
		click(a, R.id.option_number);
		assertEquals("Set the lectures schedule in the settings first", ShadowToast.getTextOfLatestToast());
		// Choosing lecture numbers is refused until a schedule exists, and the radio button stays
		// unchecked.
		assertFalse(((RadioButton) a.findViewById(R.id.option_number)).isChecked());
		click(a, R.id.return_button);
		ScheduleSettings s = Robolectric.buildActivity(ScheduleSettings.class).setup().get();
		// A lecture time that has not been set shows "--:--".
		assertEquals("--:--", text(s, R.id.lecture1_time1));
		pickTime(s.findViewById(R.id.lecture1_time1), 8, 0);
		pickTime(s.findViewById(R.id.lecture1_time2), 9, 30);
		// Only lectures 1 and 10 get times.
		pickTime(s.findViewById(R.id.lecture10_time1), 18, 0);
		pickTime(s.findViewById(R.id.lecture10_time2), 19, 30);
		click(s, R.id.save_schedule);
		assertTrue(s.isFinishing());
		s = Robolectric.buildActivity(ScheduleSettings.class).setup().get();
		// A freshly built schedule screen reads the stored times back.
		assertEquals("19:30", text(s, R.id.lecture10_time2));
		a = add();
		set(a, R.id.task, "Late");
		click(a, R.id.lecture_number);
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The lecture list offers only the two scheduled lectures, so item 1 is lecture 10.
		assertEquals(2, list.getItems().length);
		list.clickOnItem(1);
		assertEquals("10", text(a, R.id.lecture_number));
		// Picking lecture 10 fills its number and both times from the schedule.
		assertEquals("19:30", text(a, R.id.time_end));
		save(a);
		// The stored start time is lecture 10's 18:00.
		assertEquals(Arrays.asList("Late 18:00"), rows());
		UpdateTask u = tap(0);
		click(u, R.id.lecture_number);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// In UpdateTask, picking a lecture fills the start time the same way.
		assertEquals("18:00", text(u, R.id.time_start));
	}

	@Test
	public void copySlotWalkPassesDaysWeeksAndTheDatedSlot() {
		// AddTask is built here without the main screen, so the static week fields are set
		// directly.
		TimeTableLite.week_mode = 1;
		TimeTableLite.switch_weeks = 0;
		AddTask a = Robolectric.buildActivity(AddTask.class,
				new Intent(app, AddTask.class).putExtra("day", 0).putExtra("week", 1)).setup().get();
		set(a, R.id.task, "Copy");
		click(a, R.id.copy_button);
		Dialog d = ShadowDialog.getLatestDialog();
		// The copy date field stays hidden until the dated slot is chosen.
		assertEquals(View.GONE, d.findViewById(R.id.copy_date).getVisibility());
		// The slots form a ring: Monday to Sunday of week A, then of B, then of A+B, then the
		// dated slot, which wraps back to Monday A. Stepping left from Monday A therefore reaches
		// the dated slot.
		click(d, R.id.day_left);
		assertEquals("Date", text(d, R.id.destination_day));
		assertEquals(View.VISIBLE, d.findViewById(R.id.copy_date).getVisibility());
		click(d, R.id.paste_button);
		// Pasting into the dated slot without a date is refused.
		assertEquals("Please set the date", ShadowToast.getTextOfLatestToast());
		click(d, R.id.day_left);
		assertEquals("Sunday A+B", text(d, R.id.destination_day));
		click(d, R.id.day_right);
		click(d, R.id.day_right);
		assertEquals("Monday A", text(d, R.id.destination_day));
		for (int i = 0; i < 7; i++)
			click(d, R.id.day_right);
		assertEquals("Monday B", text(d, R.id.destination_day));
		click(d, R.id.day_left);
		assertEquals("Sunday A", text(d, R.id.destination_day));
		// From Sunday A, fourteen steps pass all of week B and all of A+B, ending at Sunday A+B.
		for (int i = 0; i < 14; i++)
			click(d, R.id.day_right);
		assertEquals("Sunday A+B", text(d, R.id.destination_day));
		click(d, R.id.day_right);
		// One more step reaches the dated slot, where a date two days ahead is picked.
		pickDate(d.findViewById(R.id.copy_date), 2);
		click(d, R.id.paste_button);
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (value + 5) % 7 maps Monday to table 0
		// and Sunday to 6. For example, Wednesday is (4 + 5) % 7 = 2.
		int table = (day(2).get(Calendar.DAY_OF_WEEK) + 5) % 7;
		DBAdapter db = new DBAdapter(app);
		// The first row getDates returns holds the task in column 0 and its dd.MM.yyyy date in
		// column 8.
		android.database.Cursor c = db.getDates("day" + table);
		assertTrue(c.moveToFirst());
		assertEquals("Copy", c.getString(0));
		assertEquals(date(2), c.getString(8));
		c.close();
		db.close();
	}
}
