/*
 * Runs when a broadcast arrives and, unless a notification was shown within the last 40 seconds,
 * scans today's tasks for the current week for one whose start time equals now plus the
 * "notification_delay" preference. The first match fills the static content array, which
 * showNotification passes to TimeTableNotification as the "content" extra. The notificationShown
 * counter blocks further checks until the delayer runnable clears it. onReceive must set
 * appContext before timePlus or getWeek read preferences through it.
 */
package com.garterio.timetablelite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class NotificationService extends BroadcastReceiver{
	private Handler handler = new Handler();
	/**
	 * Any nonzero value makes onReceive skip the database check until delayer sets it back to 0.
	 */
	static int notificationShown = 0;
	static DBAdapter dbAdapter;
	static Cursor cursor;
	static String [] content;
	static SharedPreferences app_preferences;
	static Context appContext;
	static Calendar calendar;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (appContext == null){
			appContext = context;
		}
		if (notificationShown == 0){
			if (isTimeToNotify(context)){
				showNotification(context);
			}
		}
	}
	
	private void showNotification(Context context) {		
		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
		context.startActivity(new Intent().setClass(context, TimeTableNotification.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("content", content));
		notificationShown++;
		// Clears the counter after 40000 ms.
		handler.postDelayed(delayer, 40000);
	}
	
	// check if thare is a task which begins in n minutes (n = setting)
	private boolean isTimeToNotify(Context context){
		dbAdapter = new DBAdapter(context);				
		// getDay numbers Monday 0 to Sunday 6, so a Tuesday queries "day1"; getWeek supplies 1 or
		// 2.
		cursor = dbAdapter.getWidgetTasks("day" + getDay(), getWeek());
		content = new String[3];
		if(cursor.moveToFirst()){
			do{
				// A type of "4" marks a task with one fixed date. Column 5 must equal
				// currentDate(), which is dd.mm.yyyy as AddTask stores it.
				if (cursor.getString(4).compareToIgnoreCase("4") == 0){ //task with week individual					
					if (isRightDate(cursor.getString(5))){ // if current date == task date
						if (isSoon(cursor.getString(2))){
							content[0] = (cursor.getString(0));
							content[1] = (cursor.getString(1));
							content[2] = (cursor.getString(2));
							// Cursor and adapter are closed on both return paths, the early match
							// here as well as after the loop.
							cursor.close();
							dbAdapter.close();
							return true;
						}
					}
				}else{
					// Rows of any other type match on start time alone.
					if(isSoon(cursor.getString(2))){
						content[0] = (cursor.getString(0));
						content[1] = (cursor.getString(1));
						content[2] = (cursor.getString(2));
						cursor.close();
						dbAdapter.close();
						return true;
					}
				}
			}while (cursor.moveToNext());
		}
		cursor.close();
		dbAdapter.close();
		return false;
	}
	
	// check if start time (notification task) == "current time plus notification delay" time
	private boolean isSoon(String s){
		// Exact string match, so only a broadcast received during the one minute whose shifted
		// time equals the task's start finds it.
		if (  timePlus().compareToIgnoreCase(s) == 0)
			return true;
		return false;					
	}
	
	private Runnable delayer = new Runnable() {			 
		public void run() {
			if (notificationShown != 0)
				notificationShown = 0;
		}
	};
	
	public String timePlus(){ //current time plus x minutes
		app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		String t = "";
		int hours_plus = -1, minutes_plus = -1;
		calendar = Calendar.getInstance(); 
		hours_plus = calendar.get(calendar.HOUR_OF_DAY);
		// When the delay carries past the hour, the hour advances and 23 wraps to 0; e.g. 23:58
		// with delay 5 gives 63, so "00:03".
		if (calendar.get(calendar.MINUTE) + app_preferences.getInt("notification_delay", 5) > 59){ //if hours & max minutes
			if (hours_plus < 23){ //if today
				hours_plus++;
			}else{ //if tomorrow
				hours_plus = 0;
			}
			minutes_plus = calendar.get(calendar.MINUTE) + app_preferences.getInt("notification_delay", 5) - 60;
		}else{ //only if minutes are incrementing
			minutes_plus = calendar.get(calendar.MINUTE) + app_preferences.getInt("notification_delay", 5);
		}		
		// Zero padding gives the HH:mm form, e.g. hour 9 and minute 5 become "09:05".
		if (hours_plus < 10){
			t = "0" + hours_plus + ":";
		}else{
			t = hours_plus + ":";
		}
		if (minutes_plus < 10){
			t += "0" + minutes_plus;
		}else{
			t += minutes_plus;
		}
		return t;
	}
	
	private int getDay() {		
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
			default: return 0;
		}		
	}
	
	private int getWeek() {
		int i;
		app_preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		if (app_preferences.getInt("week_mode", 0) != 0){
			calendar = Calendar.getInstance();
			// Monday-first weeks with at least four days in week one; even week numbers map to 2,
			// odd to 1, and a nonzero TimeTableLite.switch_weeks swaps them.
			calendar.setMinimalDaysInFirstWeek(4);
			calendar.setFirstDayOfWeek(calendar.MONDAY);
			if (calendar.get(calendar.WEEK_OF_YEAR) % 2 == 0)
				i = 2;
			else
				i = 1;
			if (TimeTableLite.switch_weeks != 0){
				if (i == 1){
			        i = 2; 
		        }else if (i == 2){
		        	i = 1; 
		        }		
			}
		}else{
			i = 1;
		}
		return i;
	}
	
	static boolean isRightDate(String s){				
		return (s.compareToIgnoreCase(currentDate()) == 0);
	}
	
	private static String currentDate(){
		Calendar calendar = Calendar.getInstance();
		// Zero-padded day and month, e.g. day 5 of month 3 gives "05.03." followed by the
		// four-digit year.
		return String.format("%02d.%02d.%d", calendar.get(calendar.DAY_OF_MONTH), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.YEAR));
	}
}
