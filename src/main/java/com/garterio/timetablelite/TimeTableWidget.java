/*
 * Drives a home-screen widget that lists one day's timetable entries from DBAdapter in up to four
 * rows, colours the entry in progress and shows the time left until it ends. onUpdate reads the
 * preferences and builds the RemoteViews with its layout, colours and click targets. It then sets
 * displayedDay to today and calls updateWidgetContent, which scrolls to the entry in progress or
 * to the next one. The arrow broadcasts handled in onReceive change displayedDay or firstDisplayed
 * and redraw through changeWidgetContent; both redraw paths query a cursor, fill rows recursively
 * with fillContent and push the same views to every widget id. State lives in static fields shared
 * by all calls, so views and colours must be built by onUpdate before any row is filled.
 */
package com.garterio.timetablelite;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A receiver object lives only for one broadcast, so anything that must last between broadcasts is
 * static; only handler and updater belong to the object.
 */
@SuppressWarnings("deprecation")
public class TimeTableWidget extends AppWidgetProvider {

	/**
	 * Refresh broadcast; onReceive honours it only while userAction is zero, and any action with
	 * the shared prefix also rebuilds the widget when views is null.
	 */
	public static final String UPDATE_WIDGET = "garterio.TimeTableLite.UPDATE_WIDGET";
	/**
	 * Row scrolling: UP moves the window one entry back, DOWN one entry forward.
	 */
	public static final String UPDATE_UP = "garterio.TimeTableLite.UPDATE_UP";
	public static final String UPDATE_DOWN = "garterio.TimeTableLite.UPDATE_DOWN";
	/**
	 * Day paging: the right arrow sends DAYUP and the left arrow DAYDOWN, both wrapping within the
	 * week.
	 */
	public static final String UPDATE_DAYUP = "garterio.TimeTableLite.UPDATE_DAYUP";
	public static final String UPDATE_DAYDOWN = "garterio.TimeTableLite.UPDATE_DAYDOWN";
	
	/**
	 * One RemoteViews shared by every widget instance; each helper writes into it, and it is
	 * pushed whole to all ids.
	 */
	static RemoteViews views;
	/**
	 * Set in onEnabled or in the first onUpdate; the content and date helpers use it for the
	 * package name, the database and toasts.
	 */
	static Context appContext;
	/**
	 * Colour strings for Color.parseColor; they stay empty until onUpdate picks a layout, and
	 * parseColor rejects an empty string.
	 */
	static String normalColor = "";
	static String highlightColor = "";
	/**
	 * Click targets made in onUpdate: appPI opens TimeTableLite, and the four arrow intents
	 * broadcast back to this class.
	 */
	static PendingIntent appPI;
	static PendingIntent arrowUpPI;
	static PendingIntent arrowDownPI;
	static PendingIntent arrowLeftPI;
	static PendingIntent arrowRightPI;
	/**
	 * Shared scratch calendar, replaced by each time helper that reads the clock.
	 */
	static Calendar calendar;
	//preferences
	static int week_mode = 0;
	/**
	 * Nonzero swaps which week parity counts as week 1 (label A) and which as week 2 (label B).
	 */
	static int switch_weeks = 0;
	/**
	 * 1 means seven day indexes, 0 (Monday) to 6 (Sunday); any other value means five indexes, 0
	 * to 4, with Saturday and Sunday shown as Monday.
	 */
	static int weekend_mode = 0;
	/**
	 * Week 1 or 2 passed to getWidgetTasks; it stays 1 when week_mode is 0.
	 */
	static int week = 1;
	/**
	 * Selects one of nine layouts and colour pairs in onUpdate, numbered 0 to 8.
	 */
	static int widget_bg_color = 0;
	/**
	 * Day index currently shown, in the getDay numbering; the arrows move it, and onUpdate resets
	 * it to today.
	 */
	static int displayedDay = 1;
	/**
	 * Count of arrow presses whose ten-second timer is still pending; while it is above zero,
	 * UPDATE_WIDGET broadcasts are ignored.
	 */
	static int userAction = 0;
	/**
	 * Cursor position shown in the first row; updateWidgetContent sets it to the entry it found,
	 * and the row arrows move it by one.
	 */
	static int firstDisplayed = 0;
	/**
	 * Rows returned by the day's query; fillContent subtracts the dated rows it skips, so the DOWN
	 * limit counts only rows that can appear.
	 */
	static int itemsCount = 0;
	/**
	 * Milliseconds before one press stops blocking refreshes.
	 */
	final static int USER_ACTION_DELAY = 10000;
	/**
	 * Bound to the looper of the thread that builds this receiver, the main thread for broadcasts;
	 * updater runs there.
	 */
	Handler handler = new Handler();
	static AppWidgetManager appWidgetManager;
	static int[] appWidgetIds;
	static SharedPreferences app_preferences;
	/**
	 * Opened and closed again within one content method; kept static so the finally block can
	 * close whatever was opened.
	 */
	static DBAdapter dbAdapter;
	static Cursor cursor;
	/**
	 * Number of rows fillContent fills: 3 or 4 from the screen density, one less with small_limit.
	 */
	static int rowsNumber = 3;
	/**
	 * At 8 or more, the arrows are hidden instead of wired.
	 */
	static int trial_count = 0;
	/**
	 * 0 tells the next onUpdate to copy today into TimeTableLite.dayToShow; arrow presses set it
	 * back to 0 after syncing the day they chose.
	 */
	static int dayUpdated = 0;
	

