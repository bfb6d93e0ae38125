/*
 * Shows the tasks of one weekday as a list whose entries open UpdateTask for editing.
 * updateContent receives the selected day and week, queries the database, keeps one-time tasks
 * only when their stored date equals that weekday's date in the current week, and hands the rows
 * to ListViewAdapter with the position of the task now in progress. ids maps each list position to
 * the row id sent on click, together with cDay and cWeek. When UpdateTask returns, a broadcast
 * asks the widget to update. All fields are static, so they are shared by every instance.
 */
package com.garterio.timetablelite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class TabContent extends ListActivity implements AdapterView.OnItemClickListener{
		static Calendar calendar;
		static ArrayList<HashMap<String, String>> mylist;
		static HashMap<String, String> map;
	    static ListViewAdapter listAdapter;
	    static ListView list;
	    static DBAdapter dbAdapter;
	    static Cursor cursor;
	    static Context context;
	    /**
	     * count is the number of rows shown and the next index into ids; highlightedItemPosition
	     * stays -1 when no task is running now.
	     */
	    static int count, cDay, cWeek, highlightedItemPosition;
	    /**
	     * Sized to the full cursor count, so dated tasks that are left out leave unused slots at
	     * the end; indexes 0 to count-1 line up with mylist.
	     */
	    static int[] ids;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        try{       
		        context = this.getBaseContext();
		        list = null;
		        list = getListView();
		        list.setDivider(null);
		        list.setCacheColorHint(0);
		        list.setScrollingCacheEnabled(false);
				list.setOnItemClickListener(this);
	        }catch (Exception e) {
				Toast.makeText(context, "Exception tc1 " + e, Toast.LENGTH_LONG).show();
			}
    	}

	    // called when a day is selected 
	    void updateContent(int currentDay, int week){
	    	try{
		    	highlightedItemPosition = -1;// no item begins between its start and end time at this moment
	    		count = 0;
	    		// cDay and cWeek keep the values as passed in, before the swap below, and
	    		// onItemClick forwards them.
	    		cDay = currentDay;
	    		cWeek = week;
	    		dbAdapter = new DBAdapter(context);
				// With switch_weeks nonzero, week 1 queries week-2 rows and vice versa; other
				// values pass unchanged.
				if (TimeTableLite.switch_weeks != 0){
					if (week == 1){
				        week = 2; 
			        }else if (week == 2){
			        	week = 1; 
			        }		
				}
				cursor = dbAdapter.getTasks("day" + currentDay, week);
				ids = new int[cursor.getCount()];
				mylist = new ArrayList<HashMap<String, String>>();		 
				if(cursor.moveToFirst()){
					do{
						// Column 7 is the task type; type "4" rows carry a dd.mm.yyyy date in
						// column 8 and appear only on that date.
						if (cursor.getString(7).compareToIgnoreCase("4") == 0){ //task with week individual
							if (cursor.getString(8).compareToIgnoreCase(computeDate()) == 0){ // if selected day's date == task date
								map = new HashMap<String, String>();
								map.put("task", cursor.getString(0));
								map.put("additions", cursor.getString(1));
								map.put("place", cursor.getString(2));
								map.put("startTime", cursor.getString(3));
								map.put("endTime", cursor.getString(4));
								map.put("prof", cursor.getString(6));
								mylist.add(map);
								// The type column is passed as week, so isIn accepts types 3 and 4
								// in any week.
								if (isIn(cursor.getString(3), cursor.getString(4), currentDay, Integer.valueOf(cursor.getString(7)))){
									highlightedItemPosition = count;
								}
								// Column 5 is the row id for this list position.
								ids[count] = cursor.getInt(5);								
								count++;
							}
						}else{
							map = new HashMap<String, String>();
							map.put("task", cursor.getString(0));
							map.put("additions", cursor.getString(1));
							map.put("place", cursor.getString(2));
							map.put("startTime", cursor.getString(3));
							map.put("endTime", cursor.getString(4));
							map.put("prof", cursor.getString(6));
							mylist.add(map);
							if (isIn(cursor.getString(3), cursor.getString(4), currentDay, Integer.valueOf(cursor.getString(7)))){
								highlightedItemPosition = count;
							}
							ids[count] = cursor.getInt(5);
							count++;
						}
					}while(cursor.moveToNext());
				}
				cursor.close();		
				dbAdapter.close();
				// map is static and never reset, so the adapter is built once any row has been
				// added here or in an earlier call; a first call with no rows leaves the list
				// without an adapter.
				if (map != null){
					listAdapter = new ListViewAdapter(context, mylist, R.layout.list_item, new String[] {"task", "additions", "place", "startTime", "endTime", "prof"},
							new int[] {R.id.task_cell, R.id.add_cell, R.id.place_cell, R.id.start_time_cell, R.id.end_time_cell, R.id.prof_cell}, highlightedItemPosition);					
					list.setAdapter(listAdapter);
				}
	    	}catch (Exception e) {
				Toast.makeText(context, "Exception tc2 " + e, Toast.LENGTH_LONG).show();
			}
		}
	    
	    // called when an item is clicked
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			try{
				// onActivityResult ignores both this request code 22 and the result code.
				startActivityForResult (new Intent().setClass(this, UpdateTask.class).
						putExtra("cDay", cDay).putExtra("cWeek", cWeek).putExtra("itemNumber", position).putExtra("id", ids[position]), 22);
			}catch (Exception e) {
				Toast.makeText(context, "Exception tc3 " + e, Toast.LENGTH_LONG).show();
			}			
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			try{
				// Sent for every returned result, whatever the result code.
				sendBroadcast (new Intent("garterio.TimeTableLite.UPDATE_WIDGET"));
			}catch (Exception e) {
				Toast.makeText(context, "Exception tc4 " + e, Toast.LENGTH_LONG).show();
			}
		}
		
		// get the current date, dd.mm.yyyy
		private String getCurrentDate() {
			Calendar calendar = Calendar.getInstance();
			// Same zero-padded dd.mm.yyyy form as stored task dates, which the fixed substring
			// offsets in getDateDay, getDateMonth and getDateYear rely on.
			return toString(calendar.get(calendar.DATE)) + "." + toString(calendar.get(calendar.MONTH) + 1) + "." + calendar.get(calendar.YEAR);
		}
		
		private int getDateDay(String date){
			int res = 0;
			try{
				// Characters 0-1 hold the day; an empty string yields 0.
				res = Integer.valueOf(date.length() == 0 ? "0" : date.substring(0, 2));
			}catch (Exception e) {
				Toast.makeText(context, "Exception tc4 " + e, Toast.LENGTH_LONG).show();
			}
			return res;
		}
		
		private int getDateMonth(String date){
			int res = 0;
			try{
				res = Integer.valueOf(date.length() == 0 ? "0" : date.substring(3, 5));
			}catch (Exception e) {
				Toast.makeText(context, "Exception tc5 " + e, Toast.LENGTH_LONG).show();
			}
			return res;
		}
		
		private int getDateYear(String date){
			int res = 0;
			try{
				// Characters 6-9 hold the year.
				res = Integer.valueOf(date.length() == 0 ? "0" : date.substring(6, 10));
			}catch (Exception e) {
				Toast.makeText(context, "Exception tc6 " + e, Toast.LENGTH_LONG).show();
			}
			return res;
		}
		
		// two-digit, zero-padded number
		private String toString(int i) {
			return ((i < 10) ? "0" + i : "" + i);
		}
		
		// compute number of days,  given the number of month and year
		private int computeDays(int m, int y) { 
			int days = 30;
			GregorianCalendar gc = new GregorianCalendar();
			switch (m){
				// February follows GregorianCalendar's leap-year rule; months 4, 6, 9 and 11 have
				// 30 days and all others 31.
				case 2: days = gc.isLeapYear(y) ? 29 : 28;			
						break;
				case 4: days = 30;
						break;
				case 6: days = 30;
						break;
				case 9: days = 30;
						break;
				case 11: days = 30;
						break;
				default: days = 31;
			}
			return days;
		} 
		
		// compute the date when the lecture/seminar/laboratory takes place
		private String computeDate(){ //compute the date of the task, which will be  selected
			// Shifts today's day of month by the distance from today's weekday to the selected
			// one, between -6 and 6, so at most one month boundary is crossed. E.g. on Friday (4)
			// the 2nd of month 3 in a non-leap year, selecting Monday (0) gives 2 - 4 = -2, which
			// becomes day 26 of month 2.
			int compareableDay = getDateDay(getCurrentDate()) + (cDay - getDay());
			int compareableMonth = getDateMonth(getCurrentDate());
			int compareableYear = getDateYear(getCurrentDate());
			int daysInMonth = computeDays(compareableMonth, compareableYear);
			// Forward carry: on Monday the 30th of a 30-day month, selecting Wednesday gives 32,
			// hence day 2 of the next month; December rolls into January of the next year.
			if (compareableDay > daysInMonth){				
				if (compareableMonth < 12){
					compareableMonth++;
				}else if (compareableMonth == 12){
					compareableMonth = 1;
					compareableYear++;
				}
				compareableDay = compareableDay - daysInMonth;
			}else if (compareableDay < 1){
				if (compareableMonth > 1){
					compareableMonth--;
					compareableDay = compareableDay + computeDays(compareableMonth, compareableYear);
				}else if (compareableMonth == 1){
					// Going back from January, December always has 31 days.
					compareableDay = compareableDay + 31;
					compareableMonth = 12;
					compareableYear--;
				}
			}
			return toString(compareableDay) + "." + toString(compareableMonth) + "." + compareableYear;
		}
		
		private boolean isIn(String t1, String t2, int currentDay, int week){
			// Plain string comparison works because both sides are zero-padded HH:mm; the start
			// and end minutes both count as inside.
			if (currentTime().compareToIgnoreCase(t1) >= 0){
				if (currentTime().compareToIgnoreCase(t2) <= 0){
					if (getDay() == currentDay){
						// Types 1 and 2 must equal the current week; 3 and 4 match any week.
						if (week == getWeek() || week == 3 || week == 4)
							return true;
					}
				}
			}
			return false;
		}
		
		public String getHours(){
			calendar = Calendar.getInstance(); 
			return (calendar.get(calendar.HOUR_OF_DAY) < 10 ? "0" + calendar.get(calendar.HOUR_OF_DAY) : "" + calendar.get(calendar.HOUR_OF_DAY));
		}
		
		public String getMinutes(){
			calendar = Calendar.getInstance(); 
			return (calendar.get(calendar.MINUTE) < 10 ? "0" + calendar.get(calendar.MINUTE) : "" + calendar.get(calendar.MINUTE));
		}
		
		public String currentTime(){
			// HH:mm of now, e.g. 9:05 gives "09:05".
			return (getHours() + ":" + getMinutes());
		}
		
		/**
		 * Monday 0 through Sunday 6; computeDate and isIn compare it with the selected day.
		 */
		private int getDay() {		
			try{
				calendar = Calendar.getInstance(); 
				switch (calendar.get(calendar.DAY_OF_WEEK)){
					case Calendar.MONDAY:
						return 0;
					case Calendar.TUESDAY:
						return 1;
					case Calendar.WEDNESDAY:
						return 2;
					case Calendar.THURSDAY:
						return 3;						
					case Calendar.FRIDAY:
						return 4;
					case Calendar.SATURDAY:
						return 5;
					case Calendar.SUNDAY:
						return 6;			
					default: 
						return 0;
				}
			}catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Exception tc7 " + e, Toast.LENGTH_LONG).show();
			}
			return 0;		
		}
		
		private int getWeek() {//get current week, individual/whole
			int i;
			// Only week_mode 1 enables alternating weeks here.
			if (( PreferenceManager.getDefaultSharedPreferences(context)).getInt("week_mode", 0) == 1){
				calendar = Calendar.getInstance();
				calendar.setMinimalDaysInFirstWeek(4);
				calendar.setFirstDayOfWeek(calendar.MONDAY);
				// An even week with no switch, or an odd week with the switch on, gives 2; all
				// other cases give 1.
				if ((calendar.get(calendar.WEEK_OF_YEAR) % 2 == 0) == (TimeTableLite.switch_weeks == 0))
					i = 2;
				else
					i = 1;			
			}else{
				i = 1;
			}
			return i;
		}		
}
