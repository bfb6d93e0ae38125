/*
 * Robolectric tests of the weekly table screen, opened with the main screen's table button. Rows
 * are added through DatabaseTest.add, and the TableView activity is built from the intent the main
 * screen started. Its day columns, hour column and block sizes are then checked against the rows'
 * times. The first test also flips the week, saves the table as a JPEG under the app directory on
 * external storage, and taps a day column to send the main screen to that day's tab.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.garterio.timetablelite.DatabaseTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TableTest {
	private static void set(String key, int value) {
		// commit writes synchronously, so the activity built next reads the new value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, value).commit();
	}

	private static TableView table(TimeTableLite main) {
		main.findViewById(R.id.table_button).performClick();
		// Clicks the table button and builds the TableView from the intent the main screen
		// started.
		return Robolectric.buildActivity(TableView.class, shadowOf((Activity) main).getNextStartedActivity()).setup().get();
	}

	private static TextView block(Activity table, int column, int i) {
		return (TextView) ((ViewGroup) table.findViewById(column)).getChildAt(i);
	}

	@Test
	public void tableShowsTheWeekFlipsSavesAJpegAndReturnsToADay() {
		set("week_mode", 1);
		ActivityController<TimeTableLite> controller = Robolectric.buildActivity(TimeTableLite.class).setup();
		TimeTableLite main = controller.get();
		int week = TimeTableLite.displayedWeek;
		add(1, "Math", "08:00", "09:00", "" + week, "red");
		// When week is 1 or 2, 3 - week names the other week, so only one of the two rows belongs
		// to the week on display.
		add(1, "Art", "09:00", "10:00", "" + (3 - week), "blue");
		// Pausing and stopping the main screen sends it to the background while the table is open;
		// restart() later runs it through its return path.
		controller.pause().stop();
		TableView table = table(main);
		// Day table 1 appears in day2_col, and only the row of the displayed week is shown there.
		assertEquals(1, ((ViewGroup) table.findViewById(R.id.day2_col)).getChildCount());
		assertEquals("Math", block(table, R.id.day2_col, 0).getText().toString());
		// The color name "red" gives the block the redp drawable.
		assertEquals(R.drawable.redp, shadowOf(block(table, R.id.day2_col, 0).getBackground()).getCreatedFromResId());

		// Flipping the week shows the other week's row in the same column.
		shadowOf(table).clickMenuItem(R.id.table_changeweek);
		assertEquals("Art", block(table, R.id.day2_col, 0).getText().toString());
		assertEquals(R.drawable.bluep, shadowOf(block(table, R.id.day2_col, 0).getBackground()).getCreatedFromResId());

		shadowOf(table).clickMenuItem(R.id.table_save);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.filename_text)).setText("week");
		dialog.findViewById(R.id.file_save).performClick();
		// The file is written to TimeTableLite.APP_DIRECTORY on external storage, named from the
		// text box with .jpeg added.
		File dir = new File(Environment.getExternalStorageDirectory(), TimeTableLite.APP_DIRECTORY);
		// the media store step that follows needs native graphics, so the toast is left unchecked here
		assertTrue(new File(dir, "week.jpeg").length() > 0);

		// Picks a weekday two places away from the main screen's current day, kept within 0 to 4.
		// The code takes day1_col + day to be that day's column.
		int day = (main.getDay() + 2) % 5;
		table.findViewById(R.id.day1_col + day).performClick();
		assertTrue(table.isFinishing());
		// Bringing the main screen back to the front shows the tab that was chosen in the table.
		controller.restart().start().resume();
		assertEquals(day, main.getTabHost().getCurrentTab());
	}

	@Test
	public void hoursAndBlocksFollowStartAndEndTimes() {
		set("weekend_mode", 1);
		TimeTableLite main = Robolectric.buildActivity(TimeTableLite.class).setup().get();
		// 08:10–09:30 and 10:00–11:45 together cover the hours 8 to 11, so four hour labels
		// appear.
		add(0, "Math", "08:10", "09:30", "3", "red");
		add(6, "Sport", "10:00", "11:45", "3", "green");
		TableView table = table(main);
		ViewGroup hours = (ViewGroup) table.findViewById(R.id.time_col);
		assertEquals(4, hours.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(String.format("%02d", 8 + i), ((TextView) hours.getChildAt(i)).getText().toString());
		}
		// The display height minus 26 is split over the four hours, and step is one twelfth of an
		// hour, which is five minutes. Math starts 10 minutes after 08:00 (a top margin of 2
		// steps) and lasts 80 minutes (an hour plus 4 steps). Sport starts 2 hours in and lasts
		// 105 minutes (an hour plus 9 steps). Integer division rounds each value down.
		int hour = (table.getWindowManager().getDefaultDisplay().getHeight() - 26) / 4, step = hour / 12;
		TextView math = block(table, R.id.day1_col, 0), sport = block(table, R.id.day7_col, 0);
		assertEquals(2 * step, ((RelativeLayout.LayoutParams) math.getLayoutParams()).topMargin);
		assertEquals(hour + 4 * step, math.getHeight());
		assertEquals(2 * hour, ((RelativeLayout.LayoutParams) sport.getLayoutParams()).topMargin);
		assertEquals(hour + 9 * step, sport.getHeight());
		assertEquals(hour, hours.getChildAt(0).getHeight());
	}
}
