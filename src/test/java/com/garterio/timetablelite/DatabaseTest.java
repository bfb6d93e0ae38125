/*
 * Shared helpers plus one test of the second database. add writes a row straight into a day table
 * of whichever database DBAdapter opens at that moment, and shown reads the task names from the
 * static TabContent.list adapter. The test selects database B in the settings, sees its rows kept
 * apart from A's, switches back to A and finds A's rows unchanged.
 */
package com.garterio.timetablelite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.garterio.timetablelite.SettingsTest.click;
import static com.garterio.timetablelite.SettingsTest.settings;
import static com.garterio.timetablelite.SettingsTest.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/** Stores an entry as AddTask does, in the database now selected. */
	static void add(int day, String task, String start, String end, String week, String color) {
		// Every column the entry screens fill is set here, the unused ones to empty strings, so
		// the row reads back like a stored entry.
		ContentValues row = new ContentValues();
		row.put("task", task);
		row.put("additions", "");
		row.put("place", "");
		row.put("prof", "");
		row.put("time_start", start);
		row.put("time_end", end);
		row.put("week", week);
		row.put("color", color);
		row.put("date", "");
		// A new DBAdapter is opened on each call, so rows written after a switch to B land in B.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.getWritableDatabase().insert("day" + day, null, row);
		db.close();
	}

	/** The tasks the day list shows. */
	@SuppressWarnings("unchecked")
	static List<String> shown() {
		List<String> tasks = new ArrayList<String>();
		ListAdapter adapter = TabContent.list.getAdapter();
		// With no adapter set the loop does not run and the result is an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			tasks.add(((HashMap<String, String>) adapter.getItem(i)).get("task"));
		}
		return tasks;
	}

	@Test
	public void databaseBKeepsItsRowsApartFromA() {
		TimeTableLite main = start();
		int day = main.getTabHost().getCurrentTab();
		add(day, "Math", "08:00", "09:00", "3", "red");
		// The settings screen is opened, base B is chosen and saved, and the day list reloads from
		// B, where this day has no rows yet.
		click(settings(main), R.id.baseB, R.id.save_button_settings);
		assertEquals(asList(), shown());
		add(day, "Physics", "10:00", "11:00", "3", "blue");
		// Saving the settings unchanged reloads the list, so "Physics", written behind the screen,
		// appears.
		click(settings(main), R.id.save_button_settings);
		assertEquals(asList("Physics"), shown());
		click(settings(main), R.id.baseA, R.id.save_button_settings);
		assertEquals(asList("Math"), shown());
		// Database B has its own file on disk under DB_NAME_B.
		assertTrue(main.getDatabasePath(DBAdapter.DB_NAME_B).exists());
	}
}
