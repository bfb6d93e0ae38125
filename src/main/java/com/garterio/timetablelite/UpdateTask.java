/*
 * Edits one stored timetable entry, identified by the intent's "id" and "cDay" extras, in the
 * table named "day" plus that day index. onCreate copies the extras into static fields, setValues
 * fills the form from DBAdapter.getTask, and setLable builds the header from the loaded week kind.
 * The handlers share static state: currentweek, the time1/time2 strings, taskcolor, the
 * copy_day/copy_week cursor and the cached colour drawables. The chosen colour lives only as
 * task_color's background and is turned back into a name by comparing object identity with those
 * drawables. Save and delete write through SQLiteDatabase, refresh the list through
 * TabContent.updateContent and then finish; copy inserts a new row and leaves the original alone.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Serves as the click listener for the two radio buttons and the lecture-number field; every other
 * button goes through button_listener.
 */
public class UpdateTask extends Activity implements View.OnClickListener {

	/**
	 * Hidden unless the entry is dated, which is when currentweek is 4, either as loaded in
	 * setValues or as reached by cycling the label.
	 */
	TableRow date_row;
	
	/**
	 * Replaced with a new adapter before each database access and closed again by the code that
	 * opened it.
	 */
	DBAdapter dbAdapter;

	private TextView startTime;
	private TextView endTime;
	/**
	 * The _id of the row being edited; it forms the where clause of the update and of both
	 * deletes.
	 */
	static int itemID;
	/**
	 * Week kind of the entry, parsed from column 5 in setValues, cycled by day_lable clicks and
	 * written to the "week" column on save; it stays 0 if no row was found.
	 */
	static int currentweek = 0;
	/**
	 * Only passed back to TabContent.updateContent so the list refreshes with the week it was
	 * opened on; this screen never changes it.
	 */
	static int itemweek = 0;
	/**
	 * Colour name written to the "color" column; it starts as the stored value so an untouched
	 * swatch keeps it.
	 */
	static String taskcolor = "white";
	/**
	 * Weekday index from the intent; it picks both the source table and the day name in the
	 * header.
	 */
	static int currentday = 0;
	static String day = "";
	static int itemNumber = 0;
	static String table;
	static Intent intent;

	static TextView lecture_number;
	
	static TextView day_lable;

	private EditText task;
	private EditText add;
	private EditText prof;
	private EditText place;
	private TextView task_color;
	private TextView task_date;

	private int hour;
	private int minute;
	private int hour2;
	private int minute2;

	/**
	 * Ids passed to showDialog and switched on in onCreateDialog; each one chooses a picker and
	 * its callback.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID2 = 1;
	static final int DATE_DIALOG_ID = 2;
	
	static final int COPY_DATE_DIALOG_ID = 3;

	/**
	 * Initial date for both date pickers; cmonth is zero-based as DatePickerDialog expects. They
	 * are set only when a dated row is loaded, and being static they otherwise keep whatever an
	 * earlier screen left.
	 */
	static int cyear;
	static int cmonth;
	static int cday;
	
	/**
	 * Whichever is checked at save time decides whether the times are taken from the displayed
	 * text or looked up by lecture number.
	 */
	static RadioButton  option_time;
	static RadioButton option_number;
	
	/**
	 * "HH:mm" strings that seed the time pickers and are kept in step with the start and end
	 * fields.
	 */
	static String time1;
	static String time2;
	
	/**
	 * Loaded once per onCreate and reused: the colour picker sets exactly these instances, so save
	 * and paste can map task_color's background back to a name with ==.
	 */
	static Drawable whiteDrawable;
	static Drawable redDrawable;
	static Drawable lightRedDrawable;
	static Drawable pinkDrawable;
	static Drawable orangeDrawable;
	static Drawable lightOrangeDrawable;
	static Drawable yellowDrawable;
	static Drawable lightYellowDrawable;
	static Drawable lightGreenDrawable;
	static Drawable greenDrawable;
	static Drawable lightBlueDrawable;
	static Drawable blueDrawable;
	static Drawable darkBlueDrawable;
	static Drawable grayDrawable;
	static Drawable brownDrawable;
	static Drawable darkGreenDrawable;
	static Drawable darkRedDrawable;
	static Drawable darkYellowDrawable;
	static Drawable hardPinkDrawable;
	static Drawable violaDrawable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: the table name needs cDay, setValues must run before setLable
		// because the label reads the loaded week, and the copy cursor is seeded from the loaded
		// day and week.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_task);

		// get id from intent
		intent = getIntent();
		// The static field is the fallback, so a missing extra keeps the value left by the
		// previous screen.
		itemweek = intent.getIntExtra("cWeek", itemweek);
		currentday = intent.getIntExtra("cDay", currentday);
		itemNumber = intent.getIntExtra("itemNumber", itemNumber);
		itemID = intent.getIntExtra("id", itemID);

		// Reset so the time pickers get a parsable string even if setValues finds no row.
		time1 = "00:00";
		time2 = "00:00";
		
		// For example, cDay 2 gives "day2".
		table = "day" + currentday;

		lecture_number = (TextView) findViewById(R.id.lecture_number);

		task_date = (TextView) findViewById(R.id.task_date);
		
		 date_row = (TableRow) findViewById(R.id.date_row);
		 
		 // setValues makes it visible again for dated entries.
		 date_row.setVisibility(View.GONE);
		
