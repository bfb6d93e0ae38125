/*
 * Builds a to-do list covering 30 days from today. Each date gets a highlighted header row,
 * followed by rows for the tasks scheduled on that weekday, and each task row records whether a
 * note exists for that task and date. Notes live in one table per task; the table name is derived
 * from the task name by replace, and each table is created in createTables. Rows in those tables
 * are keyed by trimDate's numeric date. Tapping a task row opens an add dialog or an update/delete
 * dialog, and each of them writes the table and calls setContent to rebuild. onCreate only
 * prepares the list view and reads week_mode, so rows appear once setContent is called.
 */
package com.garterio.timetablelite;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class ToDoContent extends ListActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Counts dates, not rows: fillMap adds one header plus any task rows per level and stops after
	 * this many dates.
	 */
	final static int ROWS_LIMIT = 30;
	
	static Context appContext;
	
	static SharedPreferences app_preferences;
	
	/**
	 * Read from preferences; 1 picks week 1 or 2 by week-number parity, any other value always
	 * uses week 1.
	 */
	static int week_mode = 0;
	
	static Cursor cursor;
	static Cursor cur;
	
	static DBAdapter dbAdapter;
	static ListView list;
	
	static HashMap<String, String> map;
	
	static ToDoListAdapter listAdapter;
	static ArrayList<HashMap<String, String>> mylist;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept static so the dialogs' click handlers and the date helpers can create adapters and
		// read strings.
		appContext = getBaseContext();
		
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		week_mode = app_preferences.getInt("week_mode", 0);
		
		list = null;
		list = getListView();
		list.setDivider(null);
		list.setCacheColorHint(0);
		list.setScrollingCacheEnabled(false);
		list.setOnItemClickListener(this);
		
	}
	
    public void setContent() {
    	
    	// Note tables must exist before fillMap queries them through getTaskToDo.
    	createTables();
    	
    	// Today as dd.MM.yyyy, the start of the recursion in fillMap.
    	String date = getCurrentDate();
		
		//Init of ArrayList to store data
		mylist = new ArrayList<HashMap<String, String>>();
		
		//To fill ArrayList list with HashMap object
    	if(fillMap(mylist, date, 0) != null){
    		
    		//Init of SimpleAdapter using my layout, String[] and int[] to formate data
    		listAdapter = new ToDoListAdapter(
    			appContext,
    			mylist,
    			R.layout.todo,
            	new String[] {"name", "hl", "date", "exists"},
            	new int[] {R.id.task_name, R.id.existsting_img}
            );
            
            list.setAdapter(listAdapter);
            
        }
		
	}
	
	private void createTables(){
		
		String task_name;
		
		// For every task name in each weekday table, a note table is created under its replace
		// form, the same name the dialogs later read and write.
		for(int i=0; i<7; i++){
			// A fresh adapter per weekday, closed at the end of each iteration together with its
			// cursor.
			dbAdapter = new DBAdapter(appContext);
			cursor = dbAdapter.getTaskNames("day" + i);
			if(cursor.moveToFirst()){
				do{
					task_name = cursor.getString(0);
					dbAdapter.createToDoTable(replace(task_name));
				}while(cursor.moveToNext());
			}
			cursor.close();
			dbAdapter.close();
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Header rows carry hl "yes" and ignore taps; task rows open the update dialog when a note
		// exists and the add dialog otherwise.
		if(mylist.get(position).get("hl").compareToIgnoreCase("no") == 0){
			
			if(mylist.get(position).get("exists").compareToIgnoreCase("yes") == 0){
				showUpdateDialog(mylist.get(position).get("name"), mylist.get(position).get("date"));
			} else{
				showAddDialog(mylist.get(position).get("name"), mylist.get(position).get("date"));
			}
			
		}
		
	}
	
	//Recursive method to fill ArrayList correctly
	//WARNING! Not modify!
	private ArrayList<HashMap<String, String>> fillMap (ArrayList<HashMap<String, String>> mylist, String date, int count){
		
		// Each level appends one header for date and then that date's task rows, then recurses
		// with the next date, so count 0 is today and count 29 is the last day shown. All levels
		// share and return the same mylist.
		if(count < ROWS_LIMIT){
			
			map = new HashMap<String, String>();
			// The header text is the localized weekday name followed by the date; its exists flag
			// is "no" but is never used, since headers ignore taps.
			map.put("name", getDateDayOfWeekString(date) + " " + date);
			map.put("hl", "yes");
			map.put("date", date);
			map.put("exists", "no");
			
			mylist.add(map);
			
			dbAdapter=new DBAdapter(appContext);
			
			// The week starts at 1, or at the week-number parity when week_mode is 1, and is
			// flipped by a non-zero switch_weeks: week_mode 0 with switch_weeks set queries week
			// 2.
			int week = 1;
    		if(week_mode == 1){
    			week = getDateWeek(date);
    		}
    		
    		if(TimeTableLite.switch_weeks != 0){
    			if(week == 1){
    				week = 2;    				
    			}else if(week == 2){
    				week = 1;
    			}
    		}
    		
    		// getDateDayOfWeek gives Monday 0 to Sunday 6, matching the "dayN" tables.
    		cursor = dbAdapter.getTaskNames("day" + getDateDayOfWeek(date), week);
    		
    		if(cursor.moveToFirst()){
    			do{
					
    				// Rows whose column 1 is "4" appear only on the date stored in column 2,
    				// compared in trimDate form. All other rows repeat on every date that falls on
    				// this weekday.
    				if(cursor.getString(1).compareToIgnoreCase("4") == 0){
    					if(trimDate(cursor.getString(2)).compareToIgnoreCase(trimDate(date)) == 0){
							
    						map = new HashMap<String, String>();
							map.put("name", cursor.getString(0));
							map.put("hl", "no");
							map.put("date", date);
							
							// A matching note row for this task and trimmed date marks the entry
							// as existing, which decides the dialog shown on tap.
							cur = dbAdapter.getTaskToDo(replace(cursor.getString(0)), trimDate(date));
							
							if(cur.moveToFirst()){
								map.put("exists", "yes");
							}else{
								map.put("exists", "no");
							}
							cur.close();
							
							mylist.add(map);
					   	}
    				}else{
    					
    					map = new HashMap<String, String>();
						map.put("name", cursor.getString(0));
						map.put("hl", "no");
						map.put("date", date);
						
						cur = dbAdapter.getTaskToDo(replace(cursor.getString(0)), trimDate(date));
						
						if(cur.moveToFirst()){
							map.put("exists", "yes");
						}else{
							map.put("exists", "no");
						}
						
						cur.close();
						
						mylist.add(map);
						
					}
					
    			}while(cursor.moveToNext());
    		}
    		cursor.close();
    		dbAdapter.close();
			
			// The next level reuses the static cursor and map fields, which is safe only because
			// this level has already closed its cursor.
			fillMap(mylist, getNextDate(date), count+1);
		}
		return mylist;
	}
	
	/**
	 * Pads day and month to two digits, so day 5 of month 3 gives "05.03." followed by the
	 * four-digit year.
	 */
	private String getCurrentDate(){
		
		Calendar calendar = Calendar.getInstance();
		String date = "";
		
		if(calendar.get(Calendar.DAY_OF_MONTH) < 10){
			date = "0" + calendar.get(Calendar.DAY_OF_MONTH) + ".";
		}else{
			date = calendar.get(Calendar.DAY_OF_MONTH) + ".";
		}
		
		if(calendar.get(Calendar.MONTH) + 1 < 10){
			date += "0" + (calendar.get(Calendar.MONTH) + 1) + ".";
		}else{
			date += (calendar.get(Calendar.MONTH) + 1) + ".";
		}
		
		date += calendar.get(Calendar.YEAR);
		
		return date;
	}
	
	/**
	 * Handles three cases: the next day in the same month, the first of the next month, or the
	 * first of January of the next year. "09.04.yyyy" becomes "10.04.yyyy", and "31.12.yyyy"
	 * becomes "01.01." with the year plus one.
	 */
	private String getNextDate(String date){
		
		String nextDate;
		
		if(getDateDay(date) < getDaysInMonth(date)){
			if((getDateDay(date) + 1) < 10){
				if(getDateMonth(date) < 10){
					nextDate = "0" + (getDateDay(date) + 1) + ".0" + getDateMonth(date) + "." + getDateYear(date);
				}else{
					nextDate = "0" + (getDateDay(date) + 1) + "." + getDateMonth(date) + "." + getDateYear(date);
				}
			}else{
				if(getDateMonth(date) < 10){
					nextDate = (getDateDay(date) + 1) + ".0" + getDateMonth(date) + "." + getDateYear(date);
				}else{
					nextDate = (getDateDay(date) + 1) + "." + getDateMonth(date) + "." + getDateYear(date);
				}
			}
		}else if(getDateMonth(date) < 12){
			if((getDateMonth(date) + 1) < 10){
				nextDate = "01.0" + (getDateMonth(date) + 1) + "." + getDateYear(date);
			}else{
				nextDate = "01." + (getDateMonth(date) + 1) + "." + getDateYear(date);
			}
		}else{
			nextDate = "01.01." + (getDateYear(date) + 1);
		}
		
		return nextDate;
		
	}
	
	/**
	 * February uses GregorianCalendar.isLeapYear on the parsed year; a month outside 1–12 falls to
	 * the default of 31.
	 */
	private int getDaysInMonth(String date){
		
		int daysInMonth = 0;
		
		GregorianCalendar calendar = new GregorianCalendar();
		
		switch(getDateMonth(date)){
			case 1:
				daysInMonth = 31;
				break;
			case 2:
				if(calendar.isLeapYear(getDateYear(date))){
					daysInMonth = 29;
				}else{
					daysInMonth = 28;
				}
				break;
			case 3:
				daysInMonth = 31;
				break;
			case 4:
				daysInMonth = 30;
				break;
			case 5:
				daysInMonth = 31;
				break;
			case 6:
				daysInMonth = 30;
				break;
			case 7:
				daysInMonth = 31;
				break;
			case 8:
				daysInMonth = 31;
				break;
			case 9:
				daysInMonth = 30;
				break;
			case 10:
				daysInMonth = 31;
				break;
			case 11:
				daysInMonth = 30;
				break;
			case 12:
				daysInMonth = 31;
				break;
			default:
				daysInMonth = 31;
				break;
		}
		return daysInMonth;
	}
	
	/**
	 * Same fixed-position dd.MM.yyyy parsing as in the calendar screen; an empty string yields 0.
	 */
	private int getDateDay(String date){
		return Integer.valueOf(date.length()!=0 ? date.substring(0,2) : "0");
	}
	
	private int getDateMonth(String date){
		return Integer.valueOf(date.length()!=0 ? date.substring(3,5) : "0");
	}
	
	private int getDateYear(String date){
		return Integer.valueOf(date.length()!=0 ? date.substring(6,10) : "0");
	}
	
	/**
	 * Converts Calendar's Sunday-first weekday to a Monday-first index 0–6, the suffix of the
	 * "dayN" tables.
	 */
	private int getDateDayOfWeek(String date){
		int dayInt = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.set(getDateYear(date),getDateMonth(date) - 1,getDateDay(date));
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch(dayOfWeek){
			case Calendar.SUNDAY:
				dayInt = 6;
				break;
			case Calendar.MONDAY:
				dayInt = 0;
				break;
			case Calendar.TUESDAY:
				dayInt = 1;
				break;
			case Calendar.WEDNESDAY:
				dayInt = 2;
				break;
			case Calendar.THURSDAY:
				dayInt = 3;
				break;
			case Calendar.FRIDAY:
				dayInt = 4;
				break;
			case Calendar.SATURDAY:
				dayInt = 5;
				break;
		}
		return dayInt;
	}
	
	/**
	 * Returns string resources day1 to day7, Monday first, through appContext so that static
	 * callers work.
	 */
	private String getDateDayOfWeekString(String date){
		String day = "";
		Calendar calendar = Calendar.getInstance();
		calendar.set(getDateYear(date),getDateMonth(date) - 1,getDateDay(date));
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch(dayOfWeek){
			case Calendar.SUNDAY:
				day = appContext.getString(R.string.day7);
				break;
			case Calendar.MONDAY:
				day = appContext.getString(R.string.day1);
				break;
			case Calendar.TUESDAY:
				day = appContext.getString(R.string.day2);
				break;
			case Calendar.WEDNESDAY:
				day = appContext.getString(R.string.day3);
				break;
			case Calendar.THURSDAY:
				day = appContext.getString(R.string.day4);
				break;
			case Calendar.FRIDAY:
				day = appContext.getString(R.string.day5);
				break;
			case Calendar.SATURDAY:
				day = appContext.getString(R.string.day6);
				break;
		}
		return day;
	}
	
	/**
	 * Monday as first day with at least four days in the first week gives ISO 8601 week numbers;
	 * even weeks map to 2 and odd weeks to 1.
	 */
	private int getDateWeek(String date){
		int week;
		Calendar calendar = Calendar.getInstance();
		calendar.setMinimalDaysInFirstWeek(4);
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(getDateYear(date),getDateMonth(date) - 1,getDateDay(date));
		int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		if(weekOfYear % 2 == 0){
			week = 2;
		}else{
			week = 1;
		}
		return week;
	}
	
	/**
	 * Joins ddMMyyyy and parses it as an int, which drops a leading zero: "05.03.yyyy" becomes
	 * "503" followed by the year. Non-digit characters make parseInt throw.
	 */
	private String trimDate(String date){
		String day = date.substring(0,2);
		String month = date.substring(3,5);
		String year = date.substring(6,10);	
		int id = Integer.parseInt(day + month + year);
		return String.valueOf(id);
	}
	
	/**
	 * Save inserts a task_date and task_todo row into the task's note table and then rebuilds the
	 * list so the row's exists flag updates.
	 */
	private void showAddDialog(final String task_name, final String date) {
		
		final Dialog add_todo_dialog = new Dialog(this);
		add_todo_dialog.setContentView(R.layout.add_todo_dialog);
		add_todo_dialog.setCancelable(true);
		add_todo_dialog.setTitle(task_name);
		
		TextView lable = (TextView)add_todo_dialog.findViewById(R.id.lable);
		lable.setText(getDateDayOfWeekString(date) + " " + date);
		
		final EditText todo_content = (EditText)add_todo_dialog.findViewById(R.id.note_content);
		
		Button save_button_notes = (Button)add_todo_dialog.findViewById(R.id.edit_button_note);
		save_button_notes.setOnClickListener(new View.OnClickListener() {					
			
			public void onClick(View view) {
				dbAdapter = new DBAdapter(appContext);
				SQLiteDatabase db = dbAdapter.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("task_date", trimDate(date));
				cv.put("task_todo", todo_content.getText().toString());
				// The table name comes from replace, and it must match the name createTables used
				// for the same task.
				db.insert(replace(task_name), null, cv);
				db.close();
				add_todo_dialog.cancel();
				setContent();
			}
		});
		
		Button cancel_button_notes = (Button)add_todo_dialog.findViewById(R.id.delete_button_note);
		cancel_button_notes.setOnClickListener(new View.OnClickListener() {					
					
			public void onClick(View view) {
				add_todo_dialog.cancel();
			}
		});
		
		add_todo_dialog.show();
		
	}
	
	/**
	 * Pre-fills the editor with column 1 of the stored note for this task and trimmed date, if one
	 * is found.
	 */
	private void showUpdateDialog(final String task_name, final String date) {
		
		final Dialog update_todo_dialog = new Dialog(this);
		update_todo_dialog.setContentView(R.layout.update_todo_dialog);
		update_todo_dialog.setCancelable(true);
		update_todo_dialog.setTitle(task_name);
		
		TextView lable = (TextView)update_todo_dialog.findViewById(R.id.lable);
		lable.setText(getDateDayOfWeekString(date) + " " + date);
		
		final EditText todo_content = (EditText)update_todo_dialog.findViewById(R.id.note_content);
		
		dbAdapter = new DBAdapter(appContext);
		
		cursor = dbAdapter.getTaskToDo(replace(task_name), trimDate(date));
		
		if(cursor.moveToFirst()){
			todo_content.setText(cursor.getString(1));
		}
		
		cursor.close();
		dbAdapter.close();
		
		Button edit_button_note = (Button)update_todo_dialog.findViewById(R.id.edit_button_note);
		edit_button_note.setOnClickListener(new View.OnClickListener() {					
			
			public void onClick(View view) {
				dbAdapter = new DBAdapter(appContext);
				SQLiteDatabase db = dbAdapter.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("task_date", trimDate(date));
				cv.put("task_todo", todo_content.getText().toString());
				// Matches on task_date only, so every note row in this task's table with that date
				// is rewritten.
				db.update(replace(task_name), cv, "task_date=?", new String[] {trimDate(date)});
				db.close();
				update_todo_dialog.cancel();
				setContent();
			}
		});
		
		Button delete_button_note = (Button)update_todo_dialog.findViewById(R.id.delete_button_note);
		delete_button_note.setOnClickListener(new View.OnClickListener() {					
					
			public void onClick(View view) {
				dbAdapter = new DBAdapter(appContext);
				SQLiteDatabase db = dbAdapter.getWritableDatabase();
				// Removes all rows for this date from the task's table; the list is rebuilt, so
				// the row reverts to the add dialog on the next tap.
				db.delete(replace(task_name), "task_date=?", new String[] {trimDate(date)});
				db.close();
				update_todo_dialog.cancel();
				setContent();
			}
		});
		
		update_todo_dialog.show();
		
	}
	
	/**
	 * Strips spaces, turns digits into letters and any other non-word character into "w", leaving
	 * only ASCII letters and underscores. "Math 2!" becomes "Mathcw". Different names can collide,
	 * as "a b" and "ab" both give "ab".
	 */
	private String replace(String str){
		str = str.replaceAll(" ", "");
		str = str.replaceAll("0", "a");
		str = str.replaceAll("1", "b");
		str = str.replaceAll("2", "c");
		str = str.replaceAll("3", "d");
		str = str.replaceAll("4", "e");
		str = str.replaceAll("5", "f");
		str = str.replaceAll("6", "g");
		str = str.replaceAll("7", "i");
		str = str.replaceAll("8", "k");
		str = str.replaceAll("9", "l");
		str = str.replaceAll("\\W", "w");
		return str;
	}
}