	/**
	 * Each press posts one updater and each run takes one off the count, so refreshes resume ten
	 * seconds after the last press.
	 */
	Runnable updater = new Runnable() {
		public void run() {
			if (userAction > 0)
				userAction--;
		}
	};

	@Override
	public void onDisabled(Context context) {
		// Last instance removed: AppService is told.
		Intent i = new Intent(context, AppService.class).setAction("widget_disabled");
		context.startService(i);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Reported for each removal of instances; the removed ids are not passed on.
		Intent i = new Intent(context, AppService.class).setAction("widget_deleted");
		context.startService(i);
	}

	@Override
	public void onEnabled(Context context) {
		// First instance placed: AppService is told, and the context is kept for the content
		// helpers.
		Intent i = new Intent(context, AppService.class).setAction("widget_enabled");
		context.startService(i);
		appContext = context;
	}

	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			// Periodic refreshes are skipped while the user is browsing days or rows, so a timed
			// update does not jump the widget back to today in the middle of navigation. After the
			// process was recreated, views and the colours are empty until onUpdate runs, so an
			// arrow builds them first.
			if (intent.getAction().equalsIgnoreCase(UPDATE_WIDGET) && userAction == 0
					|| views == null && intent.getAction().startsWith("garterio.TimeTableLite.UPDATE_")) {
				// Custom broadcasts carry no ids, so the ids of all instances of this provider are
				// looked up here.
				appWidgetManager = AppWidgetManager.getInstance(context);
				ComponentName appWidget = new ComponentName(context.getPackageName(), TimeTableWidget.class.getName());
				appWidgetIds = appWidgetManager.getAppWidgetIds(appWidget);
				onUpdate(context, appWidgetManager, appWidgetIds);
			}
			
			// Moves one day forward, points TimeTableLite at that day and shows it from its first
			// entry, without searching for the current one.
			if (intent.getAction().equalsIgnoreCase(UPDATE_DAYUP)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				dayUp(displayedDay);
				TimeTableLite.dayToShow = displayedDay;
				dayUpdated = 0;
				firstDisplayed = 0;
				changeWidgetContent(displayedDay, firstDisplayed);
			}
			
			// Same as DAYUP, one day back.
			if (intent.getAction().equalsIgnoreCase(UPDATE_DAYDOWN)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				dayDown(displayedDay);
				TimeTableLite.dayToShow = displayedDay;
				dayUpdated = 0;
				firstDisplayed = 0;
				changeWidgetContent(displayedDay, firstDisplayed);
			}
			
			// The press still counts toward userAction when the window is already at the top.
			if (intent.getAction().equalsIgnoreCase(UPDATE_UP)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				if (firstDisplayed > 0) {
					firstDisplayed--;
					changeWidgetContent(displayedDay, firstDisplayed);
				}
			}
			
			if (intent.getAction().equalsIgnoreCase(UPDATE_DOWN)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				// Scrolls only while more entries remain than fit; with 6 entries and 4 rows,
				// firstDisplayed goes 0, 1, 2 and stops, leaving entries 2 to 5 visible.
				if (firstDisplayed < itemsCount) {
					if  (itemsCount - firstDisplayed > rowsNumber) {
						firstDisplayed++;
						changeWidgetContent(displayedDay, firstDisplayed);
					}
				}
			}
			