		day_lable = (TextView) findViewById(R.id.day_lable);
		
		startTime = (TextView) findViewById(R.id.time_start);
		endTime = (TextView) findViewById(R.id.time_end);

		task = (EditText) findViewById(R.id.task);
		add = (EditText) findViewById(R.id.add);
		prof = (EditText) findViewById(R.id.prof);
		place = (EditText) findViewById(R.id.place);

		task_color = (TextView) findViewById(R.id.task_color);
		task_color.setOnClickListener(button_listener);

		task_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// add a click listener to the button
		startTime.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});

		endTime.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID2);
			}
		});

		option_time = (RadioButton) findViewById(R.id.option_time);
		option_number = (RadioButton) findViewById(R.id.option_number);

		option_time.setOnClickListener(this);
		option_number.setOnClickListener(this);
		lecture_number.setOnClickListener(this);

		// Reads the row and overwrites the defaults above; the colour drawables are not cached
		// yet, so setValues loads its own.
		setValues();
		
		
		
		setLable();

		// The copy dialog starts at the entry's own day and week kind.
		copy_day = currentday;
		copy_week = currentweek;

		Button save_button = (Button) findViewById(R.id.save_button);
		Button copy_button = (Button) findViewById(R.id.copy_button);
		Button cancel_button = (Button) findViewById(R.id.cancel_button);
		Button return_button = (Button) findViewById(R.id.return_button);

		// add a click listener to the buttons
		save_button.setOnClickListener(button_listener);
		copy_button.setOnClickListener(button_listener);
		cancel_button.setOnClickListener(button_listener);
		return_button.setOnClickListener(button_listener);
		
		// Week cycling is offered only in week mode 1 and not for a dated entry; the a_b icon on
		// the right marks the label as clickable.
		if (TimeTableLite.week_mode == 1 && currentweek!=4) {
			day_lable.setOnClickListener(button_listener);
			Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.a_b);
			day_lable.setCompoundDrawablesWithIntrinsicBounds(null, null, img,null);
		}
		
		// Each getDrawable call returns the instance that the colour picker later assigns and that
		// save compares against.
		whiteDrawable = getApplicationContext().getResources().getDrawable(R.drawable.white);
		redDrawable = getApplicationContext().getResources().getDrawable(R.drawable.red);
		lightRedDrawable = getApplicationContext().getResources().getDrawable(R.drawable.lightred);
		pinkDrawable = getApplicationContext().getResources().getDrawable(R.drawable.pink);
		orangeDrawable = getApplicationContext().getResources().getDrawable(R.drawable.orange);
		lightOrangeDrawable = getApplicationContext().getResources().getDrawable(R.drawable.lightorange);
		yellowDrawable = getApplicationContext().getResources().getDrawable(R.drawable.yellow);
		lightYellowDrawable = getApplicationContext().getResources().getDrawable(R.drawable.lightyellow);
		lightGreenDrawable = getApplicationContext().getResources().getDrawable(R.drawable.lightgreen);
		greenDrawable = getApplicationContext().getResources().getDrawable(R.drawable.green);
		lightBlueDrawable = getApplicationContext().getResources().getDrawable(R.drawable.lightblue);
		blueDrawable = getApplicationContext().getResources().getDrawable(R.drawable.blue);
		darkBlueDrawable = getApplicationContext().getResources().getDrawable(R.drawable.darkblue);
		grayDrawable = getApplicationContext().getResources().getDrawable(R.drawable.gray);
		brownDrawable = getApplicationContext().getResources().getDrawable(R.drawable.broun);
		darkGreenDrawable = getApplicationContext().getResources().getDrawable(R.drawable.darkgreen);
		darkRedDrawable = getApplicationContext().getResources().getDrawable(R.drawable.darkred);
		darkYellowDrawable = getApplicationContext().getResources().getDrawable(R.drawable.darkyellow);
		hardPinkDrawable = getApplicationContext().getResources().getDrawable(R.drawable.hardpink);
		violaDrawable = getApplicationContext().getResources().getDrawable(R.drawable.viola);
		
		
	}

	// updates the time we display in start TextView
	private void updateDisplayStartTime() {
		// For example, hour 8 and minute 5 display as "08:05".
		startTime.setText(new StringBuilder().append(pad(hour)).append(":")
				.append(pad(minute)));
	}

	// updates the time we display in end TextView
	private void updateDisplayEndTime() {
		endTime.setText(new StringBuilder().append(pad(hour2)).append(":")
				.append(pad(minute2)));
	}

	/**
	 * Gives two digits for 0..9, so 7 becomes "07"; larger values are returned unchanged.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Builds "dd.mm.yyyy" with zero padding: day 5 gives "05.", month 12 gives "12.", and year 987
	 * gets one zero as "0987". This is the layout the getDate* parsers read by position.
	 */
	private String formatDate(int d, int m, int y) {
		String str = "";

		if (d > 9)
			str += d + ".";
		else
			str += "0" + d + ".";

		if (m > 9)
			str += m + ".";
		else
			str += "0" + m + ".";

		if (y > 999)
			str += y;
		else if (y < 1000 && y > 99)
			str += "0" + y;
		else if (y < 100 && y > 9)
			str += "00" + y;
		else if (y < 9)
			str += "000" + y;

		return str;
	}

	/**
	 * Reads characters 0..1 of a "dd.mm.yyyy" string; an empty string yields 0. Any other layout
	 * makes the substring or parse throw.
	 */
	private int getDateDay(String date) {
		return Integer.valueOf(date.length() != 0 ? date.substring(0, 2) : "0");
	}

	/**
	 * Reads characters 3..4, the one-based month; callers subtract 1 where Calendar or DatePicker
	 * need a zero-based month.
	 */
	private int getDateMonth(String date) {
		return Integer.valueOf(date.length() != 0 ? date.substring(3, 5) : "0");
	}

	/**
	 * Reads characters 6..9, the four-digit year.
	 */
	private int getDateYear(String date) {
		return Integer
				.valueOf(date.length() != 0 ? date.substring(6, 10) : "0");
	}

	/**
	 * Called through the deprecated showDialog; the Activity creates each id's dialog once and
	 * reuses it, so the initial values below are read only on first opening.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// time picker dialogs
		case TIME_DIALOG_ID:
			// getHours and getMinutes expect time1 in "HH:mm"; the final true selects the 24-hour
			// picker.
			dialog = new TimePickerDialog(this, mTimeSetListener,
					getHours(time1), getMinutes(time1), true);
			break;

		case TIME_DIALOG_ID2:
			dialog = new TimePickerDialog(this, mTimeSetListener2,
					getHours(time2), getMinutes(time2), true);
			break;

		// date picker dialogs

		case DATE_DIALOG_ID:
			// cmonth is already zero-based, set in setValues by subtracting 1.
			dialog = new DatePickerDialog(this, mDateSetListener, cyear,
					cmonth, cday);
			break;
			
		case COPY_DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, copyDateSetListener, cyear,
					cmonth, cday);
			break;	
			
		}
		return dialog;
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months are zero-based, so 1 is added before formatting; the result is
			// read back by the getDate* parsers on save.
			task_date.setText(formatDate(dayOfMonth, monthOfYear + 1, year));
		}
	};

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener copyDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// copy_date is assigned only when the copy dialog is built, and this dialog can only
			// be opened from a click inside it.
			copy_date.setText(formatDate(dayOfMonth, monthOfYear + 1, year));
		}
	};

	// the callback received when the user "sets" the TimePickerDialog in the
	// dialog
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {

			// Picking a start time also switches the entry to explicit times, so save stores the
			// text shown.
			hour = hourOfDay;
			minute = min;
			time1 = makeString(hourOfDay, min);

			updateDisplayStartTime();

			option_time.setChecked(true);
			option_number.setChecked(false);
		}
	};

	// the callback received when the user "sets" the TimePickerDialog in the
	// dialog
	private TimePickerDialog.OnTimeSetListener mTimeSetListener2 = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {
			// Same as the start callback but for the end field and time2.
			hour2 = hourOfDay;
			minute2 = min;
			time2 = makeString(hourOfDay, min);
			updateDisplayEndTime();

			option_time.setChecked(true);
			option_number.setChecked(false);
		}
	};

	/**
	 * Same result as pad on each part: (9, 30) gives "09:30", matching the positions getHours and
	 * getMinutes read.
	 */
	private String makeString(int h, int m) {

		String str = "";

		if (h > 9)
			str += h;
		else
			str += "0" + h;

		if (m > 9)
			str += ":" + m;
		else
			str += ":0" + m;

		return str;
	}

	/**
	 * Writes the header. In week mode 1 a quoted week tag follows the day, for example day index 0
	 * with week 3 gives the day1 string plus " "A+B" ". A dated entry shows only the quoted date
	 * word in either mode.
	 */
	private void setLable() {
		if (TimeTableLite.week_mode == 1) {
			String w = "";
			if (currentweek == 2)
				w = "B";
			else if (currentweek == 1)
				w = "A";
			else if (currentweek == 3)
				w = "A+B";
			else if (currentweek == 4) w = getString(R.string.date);
			
			if (currentweek == 4)
				day_lable.setText("\"" + w + "\" ");
			else {
				// Values outside 0..6 leave day as it was, and because day is static that may be
				// the last label built.
				switch (currentday) {
				case 0:
					day = getString(R.string.day1);
					break;
				case 1:
					day = getString(R.string.day2);
					break;
				case 2:
					day = getString(R.string.day3);
					break;
				case 3:
					day = getString(R.string.day4);
					break;
				case 4:
					day = getString(R.string.day5);
					break;
				case 5:
					day = getString(R.string.day6);
					break;
				case 6:
					day = getString(R.string.day7);
					break;
				}
				day_lable.setText(day + " " + "\"" + w + "\" ");
			}
		} else {
			// Outside week mode 1 no week tag is shown, only the day name or the quoted date word.
			if (currentweek == 4)
				day_lable.setText("\"" + getString(R.string.date) + "\"");
			else {
			switch (currentday) {
			case 0:
				day = getString(R.string.day1);
				break;
			case 1:
				day = getString(R.string.day2);
				break;
			case 2:
				day = getString(R.string.day3);
				break;
			case 3:
				day = getString(R.string.day4);
				break;
			case 4:
				day = getString(R.string.day5);
				break;
			case 5:
				day = getString(R.string.day6);
				break;
			case 6:
				day = getString(R.string.day7);
				break;
			}
			day_lable.setText(day + " ");
			}
		}
	}

	/**
	 * Loads the row by table and itemID; the cursor columns are read as 0 task, 1 additions, 2
	 * place, 3 start, 4 end, 5 week, 6 color, 7 prof and 8 date. With no row the views keep their
	 * layout defaults and currentweek keeps its earlier value.
	 */
	private void setValues() {

		dbAdapter = new DBAdapter(this);
		Cursor cursor = dbAdapter.getTask(table, itemID);

		if (cursor.moveToFirst()) {

			task.setText(cursor.getString(0));
			add.setText(cursor.getString(1));
			place.setText(cursor.getString(2));
			startTime.setText(cursor.getString(3));
			time1 = cursor.getString(3);
			endTime.setText(cursor.getString(4));
			time2 = cursor.getString(4);
			// The week is stored as text and parsed here; a non-numeric value throws.
			currentweek = Integer.valueOf(cursor.getString(5));
			
			if (currentweek == 4) {
				//set date
				task_date.setText(cursor.getString(8));
				
				// Seeds the date picker with the stored date, month shifted down by one for
				// DatePickerDialog.
				cday = getDateDay(cursor.getString(8));
				cmonth = getDateMonth(cursor.getString(8)) - 1;
				cyear = getDateYear(cursor.getString(8));
				
				date_row.setVisibility(View.VISIBLE);
			}
			
			// This drawable is a fresh instance, not one of the cached ones, so the save-time
			// identity check matches nothing until the user picks a colour; taskcolor, set next,
			// carries the stored name meanwhile.
			task_color.setBackgroundDrawable(getTaskBgDrawable(cursor
					.getString(6)));
			taskcolor = cursor.getString(6);
			prof.setText(cursor.getString(7));
		}

		cursor.close();
		dbAdapter.close();
	}

	/**
	 * Reads the two hour digits of "HH:mm", so "08:30" gives 8; an empty string yields 0.
	 */
	public int getHours(String str) {

		return Integer.valueOf(str.length() != 0 ? str.substring(0, 2) : "0");
	}

	/**
	 * Reads positions 3..4, so "08:30" gives 30.
	 */
	public int getMinutes(String str) {
		return Integer.valueOf(str.length() != 0 ? str.substring(3, 5) : "0");
	}

	/**
	 * Case-insensitive lookup from a stored colour name to its drawable, using the same names save
	 * writes, "broun" included. Any unknown name falls back to white.
	 */
	private Drawable getTaskBgDrawable(String color) {

		return color.compareToIgnoreCase("white") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.white) :

				color.compareToIgnoreCase("broun") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.broun)
						: color.compareToIgnoreCase("red") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.red)
								: color.compareToIgnoreCase("lightred") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.lightred)
										: color.compareToIgnoreCase("pink") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.pink)
												: color.compareToIgnoreCase("orange") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.orange)
														: color.compareToIgnoreCase("lightorange") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.lightorange)
																: color.compareToIgnoreCase("lightyellow") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.lightyellow)
																		: color.compareToIgnoreCase("yellow") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.yellow)
																				: color.compareToIgnoreCase("lightgreen") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.lightgreen)
																						: color.compareToIgnoreCase("green") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.green)
																								: color.compareToIgnoreCase("lightblue") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.lightblue)
																										: color.compareToIgnoreCase("blue") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.blue)
																												: color.compareToIgnoreCase("darkblue") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.darkblue)
																														: color.compareToIgnoreCase("gray") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.gray)
																																: color.compareToIgnoreCase("darkgreen") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.darkgreen)
																																		: color.compareToIgnoreCase("darkred") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.darkred)
																																				: color.compareToIgnoreCase("darkyellow") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.darkyellow)
																																						: color.compareToIgnoreCase("hardpink") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.hardpink)
																																								: color.compareToIgnoreCase("viola") == 0 ? getApplicationContext().getResources().getDrawable(R.drawable.viola)		
																																										: getApplicationContext().getResources().getDrawable(R.drawable.white);

	}

	/**
	 * Tells buttons apart by comparing the clicked view with findViewById for each id, in the
	 * order save, copy, return, cancel, day label, colour.
	 */
	private View.OnClickListener button_listener = new View.OnClickListener() {
		public void onClick(View v) {

			if (v == findViewById(R.id.save_button)) {

				// "dd.mm.yyyy" is treated as the unpicked placeholder; it blocks saving only for
				// dated entries.
				if (task_date.getText().toString().compareToIgnoreCase("dd.mm.yyyy") == 0 && currentweek == 4) {
		            Toast.makeText(UpdateTask.this, getString(R.string.date_field_empty), Toast.LENGTH_LONG).show();
		        } else {
					// Maps the background back to a name by identity; if nothing matches,
					// taskcolor keeps its previous value.
					if (task_color.getBackground() == whiteDrawable)
						taskcolor = "white";
					else if (task_color.getBackground() == redDrawable)
						taskcolor = "red";
					else if (task_color.getBackground() == lightRedDrawable)
						taskcolor = "lightred";
					else if (task_color.getBackground() == pinkDrawable)
						taskcolor = "pink";
					else if (task_color.getBackground() == orangeDrawable)
						taskcolor = "orange";
					else if (task_color.getBackground() == lightOrangeDrawable)
						taskcolor = "lightorange";
					else if (task_color.getBackground() == yellowDrawable)
						taskcolor = "yellow";
					else if (task_color.getBackground() == lightYellowDrawable)
						taskcolor = "lightyellow";
					else if (task_color.getBackground() == lightGreenDrawable)
						taskcolor = "lightgreen";
					else if (task_color.getBackground() == greenDrawable)
						taskcolor = "green";
					else if (task_color.getBackground() == lightBlueDrawable)
						taskcolor = "lightblue";
					else if (task_color.getBackground() == blueDrawable)
						taskcolor = "blue";
					else if (task_color.getBackground() == darkBlueDrawable)
						taskcolor = "darkblue";
					else if (task_color.getBackground() == grayDrawable)
						taskcolor = "gray";
					else if (task_color.getBackground() == brownDrawable)
						taskcolor = "broun";
					else if (task_color.getBackground() == darkGreenDrawable)
						taskcolor = "darkgreen";
					else if (task_color.getBackground() == darkRedDrawable)
						taskcolor = "darkred";
					else if (task_color.getBackground() == darkYellowDrawable)
						taskcolor = "darkyellow";
					else if (task_color.getBackground() == hardPinkDrawable)
						taskcolor = "hardpink";
					else if (task_color.getBackground() == violaDrawable)
						taskcolor = "viola";
		
					dbAdapter = new DBAdapter(UpdateTask.this);
					SQLiteDatabase db = dbAdapter.getWritableDatabase();
					ContentValues cv = new ContentValues();
		
					cv.put("task", task.getText().toString());
					cv.put("additions", add.getText().toString());
					cv.put("prof", prof.getText().toString());
					cv.put("place", place.getText().toString());
		
					// With time mode the shown text is stored. With number mode the start and end
					// come from columns 1 and 2 of the schedule row for the chosen lecture number.
					// If neither is checked, or no row is found, the time columns are left out of
					// cv.
					if (option_time.isChecked()) {
						cv.put("time_start", startTime.getText().toString());
						cv.put("time_end", endTime.getText().toString());
		
					} else if (option_number.isChecked()) {
						// This local adapter hides the field of the same name and is closed within
						// the branch.
						DBAdapter dbAdapter = new DBAdapter(UpdateTask.this);
		
						// The label's text must parse as an integer, as set by the lecture-number
						// picker.
						Cursor cursor = dbAdapter.getSchedule(Integer
								.valueOf((String) lecture_number.getText()));
		
						if (cursor.moveToFirst()) {
							cv.put("time_start", cursor.getString(1));
							cv.put("time_end", cursor.getString(2));
						}
		
						cursor.close();
						dbAdapter.close();
		
					}
		
					// This is the possibly cycled week kind, not the one that was loaded.
					cv.put("week", currentweek);
					cv.put("color", taskcolor);
					
					// Only dated entries carry a date; all others store an empty string.
					if (currentweek == 4) {
						cv.put("date", task_date.getText().toString());
					} else
						cv.put("date", "");
					
					if (currentweek == 4) {
						
						// Parses the entered date into a Calendar, with the month made zero-based,
						// to find which weekday table the entry belongs in.
						Calendar cal = Calendar.getInstance();
						cal.set(getDateYear(task_date.getText().toString()), 
								getDateMonth(task_date.getText().toString()) - 1, getDateDay(task_date.getText().toString()));
						
						int dateDay = 0;
						
						// map Sunday-based weekday to Monday-based table index
						switch (cal.getTime().getDay()) {
					     // For example, a Sunday gives getDay 0 and index 6; a Monday gives 1 and
					     // index 0.
					     case 0: {dateDay = 6; break;}
					     case 1: {dateDay = 0; break;}
					     case 2: {dateDay = 1; break;}
					     case 3: {dateDay = 2; break;}
					     case 4: {dateDay = 3; break;}
					     case 5: {dateDay = 4; break;}
					     case 6: {dateDay = 5; break;}
					}
					 
						// With index 6 this is "day6", the same naming as table.
						String dateTable = "day" + dateDay;
						
						// dateTable names the destination chosen by weekday, while table still
						// names the table the row was opened from. A dated entry therefore moves:
						// it is deleted there and inserted under its weekday's table. The insert
						// does not carry itemID, because cv holds no _id.
						db.delete(table, "_id=" + itemID, null);
						db.insert(dateTable, null, cv);
		        	} else db.update(table, cv,
							"_id=" + itemID, null);
					
					db.close();
		
					// Refreshes the list with the day and week the screen was opened with, even if
					// the entry has moved to another table.
					TabContent tabContent = new TabContent();
					tabContent.updateContent(currentday, itemweek);
					finish();
		        }

			} else if (v == findViewById(R.id.copy_button)) {

				// Builds a new dialog on each click; the arrows move copy_day and copy_week, and
				// paste inserts a copy of the current form there.
				final Dialog copy_dialog = new Dialog(UpdateTask.this);
				copy_dialog.setContentView(R.layout.copy_dialog);
				copy_dialog.setCancelable(true);
				copy_dialog.setTitle(getString(R.string.copy_title));

				Button paste_button = (Button) copy_dialog
						.findViewById(R.id.paste_button);
				TextView day_left = (TextView) copy_dialog
						.findViewById(R.id.day_left);
				TextView day_right = (TextView) copy_dialog
						.findViewById(R.id.day_right);
				
				// Kept in a field because copyDateSetListener writes into it when the copy date
				// picker returns.
				copy_date = (TextView) copy_dialog.findViewById(R.id.copy_date);
				
				copy_date.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			            showDialog(COPY_DATE_DIALOG_ID);
			        }
			    });
				
				copy_date.setVisibility(View.GONE);
				
				final TextView destination_day = (TextView) copy_dialog
						.findViewById(R.id.destination_day);

				day_left.setText("<<");
				day_right.setText(">>");

				// A dated destination shows only the week word and the date field; otherwise the
				// day name and week tag are shown.
				if (copy_week == 4) {
					destination_day.setText(getCopyWeek());
					copy_date.setVisibility(View.VISIBLE);
				} else {
					destination_day.setText(getCopyDay() + " " + getCopyWeek());
					copy_date.setVisibility(View.GONE);
				}

				// Steps forward and redraws the destination using the same rule as at opening.
				day_right.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						incrementDay();

						if (copy_week == 4) {
							destination_day.setText(getCopyWeek());
							copy_date.setVisibility(View.VISIBLE);
						} else {
							destination_day.setText(getCopyDay() + " " + getCopyWeek());
							copy_date.setVisibility(View.GONE);
						}

					}
				});

				// Steps backward and redraws the same way.
				day_left.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						decrementDay();

						if (copy_week == 4) {
							destination_day.setText(getCopyWeek());
							copy_date.setVisibility(View.VISIBLE);
						} else {
							destination_day.setText(getCopyDay() + " " + getCopyWeek());
							copy_date.setVisibility(View.GONE);
						}

					}
				});

				// Works like save, but takes the week from copy_week and always inserts, so the
				// original row is never changed.
				paste_button.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Blocks pasting onto a dated destination until a date has been picked.
						if (copy_date.getText().toString().compareToIgnoreCase("dd.mm.yyyy") == 0 && copy_week == 4) {
				            Toast.makeText(UpdateTask.this, getString(R.string.date_field_empty), Toast.LENGTH_LONG).show();
				        } else {
							if (task_color.getBackground() == whiteDrawable)
								taskcolor = "white";
							else if (task_color.getBackground() == redDrawable)
								taskcolor = "red";
							else if (task_color.getBackground() == lightRedDrawable)
								taskcolor = "lightred";
							else if (task_color.getBackground() == pinkDrawable)
								taskcolor = "pink";
							else if (task_color.getBackground() == orangeDrawable)
								taskcolor = "orange";
							else if (task_color.getBackground() == lightOrangeDrawable)
								taskcolor = "lightorange";
							else if (task_color.getBackground() == yellowDrawable)
								taskcolor = "yellow";
							else if (task_color.getBackground() == lightYellowDrawable)
								taskcolor = "lightyellow";
							else if (task_color.getBackground() == lightGreenDrawable)
								taskcolor = "lightgreen";
							else if (task_color.getBackground() == greenDrawable)
								taskcolor = "green";
							else if (task_color.getBackground() == lightBlueDrawable)
								taskcolor = "lightblue";
							else if (task_color.getBackground() == blueDrawable)
								taskcolor = "blue";
							else if (task_color.getBackground() == darkBlueDrawable)
								taskcolor = "darkblue";
							else if (task_color.getBackground() == grayDrawable)
								taskcolor = "gray";
							else if (task_color.getBackground() == brownDrawable)
								taskcolor = "broun";
							else if (task_color.getBackground() == darkGreenDrawable)
								taskcolor = "darkgreen";
							else if (task_color.getBackground() == darkRedDrawable)
								taskcolor = "darkred";
							else if (task_color.getBackground() == darkYellowDrawable)
								taskcolor = "darkyellow";
							else if (task_color.getBackground() == hardPinkDrawable)
								taskcolor = "hardpink";
							else if (task_color.getBackground() == violaDrawable)
								taskcolor = "viola";
		
							dbAdapter = new DBAdapter(UpdateTask.this);
							SQLiteDatabase db = dbAdapter.getWritableDatabase();
		
							ContentValues cv = new ContentValues();
		
							cv.put("task", task.getText().toString());
							cv.put("additions", add.getText().toString());
							cv.put("prof", prof.getText().toString());
							cv.put("place", place.getText().toString());
		
							if (option_time.isChecked()) {
								cv.put("time_start", startTime.getText().toString());
								cv.put("time_end", endTime.getText().toString());
		
							} else if (option_number.isChecked()) {
								DBAdapter dbAdapter = new DBAdapter(UpdateTask.this);
		
								Cursor cursor = dbAdapter.getSchedule(Integer
										.valueOf((String) lecture_number.getText()));
		
								if (cursor.moveToFirst()) {
									cv.put("time_start", cursor.getString(1));
									cv.put("time_end", cursor.getString(2));
								}
		
								cursor.close();
								dbAdapter.close();
		
							}
		
							// The copy gets the destination week kind.
							cv.put("week", copy_week);
							cv.put("color", taskcolor);
							
							if (copy_week == 4) {
								
								// Finds the weekday table from the chosen date, in the same way as
								// save.
								Calendar cal = Calendar.getInstance();
								cal.set(getDateYear(copy_date.getText().toString()), 
										getDateMonth(copy_date.getText().toString()) - 1, getDateDay(copy_date.getText().toString()));
								
								int dateDay = 0;
								
								// map Sunday-based weekday to Monday-based table index
								switch (cal.getTime().getDay()) {
							     case 0: {dateDay = 6; break;}
							     case 1: {dateDay = 0; break;}
							     case 2: {dateDay = 1; break;}
							     case 3: {dateDay = 2; break;}
							     case 4: {dateDay = 3; break;}
							     case 5: {dateDay = 4; break;}
							     case 6: {dateDay = 5; break;}
							}
							 
								String dateTable = "day" + dateDay;
								cv.put("date", copy_date.getText().toString());
								// The copy goes into the table of the date's weekday.
								db.insert(dateTable, null, cv);
				        	} else {
			        		cv.put("date", "");
		
							// A non-dated copy goes into the table chosen with the arrows.
							db.insert("day" + copy_day, null, cv);
				        	}
		
							db.close();
		
							Toast.makeText(UpdateTask.this, getString(R.string.copied),
									Toast.LENGTH_LONG).show();
		
							// Closes only the dialog; the edit screen stays open on the original
							// entry.
							copy_dialog.cancel();
							
				        }
					}
				});

				copy_dialog.show();
			} else if (v == findViewById(R.id.return_button)) {
				// Leaves without writing anything.
				finish();
			} else if (v == findViewById(R.id.cancel_button)) {

				// Deletes the edited row from its table, then refreshes the list and closes, the
				// same way save does.
				dbAdapter = new DBAdapter(UpdateTask.this);
				SQLiteDatabase db = dbAdapter.getWritableDatabase();
				db.delete(table, "_id=" + itemID, null);
				db.close();

				TabContent tabContent = new TabContent();
				tabContent.updateContent(currentday, itemweek);
				finish();

			} else if (v == findViewById(R.id.day_lable)) {
				// Cycles 1, 2, 3, 4 and back to 1, showing the date row only at 4; any other
				// value, such as 0, is left unchanged.
				if (currentweek == 1) {
					currentweek = 2;
					
					date_row.setVisibility(View.GONE);
				}
				
				else if (currentweek == 2) {
					currentweek = 3;
					date_row.setVisibility(View.GONE);
				}
				
				else if (currentweek == 3) {
					currentweek = 4;
					date_row.setVisibility(View.VISIBLE);
				}
				
				else if (currentweek == 4) {
					currentweek = 1;
					date_row.setVisibility(View.GONE);
				}
				// Redraws the header for the new week kind.
				setLable();
			} else if (v == findViewById(R.id.task_color)) {

				// Each swatch sets task_color to one of the cached drawables and closes the
				// dialog, so the identity check on save can resolve the name.
				final Dialog color_dialog = new Dialog(UpdateTask.this);
				color_dialog.setContentView(R.layout.color_dialog);
				color_dialog.setCancelable(true);
				color_dialog
						.setTitle(getString(R.string.color_dialog_lable));

				color_dialog.findViewById(R.id.white).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(whiteDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.red).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(redDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.lightred).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(lightRedDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.pink).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(pinkDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.orange).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(orangeDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.lightorange).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(lightOrangeDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.yellow).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(yellowDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.lightyellow)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(lightYellowDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.lightgreen).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(lightGreenDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.green).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(greenDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.lightblue).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(lightBlueDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.blue).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(blueDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.darkblue).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(darkBlueDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.gray).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(grayDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.broun).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(brownDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.darkgreen).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(darkGreenDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.darkred).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(darkRedDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.darkyellow).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(darkYellowDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.hardpink).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color
										.setBackgroundDrawable(hardPinkDrawable);
								color_dialog.cancel();
							}
						});

				color_dialog.findViewById(R.id.viola).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								task_color.setBackgroundDrawable(violaDrawable);
								color_dialog.cancel();
							}
						});

				// The choice only changes the background; nothing is stored until save or paste.
				color_dialog.show();
			}
		}

	};

	/**
	 * Destination cursor for the copy dialog as a day index 0..6 and a week kind 1..4; onCreate
	 * reseeds both from the edited entry.
	 */
	static int copy_day = 0;
	static int copy_week = 1;

	private TextView copy_date;
	
	/**
	 * Moves forward through days 0..6 and then on to the next week kind. In week kind 4 the day is
	 * forced to 6 so one step leaves it: from (day 6, week 3) a step gives (0, 4), and the next
	 * gives (0, 1).
	 */
	private void incrementDay() {

		if (copy_week == 4) copy_day = 6;
		
		switch (copy_day) {
		case 0:
			copy_day = 1;
			break;
		case 1:
			copy_day = 2;
			break;
		case 2:
			copy_day = 3;
			break;
		case 3:
			copy_day = 4;
			break;
		case 4:
			copy_day = 5;
			break;
		case 5:
			copy_day = 6;
			break;
		case 6:
			copy_day = 0;
			// Wrapping past the last day moves to the next week kind.
			incrementWeek();
			break;
		}
	}

	/**
	 * Mirror of incrementDay. From (0, 1) a step gives (6, 4), the date stop, and from week kind 4
	 * the day is forced to 0, so the next step gives (6, 3).
	 */
	private void decrementDay() {

		if (copy_week == 4) copy_day = 0;
		
		switch (copy_day) {
		case 0:
			copy_day = 6;
			decrementWeek();
			break;
		case 1:
			copy_day = 0;
			break;
		case 2:
			copy_day = 1;
			break;
		case 3:
			copy_day = 2;
			break;
		case 4:
			copy_day = 3;
			break;
		case 5:
			copy_day = 4;
			break;
		case 6:
			copy_day = 5;
			break;
		}
	}

	/**
	 * Cycles 1 to 4 and back to 1; leaving 4 also sets the day to 0 so week kind 1 starts at its
	 * first day.
	 */
	private void incrementWeek() {
		switch (copy_week) {
		case 1:
			copy_week = 2;
			break;
		case 2:
			copy_week = 3;
			break;
		case 3:
			copy_week = 4;
			break;
		case 4:
			copy_week = 1;
			copy_day = 0;
			break;
		}
	}

	/**
	 * Cycles backward; leaving 4 sets the day to 6 so week kind 3 is entered at its last day.
	 */
	private void decrementWeek() {
		switch (copy_week) {
		case 1:
			copy_week = 4;
			break;
		case 2:
			copy_week = 1;
			break;
		case 3:
			copy_week = 2;
			break;
		case 4:
			copy_week = 3;
			copy_day = 6;
			break;
		}
	}

	/**
	 * Maps 0..6 to the localized day1..day7 strings; other values give an empty string.
	 */
	private String getCopyDay() {
		String str = "";

		switch (copy_day) {
		case 0:
			str = getString(R.string.day1);
			break;
		case 1:
			str = getString(R.string.day2);
			break;
		case 2:
			str = getString(R.string.day3);
			break;
		case 3:
			str = getString(R.string.day4);
			break;
		case 4:
			str = getString(R.string.day5);
			break;
		case 5:
			str = getString(R.string.day6);
			break;
		case 6:
			str = getString(R.string.day7);
			break;
		}
		return str;
	}

	/**
	 * Week tag for the copy destination: 1 "A", 2 "B", 3 "A+B", 4 the localized date word.
	 */
	private String getCopyWeek() {
		String str = "";

		switch (copy_week) {
		case 1:
			str = "A";
			break;
		case 2:
			str = "B";
			break;
		case 3:
			str = "A+B";
			break;
		case 4:
			str = getString(R.string.date);
			break;	
		}
		return str;
	}

	@Override
	public void onClick(View v) {

		if (v == findViewById(R.id.option_time)) {
			if (option_time.isChecked())
				option_number.setChecked(false);
		}

		if (v == findViewById(R.id.option_number)) {

			// A null result means no schedule row has both times set, so number mode is refused
			// and unchecked.
			if (getNumbers() != null) {
				if (option_number.isChecked())
					option_time.setChecked(false);
			} else {
				option_number.setChecked(false);
				Toast.makeText(this, getString(R.string.setschedulebefore),
						Toast.LENGTH_LONG).show();
			}
		}

		if (v == findViewById(R.id.lecture_number)) {

			if (getNumbers() != null) {

				final CharSequence[] items = getNumbers();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.picknumber));
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// The lecture number is the text before the first space.
						int n = items[item].toString().indexOf(' ') - 1;
						lecture_number.setText("" + items[item].subSequence(0, n + 1));

						// Offsets follow the "N : HH:mm - HH:mm" items built by getNumbers, shifted
						// by n for a two-digit N. For "3 : 08:00 - 09:30", 4..9 gives "08:00" and
						// 12..17 gives "09:30".
						startTime.setText("" + items[item].subSequence(4 + n, 9 + n));
						time1 = (String) items[item].subSequence(4 + n, 9 + n);

						endTime.setText(""
								+ items[item].subSequence(12 + n, 17 + n));
						time2 = (String) items[item].subSequence(12 + n, 17 + n);

						// Choosing a lecture switches the entry to number mode.
						option_number.setChecked(true);
						option_time.setChecked(false);
					}
				});

				builder.create();
				builder.show();
			} else
				Toast.makeText(this, getString(R.string.setschedulebefore),
						Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Reads the schedule twice. The first pass counts rows whose columns 1 and 2 are not "--:--",
	 * and the second fills an array of that size with "N : start - end" taken from columns 0, 1
	 * and 2. It returns null when the schedule is empty or no row qualifies.
	 */
	private CharSequence[] getNumbers() {
		dbAdapter = new DBAdapter(this);

		Cursor cursor = dbAdapter.getSchedule();
		CharSequence[] numbers;
		int numOfRec = 0;

		if (cursor.moveToFirst()) {

			do {
				if (cursor.getString(1).compareToIgnoreCase("--:--") != 0
						&& cursor.getString(2).compareToIgnoreCase("--:--") != 0) {
					numOfRec++;
				}

			} while (cursor.moveToNext());

			numbers = new CharSequence[numOfRec];

			// Rewinds the cursor so the second pass sees the same rows in the same order as the
			// count.
			if (numOfRec != 0 && cursor.moveToFirst()) {
				numOfRec = 0;

				do {
					if (cursor.getString(1).compareToIgnoreCase("--:--") != 0
							&& cursor.getString(2).compareToIgnoreCase("--:--") != 0) {
						numbers[numOfRec] = cursor.getInt(0) + " : "
								+ cursor.getString(1) + " - "
								+ cursor.getString(2);
						numOfRec++;
					}
				} while (cursor.moveToNext());
			} else
				numbers = null;

			// Both paths close the cursor and the adapter before returning.
			cursor.close();
			dbAdapter.close();

		} else {
			numbers = null;
			cursor.close();
			dbAdapter.close();
		}

		return numbers;
	}

}
