package com.garterio.timetablelite;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesToDoTest {
	/**
	 * The dd.MM.yyyy format is used both for stored lesson dates and for comparing the dates the
	 * list shows.
	 */
	private static final SimpleDateFormat DMY = new SimpleDateFormat("dd.MM.yyyy");

	@Before
	public void firstTab() {
		// The last chosen tab is remembered across opens, and the database selection is static, so
		// both are set back here.
		NotesToDo.tabToShow = 0;
		DBAdapter.db_name = DBAdapter.DB_NAME_A;
	}

	/** Starts the app and follows its notes button to NotesToDo. */
	private static NotesToDo open() {
		TimeTableLite main = Robolectric.buildActivity(TimeTableLite.class).setup().get();
		main.findViewById(R.id.notes_button).performClick();
		// NotesToDo is built from the intent that the notes button started.
		return Robolectric.buildActivity(NotesToDo.class, shadowOf((android.app.Activity) main).getNextStartedActivity()).setup().get();
	}

	private static void click(Dialog dialog, int id, String text) {
		if (text != null)
			((EditText) dialog.findViewById(R.id.note_content)).setText(text);
		dialog.findViewById(id).performClick();
		// Idling runs the pending callbacks, so the list has refreshed before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Dialog tap(android.widget.ListView list, int position) {
		list.performItemClick(null, position, 0);
		return ShadowDialog.getLatestDialog();
	}

	private static String row(ListAdapter adapter, int position, String key) {
		// The key must exist in the row, since a missing value would throw on toString.
		return ((HashMap<?, ?>) adapter.getItem(position)).get(key).toString();
	}

	/** Stores a lesson as AddTask does: a row of the weekday's table (day0 = Monday). */
	private static void lesson(String name, Calendar day, int week, String date) {
		ContentValues cv = new ContentValues();
		cv.put("task", name);
		cv.put("time_start", "08:00");
		cv.put("time_end", "09:30");
		cv.put("week", week);
		cv.put("date", date);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		// The weekday is mapped to its table, for example Monday (DAY_OF_WEEK 2) to day0 and
		// Sunday (1) to day6.
		db.getWritableDatabase().insert("day" + (day.get(Calendar.DAY_OF_WEEK) + 5) % 7, null, cv);
		db.close();
	}

	private static void addNote(NotesToDo screen, String title, String text) {
		screen.findViewById(R.id.todo_add_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.notename_text)).setText(title);
		((EditText) dialog.findViewById(R.id.notetext_text)).setText(text);
		click(dialog, R.id.save_button_notes, null);
	}

	@Test
	public void notesAreAddedEditedAndDeleted() {
		NotesToDo screen = open();
		// The label reads "Today: " followed by the weekday name and the date.
		assertEquals("Today: " + new SimpleDateFormat("EEEE").format(Calendar.getInstance().getTime()) + " "
				+ DMY.format(Calendar.getInstance().getTime()), ((TextView) screen.findViewById(R.id.lable)).getText().toString());
		screen.findViewById(R.id.todo_add_button).performClick();
		// On the to-do tab, + only gives a hint, because to-dos are written by tapping a lesson.
		assertEquals("Tap a lesson to write its to-do", ShadowToast.getTextOfLatestToast());
		screen.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals("No notes yet: press + to add one", ShadowToast.getTextOfLatestToast());
		// With no notes the list is hidden and a toast explains how to add one.
		assertEquals(View.GONE, NotesContent.list.getVisibility());

		addNote(screen, "Exam", "chapter 3");
		assertEquals(View.VISIBLE, NotesContent.list.getVisibility());
		assertEquals("chapter 3", row(NotesContent.list.getAdapter(), 0, "text"));
		// Editing replaces the text and keeps the note's name.
		click(tap(NotesContent.list, 0), R.id.edit_button_note, "chapters 3 and 4");
		assertEquals("Exam", row(NotesContent.list.getAdapter(), 0, "name"));
		assertEquals("chapters 3 and 4", row(NotesContent.list.getAdapter(), 0, "text"));
		click(tap(NotesContent.list, 0), R.id.delete_button_note, null);
		// Deleting the only note hides the list again.
		assertEquals(View.GONE, NotesContent.list.getVisibility());

		screen.findViewById(R.id.todo_return_button).performClick();
		assertTrue(screen.isFinishing());
		// the last chosen tab opens again
		assertEquals(1, open().getTabHost().getCurrentTab());
	}

	@Test
	public void noteIsEditedAndDeletedByItsId() {
		NotesToDo screen = open();
		screen.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		addNote(screen, "first", "one");
		addNote(screen, "second", "two");
		addNote(screen, "third", "three");
		// After the first note is deleted, position 1 holds "third", so the edit below must reach
		// the note by its id, not by its old position.
		click(tap(NotesContent.list, 0), R.id.delete_button_note, null);
		Dialog dialog = tap(NotesContent.list, 1);
		assertEquals("three", ((EditText) dialog.findViewById(R.id.note_content)).getText().toString());
		click(dialog, R.id.edit_button_note, "3");
		ListAdapter notes = NotesContent.list.getAdapter();
		assertEquals(2, notes.getCount());
		assertEquals("two", row(notes, 0, "text"));
		// "two" is untouched and only the note tapped changed.
		assertEquals("3", row(notes, 1, "text"));
	}

	@Test
	public void lessonOfTodayTakesAToDo() {
		Calendar today = Calendar.getInstance();
		lesson("Math 101", today, 1, "");
		open();
		ListAdapter todo = ToDoContent.list.getAdapter();
		// Row 0 is the date header for today and row 1 the lesson.
		assertEquals(DMY.format(today.getTime()), row(todo, 0, "date"));
		assertEquals("Math 101", row(todo, 1, "name"));
		View mark = todo.getView(1, null, ToDoContent.list).findViewById(R.id.existsting_img);
		// The lesson has no to-do yet, so the mark is hidden.
		assertEquals(View.GONE, mark.getVisibility());

		Dialog add = tap(ToDoContent.list, 1);
		// The add dialog's label ends with the lesson's date.
		assertTrue(((TextView) add.findViewById(R.id.lable)).getText().toString().endsWith(DMY.format(today.getTime())));
		click(add, R.id.edit_button_note, "homework");
		todo = ToDoContent.list.getAdapter();
		// Saving marks the row "exists" and shows the mark.
		assertEquals("yes", row(todo, 1, "exists"));
		mark = todo.getView(1, null, ToDoContent.list).findViewById(R.id.existsting_img);
		assertEquals(View.VISIBLE, mark.getVisibility());

		Dialog update = tap(ToDoContent.list, 1);
		assertEquals("homework", ((EditText) update.findViewById(R.id.note_content)).getText().toString());
		click(update, R.id.edit_button_note, "homework and reading");
		update = tap(ToDoContent.list, 1);
		assertEquals("homework and reading", ((EditText) update.findViewById(R.id.note_content)).getText().toString());
		// Deleting sets "exists" back to "no" while the lesson row stays.
		click(update, R.id.delete_button_note, null);
		assertEquals("no", row(ToDoContent.list.getAdapter(), 1, "exists"));
	}

	@Test
	public void toDoIsKeptPerLessonAndDateAndHeadersIgnoreTaps() {
		Calendar today = Calendar.getInstance();
		lesson("Art", today, 1, "");
		lesson("Biology", today, 1, "");
		open();
		// Both lessons start at 08:00, and Art is row 1 and Biology row 2 under today's header.
		click(tap(ToDoContent.list, 2), R.id.edit_button_note, "bring the atlas");
		ListAdapter todo = ToDoContent.list.getAdapter();
		assertEquals("Biology", row(todo, 2, "name"));
		assertEquals("yes", row(todo, 2, "exists"));
		assertEquals("no", row(todo, 1, "exists"));
		// Seven days later is today's weekday again, so Biology appears there too.
		today.add(Calendar.DAY_OF_MONTH, 7);
		int i = 0;
		// The loop scans forward until it reaches the header row carrying that date.
		while (!row(todo, i, "hl").equals("yes") || !row(todo, i, "date").equals(DMY.format(today.getTime())))
			i++;
		assertEquals("Biology", row(todo, i + 2, "name"));
		// A to-do belongs to one lesson on one date, so the same lesson a week later has none.
		assertEquals("no", row(todo, i + 2, "exists"));
		// 30 days from today: today's weekday comes five times
		assertEquals(40, todo.getCount());
		// The list holds 30 headers plus 2 lessons on each of the 5 matching days, 40 rows in all.
		// Adding 22 to the earlier 7 gives day 29, the thirtieth and last; 29 is not a multiple of
		// 7, so that day has no lessons and its header is row 39.
		today.add(Calendar.DAY_OF_MONTH, 22);
		assertEquals(DMY.format(today.getTime()), row(todo, 39, "date"));

		Dialog before = ShadowDialog.getLatestDialog();
		tap(ToDoContent.list, 0);
		// Tapping a header opens no dialog, so the latest dialog is still the earlier one.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void thirtyDaysRunAcrossMonthAndYearEndsWithTheWeekThatApplies() {
		// Week mode is set before the activity opens, so lessons are filtered by week.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("week_mode", 1).commit();
		Calendar trip = Calendar.getInstance();
		// "Trip" is dated 4 January 2024; "Lab" goes into the table of 1 January 2024, a Monday,
		// with no date.
		trip.set(2024, Calendar.JANUARY, 4);
		lesson("Trip", trip, 4, DMY.format(trip.getTime()));
		trip.set(2024, Calendar.JANUARY, 1);
		lesson("Lab", trip, 2, "");
		open();
		// 20 December 2023 runs 30 days to 18 January 2024, across the year end; 15 February 2024
		// runs to 15 March, across leap-day February.
		for (int[] ymd : new int[][] {{2023, Calendar.DECEMBER, 20}, {2024, Calendar.FEBRUARY, 15}}) {
			Calendar day = Calendar.getInstance();
			day.setFirstDayOfWeek(Calendar.MONDAY);
			// Monday as first day and four minimal days give ISO week numbers, which the expected
			// Lab days use.
			day.setMinimalDaysInFirstWeek(4);
			day.set(ymd[0], ymd[1], ymd[2]);
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			// fillMap is private, so it is reached by reflection with the row list, the start date
			// string and 0.
			ReflectionHelpers.callInstanceMethod(new ToDoContent(), "fillMap",
					ReflectionHelpers.ClassParameter.from(ArrayList.class, rows),
					ReflectionHelpers.ClassParameter.from(String.class, DMY.format(day.getTime())),
					ReflectionHelpers.ClassParameter.from(int.class, 0));
			ArrayList<String> expected = new ArrayList<String>(), shown = new ArrayList<String>();
			for (int i = 0; i < 30; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
				String date = DMY.format(day.getTime());
				expected.add(date + " yes");
				if (date.equals("04.01.2024"))
					expected.add(date + " Trip");
				// "Lab" is expected on Mondays of even weeks only. So 25 December 2023 (week 52)
				// and 8 January 2024 (week 2) have it, while 1 January (week 1) does not.
				if (day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && day.get(Calendar.WEEK_OF_YEAR) % 2 == 0)
					expected.add(date + " Lab");
			}
			for (HashMap<String, String> row : rows)
				shown.add(row.get("date") + " " + (row.get("hl").equals("yes") ? "yes" : row.get("name")));
			assertEquals(expected, shown);
		}
	}
}