			// Passes the standard widget broadcasts on to onUpdate, onEnabled, onDeleted and
			// onDisabled.
			super.onReceive(context, intent);
		} catch (Exception e) {
			// Any failure above ends in a toast with the exception text instead of propagating.
			Toast.makeText(context, "Exception sw onReceive " + e,
					Toast.LENGTH_LONG).show();}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){

		// Keeps a context for the helpers when onEnabled did not run in this process.
		if (appContext == null)
			appContext = context;
		
		try {
		    // setToDefaults fills in the device's default density, scaled by 100 here: 0.75 gives
		    // 75 and 3 rows, while 1.0 or 1.5 gives 4 rows.
		    DisplayMetrics metricsB = new DisplayMetrics();
		    metricsB.setToDefaults();
		    int scr_density = (int)(metricsB.density*100);
		    
		    if (scr_density < 150) {
		    if (scr_density < 100)
		    	rowsNumber = 3;
		    else
		    	rowsNumber = 4;
		    }
		    else
		    	rowsNumber = 4;
			
			app_preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			trial_count = app_preferences.getInt("trial_count", 0);
			//preferences used
			int small_limit = app_preferences.getInt("small_limit", 0);	
			// Drops one row, so 4 becomes 3 and 3 becomes 2.
			if (small_limit == 1)
				rowsNumber--;
			// week_mode, switch_weeks and widget_bg_color fall back to their current static
			// values; weekend_mode falls back to 0.
			week_mode = app_preferences.getInt("week_mode", week_mode);
			switch_weeks = app_preferences.getInt("switch_weeks", switch_weeks);
			weekend_mode = app_preferences.getInt("weekend_mode", 0);
			widget_bg_color = app_preferences.getInt("widget_bg_color", widget_bg_color);
			//calculate week
			if (week_mode == 0)
					week = 1;
				else if (week_mode == 1)
					week = getWeek();
			// In week mode, switch_weeks swaps weeks 1 and 2; any other week value stays as it is.
			if (switch_weeks != 0 && week_mode == 1)
				if (week == 1)
					week = 2;
				else if (week == 2)
					week = 1;
			// A value outside 0 to 8 keeps the previous views and colours; if none exist yet, the
			// lines below throw and end in the toast.
			switch (widget_bg_color) {
			case 0:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_tpdark);
				normalColor = "#EEEEEE";
				highlightColor = "#66ccff";
				break;
			case 1:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_tplight);
				normalColor = "#EEEEEE";
				highlightColor = "#66ccff";
				break;
			case 2:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_dark);
				normalColor = "#CCCCCC";
				highlightColor = "#66ccff";
				break;
			case 3:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_grey);
				normalColor = "#E9E9E9";
				highlightColor = "#66ccff";
				break;
			case 4:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_blue);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			case 5:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_green);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			case 6:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_yellow);
				normalColor = "#666666";
				highlightColor = "#66ccff";
				break;
			case 7:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_red);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			case 8:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small_pink);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			default:
				break;
			}
			//configure
			
			Intent i = new Intent(context.getApplicationContext(), TimeTableLite.class);
			// All of these use request code 0 and flags 0; the broadcasts differ by action, which
			// keeps them four separate pending intents.
			appPI = PendingIntent.getActivity(context, 0, i, 0);
			arrowUpPI = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeTableWidget.class).setAction(UPDATE_UP), 0);
			arrowDownPI = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeTableWidget.class).setAction(UPDATE_DOWN), 0);
			arrowLeftPI = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeTableWidget.class).setAction(UPDATE_DAYDOWN), 0);
			arrowRightPI = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeTableWidget.class).setAction(UPDATE_DAYUP), 0);
			// Tapping the heading or any task row opens the app.
			views.setOnClickPendingIntent(R.id.widget_day, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout1, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout2, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout3, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout4, appPI);
			if (trial_count < 8) {
				views.setOnClickPendingIntent(R.id.arrow_up, arrowUpPI);
				views.setOnClickPendingIntent(R.id.arrow_down, arrowDownPI);
				views.setOnClickPendingIntent(R.id.arrow_left, arrowLeftPI);
				views.setOnClickPendingIntent(R.id.arrow_right, arrowRightPI);
			}
			else {
				// 8 is View.GONE, so the hidden arrows take no space.
				views.setViewVisibility(R.id.arrow_up, 8);
				views.setViewVisibility(R.id.arrow_down, 8);
				views.setViewVisibility(R.id.arrow_left, 8);
				views.setViewVisibility(R.id.arrow_right, 8);
			}
			// Every update returns the widget to today, which is why onReceive holds back timed
			// updates during navigation.
			displayedDay = getDay();
			if (dayUpdated == 0) {
				TimeTableLite.dayToShow = displayedDay;
				dayUpdated = 1;
			}
			// Fills and pushes the rows itself; the loop below pushes the finished views again to
			// the ids given to this call.
			updateWidgetContent();

		} catch (Exception e) {
			Toast.makeText(context, "Exception sw1 " + e, Toast.LENGTH_LONG).show();}
		 
		 try{
			 for (int i = 0; i < appWidgetIds.length; i++) {
				 appWidgetManager.updateAppWidget(appWidgetIds[i], views);
			 }
		 } catch(Exception e) {
			 Toast.makeText(context, "Exception sw2 " + e, Toast.LENGTH_LONG).show();}
	}
		 
		 //Set widget content with day and first row to show
		 public void changeWidgetContent(int day, int first) {
		    	// Queries the entries of day and week, skips the first first rows and fills the
		    	// widget from there; a first at or past the row count falls back to the top.
		    	try {
		    		
		    		ComponentName appWidget = new ComponentName(appContext.getPackageName(), TimeTableWidget.class.getName());
		    		appWidgetManager = AppWidgetManager.getInstance(appContext);
		    		appWidgetIds = appWidgetManager.getAppWidgetIds(appWidget);
		    		dbAdapter = new DBAdapter(appContext);
		    		// The table key is built as "day" plus the index, such as "day2" for index 2.
		    		cursor = dbAdapter.getWidgetTasks("day"+day, week);
		    		itemsCount = cursor.getCount();
		    		if (cursor.moveToFirst()) {
		    			if (first != 0) {
		    				if (first < itemsCount) {
		    					for (int i=0;i<first;i++)
			    					cursor.moveToNext();
		    				}
		    			}
		    				// Starts at row 1; fillContent advances the cursor itself and clears
		    				// leftover rows.
		    				fillContent(cursor, 1);
		    		}
		    		else {
		    			// No entries: all four rows are cleared.
		    			wipe(10);
		    		}
		    		// The heading shows the requested day, not necessarily today.
		    		setDay(day, views);
		    		for (int i = 0; i < appWidgetIds.length; i++) {
						 appWidgetManager.updateAppWidget(appWidgetIds[i], views);
					 }
		    	}  catch (Exception e) {
					Toast.makeText(appContext, "Exception sw in updateWidgetContent " + e,
							Toast.LENGTH_LONG).show();
		    	} finally {
		    		// Closed on every path, also when filling the rows throws.
		    		if (cursor != null) cursor.close();
		    		if (dbAdapter != null) dbAdapter.close();
		    	}
		    }

	 //Show today's content, starting from the current or the next item
	public void updateWidgetContent() {
		    	// Shows today's entries starting at the one in progress, or else at the first one
		    	// not yet started; if neither exists, all rows are cleared. For entries
		    	// 08:00-08:45, 09:00-09:45 and 10:00-10:45 at 09:10, the second row matches, first
		    	// ends at 2 and firstDisplayed at 1.
		    	try {
		    		
		    		ComponentName appWidget = new ComponentName(appContext.getPackageName(), TimeTableWidget.class.getName());

		    		appWidgetManager = AppWidgetManager.getInstance(appContext);
		    		appWidgetIds = appWidgetManager.getAppWidgetIds(appWidget);
		    		dbAdapter = new DBAdapter(appContext.getApplicationContext());
		    		// Queries by getDay() directly, while isIn and before compare displayedDay
		    		// with getCurrentDay; on a weekend in five-day mode these differ, so neither
		    		// loop matches and the rows are cleared.
		    		cursor = dbAdapter.getWidgetTasks("day"+getDay(), week);
		    		itemsCount = cursor.getCount();
		    		int first = 0;
		    		if (cursor.moveToFirst()) {
		    			
		    			Boolean found = false;
		    			do
						{
		    				// The loop condition calls moveToNext before testing found, so a match
		    				// leaves the cursor one row past it (or past the end); moveToPrevious
		    				// below steps back onto the match.
		    				if (isIn(cursor.getString(2), cursor.getString(3)))
		    				found = true;
		    				// Counts every row visited, the match included, so first ends one past
		    				// the match's index.
		    				first++;
		    				
						}
		    			while (cursor.moveToNext() && !found);
		    			
		    			if (found) {
		    				cursor.moveToPrevious();
		    				fillContent(cursor, 1);	
		    			}
		    			else {
		    				// Rewinds the cursor for the second search.
		    				cursor.moveToFirst();
		    				first = 0;
			    			found = false;
			    			do
							{
			    				// The second pass looks for the first row that has not yet started.
			    				if (before(cursor.getString(2)))
			    				found = true;
			    				first++;
			    				
							}
			    			while (cursor.moveToNext() && !found);
			    			if (found) {
			    				cursor.moveToPrevious();
			    				fillContent(cursor, 1);
			    			}
			    			else {
			    			wipe(10);}
		    			}  
		    		}
		    		else {
		    			wipe(10);
		    		}
		    		// Turns the count back into an index; when neither loop matched, first equals
		    		// the row count, so firstDisplayed points at the last entry.
		    		if (first != 0)
		    			firstDisplayed = first - 1;
		    		else
		    			firstDisplayed = 0;
		    		setDay(getDay(), views);
		    		for (int i = 0; i < appWidgetIds.length; i++) {
						 appWidgetManager.updateAppWidget(appWidgetIds[i], views);
					 }
		    	}  catch (Exception e) {
					Toast.makeText(appContext, "Exception sw in updateWidgetContent " + e,
							Toast.LENGTH_LONG).show();
		    	} finally {
		    		// Closed on every path, also when filling the rows throws.
		    		if (cursor != null) cursor.close();
		    		if (dbAdapter != null) dbAdapter.close();
		    	}
		    }
	
	/**
	 * Writes the heading: index 0 to 6 picks strings day1 to day7, followed by the week label; any
	 * other index leaves the heading as it was.
	 */
	public void setDay(int day, RemoteViews views) {
		switch (day) {
		case 0:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day1)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day2)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day3)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day4)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day5)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 5:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day6)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 6:
			try{
				views.setTextViewText(R.id.widget_day, appContext.getString(R.string.day7)
						+currentWeek());
			} catch (Exception e) {
				Toast.makeText(appContext, "Exception sw setDay " + e,
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Today's index in the widget's numbering: Monday 0 to Sunday 6 when weekend_mode is 1,
	 * otherwise Monday 0 to Friday 4, with Saturday and Sunday also 0. Returns 0 if reading the
	 * calendar fails.
	 */
	public int getDay() {
		try {
			
			calendar = Calendar.getInstance();
			
			if (weekend_mode == 1) {
				switch (calendar.get(Calendar.DAY_OF_WEEK)) {

				case Calendar.SUNDAY:
					return 6;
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
				default:
					break;
				}
			}
			else { 
				switch (calendar.get(Calendar.DAY_OF_WEEK)) {

				case Calendar.SUNDAY:
					return 0;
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
					return 0;
				default:
					break;
				}
				
			}
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw getDay " + e,
					Toast.LENGTH_LONG).show();
		}

		return 0;
	}
	
	/**
	 * Always uses the seven-day numbering, whatever weekend_mode says; before and isIn compare it
	 * with displayedDay, so on a Saturday in five-day mode (0 against 5) no entry is marked
	 * current.
	 */
	private int getCurrentDay() {
		try {
			
			calendar = Calendar.getInstance();
			
				switch (calendar.get(Calendar.DAY_OF_WEEK)) {

				case Calendar.SUNDAY:
					return 6;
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
				default:
					break;
				}
				
			
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw getDay " + e,
					Toast.LENGTH_LONG).show();
		}

		return 0;
	}

	/**
	 * Uses Monday-first weeks in which week 1 needs at least four days of the new year, as in ISO
	 * 8601; even week numbers give 2 and odd ones give 1, so weeks 7 and 8 give 1 and 2.
	 */
	public int getWeek() {
		try {

			calendar = Calendar.getInstance();
			calendar.setMinimalDaysInFirstWeek(4);
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw in getWeek " + e,
					Toast.LENGTH_LONG).show();}
		int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		if (weekOfYear % 2 == 0)
			return 2;
		else
			return 1;
	}

	/**
	 * Two-digit hour of day, 0 to 23, such as "07" for 7.
	 */
	public String getHours() {
		String hours;
		calendar = Calendar.getInstance();
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
			hours = "0" + calendar.get(Calendar.HOUR_OF_DAY);
		else
			hours = "" + calendar.get(Calendar.HOUR_OF_DAY);
		return hours;
	}

	/**
	 * Two-digit minute, such as "05" for 5.
	 */
	public String getMinutes() {
		String minutes;
		calendar = Calendar.getInstance();
		if (calendar.get(Calendar.MINUTE) < 10)
			minutes = "0" + calendar.get(Calendar.MINUTE);
		else
			minutes = "" + calendar.get(Calendar.MINUTE);
		return minutes;
	}

	/**
	 * Now as "HH:mm", such as "09:05", the format the string comparisons in before and isIn rely
	 * on.
	 */
	public String currentTime() {
		return getHours() + ":" + getMinutes();
	}
	
	/**
	 * Writes displayedDay one day back: 0 wraps to 6 in seven-day mode or to 4 in five-day mode;
	 * an index outside the mode's range leaves displayedDay unchanged.
	 */
	private void dayDown(int day) {
		if (weekend_mode == 1) {
		switch (day) {
		case 0:
			displayedDay = 6;
			break;
		case 1:
			displayedDay = 0;
			break;
		case 2:
			displayedDay = 1;
			break;
		case 3:
			displayedDay = 2;
			break;
		case 4:
			displayedDay = 3;
			break;
		case 5:
			displayedDay = 4;
			break;
		case 6:
			displayedDay = 5;
			break;
		default:
			break;
		}
		}
		else {
			switch (day) {
			case 0:
				displayedDay = 4;
				break;
			case 1:
				displayedDay = 0;
				break;
			case 2:
				displayedDay = 1;
				break;
			case 3:
				displayedDay = 2;
				break;
			case 4:
				displayedDay = 3;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Writes displayedDay one day forward: 6 (seven-day mode) or 4 (five-day mode) wraps to 0; an
	 * index outside the range leaves it unchanged.
	 */
	private void dayUp(int day) {
		if (weekend_mode == 1) {
		switch (day) {
		case 0:
			displayedDay = 1;
			break;
		case 1:
			displayedDay = 2;
			break;
		case 2:
			displayedDay = 3;
			break;
		case 3:
			displayedDay = 4;
			break;
		case 4:
			displayedDay = 5;
			break;
		case 5:
			displayedDay = 6;
			break;
		case 6:
			displayedDay = 0;
			break;
		default:
			break;
		}
		}
		else {
			switch (day) {
			case 0:
				displayedDay = 1;
				break;
			case 1:
				displayedDay = 2;
				break;
			case 2:
				displayedDay = 3;
				break;
			case 3:
				displayedDay = 4;
				break;
			case 4:
				displayedDay = 0;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * True only when the displayed day is today and the entry's start is now or later.
	 */
	private boolean before(String start) {
		Boolean result = false;
		if (displayedDay != getCurrentDay())
			result = false;
		else {
		try {
			// Plain string comparison works only while both sides are zero-padded "HH:mm"; "09:05"
			// sorts before "10:00". Equal to start still counts as not started.
			if (currentTime().compareToIgnoreCase(start) <= 0)
				result = true;
			else
				result = false;
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw in beforeNow " + e,
					Toast.LENGTH_LONG).show();
		}
		}
		return result;
	}
	
	/**
	 * True when the displayed day is today and start ≤ now ≤ end, both ends inclusive: for 09:00
	 * to 09:45, 09:45 counts and 09:46 does not.
	 */
	private boolean isIn(String start, String end) {
		Boolean result = false;
		if (displayedDay != getCurrentDay())
			result = false;
		else {
		try {
			if (currentTime().compareToIgnoreCase(start) >= 0 && currentTime().compareToIgnoreCase(end) <= 0)
				result = true;
			else
				result = false;
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw in isIn " + e,
					Toast.LENGTH_LONG).show();
		}
		}
		return result;
	}
	
	/**
	 * Builds "HH:mm" until end by subtracting hours and minutes, borrowing an hour when the
	 * minutes go negative. At 09:50 with end 10:15 this gives 1 hour; 15 < 50 borrows, leaving 0
	 * hours and 60 - 50 + 15 = 25 minutes, "00:25". Returns "" if an exception occurs before the
	 * result is built.
	 */
	private String timeLeft(String end) {
		String result = "";
		int min = 0;
		int hours = 0;
		
		try {
			
			// When end's hour is below the current hour, the count wraps past midnight.
			if (parseHours(end) < Integer.valueOf(getHours()))
				hours = 23 - Integer.valueOf(getHours()) + parseHours(end);
			else
				hours = parseHours(end) - Integer.valueOf(getHours());
			
			
			if (parseMinutes(end) < Integer.valueOf(getMinutes())) {
				// Skipping the borrow at 0 hours keeps hours from going negative.
				if (hours != 0)
					hours--;
				min = 60 - Integer.valueOf(getMinutes()) + parseMinutes(end);
			}
			else {
				min = parseMinutes(end) - Integer.valueOf(getMinutes());
			}
			
			if (hours < 10)
				result = "0"+hours+":";
			else
				result = hours+":";
			
			if (min < 10)
				result += "0" + min;
			else
				result += min;
			 
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw in timeLeft " + e,
					Toast.LENGTH_LONG).show();
		}
		return result;
	}
	
	/**
	 * Hours from the first two characters of "HH:mm"; an empty string gives 0, and malformed text
	 * gives a toast and 0.
	 */
	private int parseHours(String date) {
		int hours = 0;
		try {
			hours = Integer.valueOf(date.length() != 0 ? date
					.substring(0, 2) : "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw in parceHours " + e,
					Toast.LENGTH_LONG).show();
		}
		return hours;
	}
	
	/**
	 * Minutes from characters 3 and 4 of "HH:mm", with the same fallback as parseHours.
	 */
	private int parseMinutes(String date) {
		int minutes = 0;
		try {
			minutes = Integer.valueOf(date.length() != 0 ? date
					.substring(3, 5) : "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw in parceMinutes " + e,
					Toast.LENGTH_LONG).show();
		}
		return minutes;
	}
	
	/**
	 * Label after the day heading: " (A)" for week value 1 and " (B)" for 2, after the same swap
	 * onUpdate applies; empty when week_mode is not 1.
	 */
	private String currentWeek() {
		if (week_mode == 1) {
			if (switch_weeks != 0) {
				if (getWeek() == 1)
					return " (B)";
				else
					return " (A)";
			}
			else {
				if (getWeek() == 1)
					return " (A)";
				else
					return " (B)";
			}
		}
		else
			return "";
	}
	
	/**
	 * Exact text match of a row's date against the displayed day's date in "dd.MM.yyyy" form.
	 */
	private boolean isRightDate(String date) {
		if (date.compareToIgnoreCase(computeDate()) == 0) {
			return true;
		}
		else {
			return false;
		}
		
	}
	
	/**
	 * Today as "dd.MM.yyyy"; Calendar months start at 0, hence the + 1.
	 */
	private String currentDate() {
		Calendar calendar = Calendar.getInstance();
		String date = toString(calendar.get(Calendar.DAY_OF_MONTH)) + "." + toString(calendar.get(Calendar.MONTH) + 1) +"."+ calendar.get(Calendar.YEAR);
		return date;
	}
	
	/**
	 * Date of the displayed day: today's day of month shifted by displayedDay minus
	 * TimeTableLite.getDay(), then carried into the next or previous month and year when it leaves
	 * the current month.
	 */
	private String computeDate() {
		String date;
		int day;
		int month;
		int year;
		int days;
		TimeTableLite ttl = new TimeTableLite();
		
		day = getDateDay(currentDate()); 
		month = getDateMonth(currentDate());
		year = getDateYear(currentDate());
		day += displayedDay - ttl.getDay();
		days = computeDays(month, year);
		
		// Day 30 of a 31-day month plus 3 gives 33, which becomes day 2 of the next month; in
		// December it becomes January of the next year.
		if (day > days) {
			if (month < 12) {
				month++;
			}
			else if (month == 12) {
				month = 1;
				year++;
			}
			day -= days;
		}
		else if (day < 1) {
			// Day 2 minus 4 gives -2; going back to a 30-day month adds 30, giving 28. January
			// goes back to December of the previous year with 31 days.
			if (month > 1) {
				month--;
				day += computeDays(month, year);
			}
			else if (month == 1) {
				day += 31;
				month = 12;
				year--;
			}
		}
		
		
	    date = toString(day) + "." + toString(month) +"."+ year;
		return date;
	}
	
	/**
	 * Day from characters 0 and 1 of "dd.MM.yyyy"; an empty string gives 0.
	 */
	private int getDateDay(String date) {
		int day = 0;
		try {
			day = Integer.valueOf(date.length() != 0 ? date
					.substring(0, 2) : "0");
			
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw 9 " + e,
					Toast.LENGTH_LONG).show();
		}
		return day;
	}
	
	/**
	 * Month from characters 3 and 4 of "dd.MM.yyyy".
	 */
	private int getDateMonth(String date) {
		int month = 0;
		try {
			month = Integer.valueOf(date.length() != 0 ? date
					.substring(3, 5) : "0");		
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw11 " + e,
					Toast.LENGTH_LONG).show();
		}
		return month;
	}
	
	/**
	 * Year from characters 6 to 9 of "dd.MM.yyyy".
	 */
	private int getDateYear(String date) {
		int year = 0;
		try {
			year = Integer.valueOf(date.length() != 0 ? date
					.substring(6, 10) : "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw10 " + e,
					Toast.LENGTH_LONG).show();
		}
		return year;
	}
	
	/**
	 * Days in month 1 to 12: 30 for April, June, September and November, 28 or 29 for February by
	 * GregorianCalendar.isLeapYear, and 31 otherwise.
	 */
	private int computeDays(int month, int year) {
		int days = 31;
		GregorianCalendar gc = new GregorianCalendar();
		
		switch (month) {
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			if (gc.isLeapYear(year))
				days = 29;
			else
				days = 28;
			break;
		default:
			break;
		}
		
		return days;
	}
	
	/**
	 * Pads to two digits, so 5 becomes "05"; values from 10 up are unchanged.
	 */
	private String toString(int i) {
		String a;
		if (i < 10)
			a = "0"+i;
		else
			a = ""+i;
		return a;
	}
	
	/**
	 * Marks row pos (1 to 4) as current: its five texts take highlightColor, and the time-left
	 * field gets timeLeft(end). Other pos values do nothing.
	 */
	private void highlight(int pos, String end) {
		switch (pos) {
		case 1:
			views.setTextColor(R.id.widget_task1, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start1, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end1, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left1, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place1, Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left1, timeLeft(end));
			break;
		case 2:
			views.setTextColor(R.id.widget_task2, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start2, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end2, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left2, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place2, Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left2, timeLeft(end));
			break;
		case 3:
			views.setTextColor(R.id.widget_task3, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start3, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end3, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left3, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place3, Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left3, timeLeft(end));
			break;
		case 4:
			views.setTextColor(R.id.widget_task4, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start4, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end4, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left4, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place4, Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left4, timeLeft(end));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Undoes highlight for row pos with normalColor and an empty time-left field; it must run for
	 * rows that are not current, since views keeps the colours from the previous fill.
	 */
	private void wipeHighlight(int pos) {
		switch (pos) {
		case 1:
			views.setTextColor(R.id.widget_task1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place1, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left1, "");
			break;
		case 2:
			views.setTextColor(R.id.widget_task2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place2, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left2, "");
			break;
		case 3:
			views.setTextColor(R.id.widget_task3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place3, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left3, "");
			break;
		case 4:
			views.setTextColor(R.id.widget_task4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place4, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left4, "");
		default:
			break;
		}
	}

	/**
	 * Writes one entry into row pos, then highlights or un-highlights it. The highlight test reads
	 * columns 2 and 3 of the static cursor rather than the parameters; fillContent is always
	 * handed that same cursor, so they hold the row's start and end.
	 */
	private void set(int pos, String task, String start, String end,
			String place) {
		switch (pos) {
		case 1:
			views.setTextViewText(R.id.widget_task1, task);
			views.setTextViewText(R.id.widget_start1, start);
			views.setTextViewText(R.id.widget_end1, end);
			views.setTextViewText(R.id.widget_time_left1, "");
			views.setTextViewText(R.id.widget_place1, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(1, cursor.getString(3));
			}
			else
				wipeHighlight(1);
			break;
			
		case 2:
			views.setTextViewText(R.id.widget_task2, task);
			views.setTextViewText(R.id.widget_start2, start);
			views.setTextViewText(R.id.widget_end2, end);
			views.setTextViewText(R.id.widget_time_left2, "");
			views.setTextViewText(R.id.widget_place2, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(2, cursor.getString(3));
			}
			else
				wipeHighlight(2);
			break;
			
		case 3:
			views.setTextViewText(R.id.widget_task3, task);
			views.setTextViewText(R.id.widget_start3, start);
			views.setTextViewText(R.id.widget_end3, end);
			views.setTextViewText(R.id.widget_time_left3, "");
			views.setTextViewText(R.id.widget_place3, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(3, cursor.getString(3));
			}
			else
				wipeHighlight(3);
			break;
			
		case 4:
			views.setTextViewText(R.id.widget_task4, task);
			views.setTextViewText(R.id.widget_start4, start);
			views.setTextViewText(R.id.widget_end4, end);
			views.setTextViewText(R.id.widget_time_left4, "");
			views.setTextViewText(R.id.widget_place4, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(4, cursor.getString(3));
			}
			else
				wipeHighlight(4);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Clears the text of row pos (1 to 4), or of all four rows with 10; colours stay as they were.
	 */
	private void wipe(int pos) {
		switch (pos) {
		case 1:
			views.setTextViewText(R.id.widget_task1, "");
			views.setTextViewText(R.id.widget_start1, "");
			views.setTextViewText(R.id.widget_end1, "");
			views.setTextViewText(R.id.widget_time_left1, "");
			views.setTextViewText(R.id.widget_place1, "");
			break;
		case 2:
			views.setTextViewText(R.id.widget_task2, "");
			views.setTextViewText(R.id.widget_start2, "");
			views.setTextViewText(R.id.widget_end2, "");
			views.setTextViewText(R.id.widget_time_left2, "");
			views.setTextViewText(R.id.widget_place2, "");
			break;
		case 3:
			views.setTextViewText(R.id.widget_task3, "");
			views.setTextViewText(R.id.widget_start3, "");
			views.setTextViewText(R.id.widget_end3, "");
			views.setTextViewText(R.id.widget_time_left3, "");
			views.setTextViewText(R.id.widget_place3, "");
			break;
		case 4:
			views.setTextViewText(R.id.widget_task4, "");
			views.setTextViewText(R.id.widget_start4, "");
			views.setTextViewText(R.id.widget_end4, "");
			views.setTextViewText(R.id.widget_time_left4, "");
			views.setTextViewText(R.id.widget_place4, "");
			break;
		case 10:
			views.setTextViewText(R.id.widget_task1, "");
			views.setTextViewText(R.id.widget_start1, "");
			views.setTextViewText(R.id.widget_end1, "");
			views.setTextViewText(R.id.widget_time_left1, "");
			views.setTextViewText(R.id.widget_place1, "");
			views.setTextViewText(R.id.widget_task2, "");
			views.setTextViewText(R.id.widget_start2, "");
			views.setTextViewText(R.id.widget_end2, "");
			views.setTextViewText(R.id.widget_time_left2, "");
			views.setTextViewText(R.id.widget_place2, "");
			views.setTextViewText(R.id.widget_task3, "");
			views.setTextViewText(R.id.widget_start3, "");
			views.setTextViewText(R.id.widget_end3, "");
			views.setTextViewText(R.id.widget_time_left3, "");
			views.setTextViewText(R.id.widget_place3, "");
			views.setTextViewText(R.id.widget_task4, "");
			views.setTextViewText(R.id.widget_start4, "");
			views.setTextViewText(R.id.widget_end4, "");
			views.setTextViewText(R.id.widget_time_left4, "");
			views.setTextViewText(R.id.widget_place4, "");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Recursively fills rows pos to rowsNumber from the cursor's current row onward: column 0 is
	 * the task, 1 the place, 2 the start and 3 the end. A row whose column 4 is "4" is shown only
	 * when its column 5 equals the displayed day's date; otherwise it is skipped without using up
	 * a widget row.
	 */
	private void fillContent(Cursor cursor, int pos) {
		// Past rowsNumber nothing more is written, and the cursor is left where it is.
		if (pos <= rowsNumber)
			if (cursor.getString(4).compareToIgnoreCase("4") == 0) {
				if (isRightDate(cursor.getString(5))) {
				set(pos, cursor.getString(0), cursor.getString(2), 
						cursor.getString(3), cursor.getString(1));
				// The next entry goes into the next row; at the cursor's end, the rows after pos
				// are cleared, such as rows 3 and 4 when only 2 entries exist.
				if (cursor.moveToNext())						
					fillContent(cursor, pos + 1);
				else {
					switch (pos) {
					case 1:
						wipe(2);
						wipe(3);
						wipe(4);
						break;
					case 2:
						wipe(3);
						wipe(4);
						break;
					case 3:
						wipe(4);
						break;

					default:
						break;
					}
				}
				}
				else {
					// A skipped row shrinks itemsCount so the DOWN arrow does not scroll toward
					// entries that will not show; the count never goes below 0.
					if (itemsCount > 0) {
						itemsCount--;}
					// The next entry takes the same row; if none is left, this row and all rows
					// below it are cleared.
					if (cursor.moveToNext()) 
						fillContent(cursor, pos);
					else for (int k = pos; k <= 4; k++) wipe(k);
				}
			}
			else {
				set(pos, cursor.getString(0), cursor.getString(2), 
						cursor.getString(3), cursor.getString(1));
				// Undated rows are always shown, with the same advance and clearing as dated ones.
				if (cursor.moveToNext())						
					fillContent(cursor, pos + 1);
				else {
					switch (pos) {
					case 1:
						wipe(2);
						wipe(3);
						wipe(4);
						break;
					case 2:
						wipe(3);
						wipe(4);
						break;
					case 3:
						wipe(4);
						break;

					default:
						break;
					}
				}
			}
	}
}
