/*
 * Draws one day of timetable tasks from DBAdapter into a RemoteViews layout of up to six rows. The
 * row whose start-to-end span holds the current time is coloured and shows its time left. Four
 * arrow broadcasts change the shown day or scroll the rows. onUpdate reads the preferences, picks
 * the layout and colours, wires the click intents and calls updateWidgetContent, which starts at
 * the task in progress; the arrows call changeWidgetContent with a chosen day and offset. Both
 * pass a cursor to the recursive fillContent, and all state sits in static fields, so later
 * broadcasts reuse what onUpdate built.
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
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeTableWidgetFull extends AppWidgetProvider {

	/**
	 * Custom broadcast actions matched in onReceive; each arrow intent carries a different one,
	 * which keeps the four PendingIntents built in onUpdate apart.
	 */
	public static final String UPDATE_DAYUP = "garterio.TimeTableLite.UPDATE_DAYUP";
	public static final String UPDATE_DAYDOWN = "garterio.TimeTableLite.UPDATE_DAYDOWN";
	public static final String UPDATE_UP = "garterio.TimeTableLite.UPDATE_UP";
	public static final String UPDATE_DOWN = "garterio.TimeTableLite.UPDATE_DOWN";
	public static final String UPDATE_WIDGET = "garterio.TimeTableLite.UPDATE_WIDGET";
	
	/**
	 * Static, so the views, settings and cursor built in one callback are still there when a later
	 * broadcast reaches a new receiver instance in the same process.
	 */
	static Context appContext;
	static AppWidgetManager appWidgetManager;
	static PendingIntent appPI, arrowUpPI, arrowDownPI,  arrowLeftPI, arrowRightPI;
	static Calendar calendar;
	static DBAdapter dbAdapter;
	static Cursor cursor;
	static SharedPreferences app_preferences;
	static RemoteViews views;
	static int[] appWidgetIds;
	
	/**
	 * Hex colour strings chosen in onUpdate per background and parsed by highlight and
	 * wipeHighlight; they stay empty until onUpdate has run.
	 */
	static String normalColor="";
	static String highlightColor="";
	
	/**
	 * Read from preferences in onUpdate; with 1, week follows the parity of the week number from
	 * getWeek, otherwise week stays 1.
	 */
	static int week_mode = 0; //0 - no week mode; 1 - week mode;
	/**
	 * Read in onUpdate; it only takes effect while week_mode is 1.
	 */
	static int switch_weeks = 0;
	/**
	 * 1 adds Saturday and Sunday (indexes 5 and 6) to getDay, dayUp and dayDown; any other value
	 * limits them to Monday to Friday, indexes 0 to 4.
	 */
	static int weekend_mode = 0;
	/**
	 * Week number, 1 or 2, passed to getWidgetTasks with the day key, so each day can hold two
	 * sets of tasks.
	 */
	static int week = 1;
	static int widget_bg_color = 0;
	
	/**
	 * Shown day index, 0 for Monday to 6 for Sunday as getDay maps it; isIn and before match times
	 * only when it equals today's index.
	 */
	static int displayedDay = 1;
	/**
	 * Count of recent arrow presses; while it is above zero, UPDATE_WIDGET does not rebuild the
	 * widget, so a refresh does not jump away from the day or offset the user chose. Each press
	 * posts updater, which takes one off after USER_ACTION_DELAY.
	 */
	static int userAction = 0;
	
	/**
	 * Milliseconds, so one press blocks refreshes for 10 seconds.
	 */
	static final int USER_ACTION_DELAY = 10000;
	
	/**
	 * Index of the cursor row drawn in widget row 1; the up and down arrows move it by one and
	 * changeWidgetContent skips that many rows.
	 */
	static int firstDisplayed = 0;
	/**
	 * Row count of the last query, lowered by fillContent for each dated task it skips; it bounds
	 * scrolling down.
	 */
	static int itemsCount = 0;
	/**
	 * Visible rows, 4 to 6, set from screen density in onUpdate; fillContent stops recursing past
	 * it.
	 */
	static int rowsNumber = 4;

	/**
	 * Read from preferences; from 8 on, onUpdate hides the arrows instead of wiring them.
	 */
	static int trial_count = 0;
	
	Handler handler = new Handler();
	
	/**
	 * Runs once per arrow press after the delay and lowers userAction, never below zero.
	 */
	Runnable updater = new  Runnable() {
    	public void run() {
    		if (userAction > 0) {
    			userAction--;
    		}
    	}
        
    };
	
    /**
     * 0 lets the next onUpdate copy today's index into TimeTableLite.dayToShow, after which it
     * becomes 1; the day arrows set it back to 0.
     */
    static int dayUpdated = 0;
    
	/**
	 * The lifecycle callbacks forward an action string to AppService; onEnabled also stores the
	 * context for the static helpers.
	 */
	@Override
	public void onDisabled(Context context) {
		context.startService(new Intent(context, AppService.class).setAction("widget_disabled"));
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		context.startService(new Intent(context, AppService.class).setAction("widget_deleted"));
	}
	
	@Override
	public void onEnabled(Context context) {	
		context.startService(new Intent(context, AppService.class).setAction("widget_enabled"));
		appContext = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			// Stored first because every helper below reads the static context.
			appContext = context;
			
			// After the process was recreated, views and the colours are empty until onUpdate
			// runs, so an arrow builds them first.
			if(intent.getAction().equalsIgnoreCase(UPDATE_WIDGET)
					|| views == null && intent.getAction().startsWith("garterio.TimeTableLite.UPDATE_")) {
				
				// Otherwise a rebuild runs only when no arrow press is blocking refreshes.
				if (userAction == 0 || views == null) {
					appWidgetManager = AppWidgetManager.getInstance(context);
					ComponentName appW = new ComponentName(context.getPackageName(), TimeTableWidgetFull.class.getName());
					appWidgetIds = appWidgetManager.getAppWidgetIds(appW);
					onUpdate(context, appWidgetManager, appWidgetIds);
				}
				
			}
			
			if(intent.getAction().equalsIgnoreCase(UPDATE_DAYUP)) {
				// Each press raises the block count and schedules its own release.
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				// dayUp writes the new index into displayedDay; the app's shown day follows it and
				// the list returns to its top.
				dayUp(displayedDay);
				TimeTableLite.dayToShow = displayedDay;
				// Cleared so the next onUpdate resets TimeTableLite.dayToShow to today.
				dayUpdated = 0;
				firstDisplayed = 0;
				changeWidgetContent(displayedDay, firstDisplayed);
			}
			
			if(intent.getAction().equalsIgnoreCase(UPDATE_DAYDOWN)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				dayDown(displayedDay);
				TimeTableLite.dayToShow = displayedDay;
				dayUpdated = 0;
				firstDisplayed = 0;
				changeWidgetContent(displayedDay, firstDisplayed);
			}
			
			if(intent.getAction().equalsIgnoreCase(UPDATE_UP)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				// Scrolling up stops at the first row; at offset 0 nothing is redrawn.
				if (firstDisplayed > 0) {
					firstDisplayed--;
					changeWidgetContent(displayedDay, firstDisplayed);
				}
			}
			
			if(intent.getAction().equalsIgnoreCase(UPDATE_DOWN)) {
				userAction++;
				handler.postDelayed(updater, USER_ACTION_DELAY);
				if (firstDisplayed < itemsCount) {
					// Scrolls only while more than rowsNumber rows remain from the offset on.
					// Example: 7 rows with 5 visible let firstDisplayed go 0, 1, 2; at 2, 7 − 2 =
					// 5 is not above 5, so it stops.
					if (itemsCount-firstDisplayed > rowsNumber) {
						firstDisplayed++;
						changeWidgetContent(displayedDay, firstDisplayed);
					}
				}
				
			}
			
			// Lets AppWidgetProvider route the standard widget broadcasts to onUpdate, onDeleted,
			// onEnabled and onDisabled; the custom actions match none of them.
			super.onReceive(context, intent);
			
		} catch(Exception e) {
			Toast.makeText(context, "Exception fw onReceive "+e, Toast.LENGTH_LONG).show();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		if (appContext == null) appContext = context;
		
		try {
			
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			
			// Density as a whole percentage from the values DisplayMetrics.setToDefaults fills in:
			// 1.5 gives 150 and six rows, 1.0 gives 100 and five, anything lower four.
			int density = (int)(metrics.density*100);

			if (density >= 150)	rowsNumber = 6;
			else {
				if (density >= 100)	rowsNumber = 5;
				else rowsNumber = 4;
			}
			
			app_preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			trial_count = app_preferences.getInt("trial_count", 0);
			// full_limit set to 1 removes one visible row, so 6 becomes 5.
			if(app_preferences.getInt("full_limit", 0)==1) rowsNumber--; 
			week_mode = app_preferences.getInt("week_mode", week_mode);
			switch_weeks = app_preferences.getInt("switch_weeks", switch_weeks);
			weekend_mode = app_preferences.getInt("weekend_mode", 0);
			widget_bg_color = app_preferences.getInt("widget_bg_color", widget_bg_color);
			// week_mode values other than 0 and 1 leave week as it was.
			if (week_mode == 0) {
				week = 1;
			} else if (week_mode == 1) {
				week = getWeek();
			}
			
			// In week mode, switch_weeks swaps the two weeks, so a computed week 2 reads week 1.
			// currentWeek swaps its A/B label the same way.
			if (switch_weeks != 0 && week_mode == 1) {
				if (week == 1) week = 2;
				else if (week == 2) week = 1;
			}
			
			// Each background index picks a layout plus normal and highlight text colours; an
			// index outside 0 to 8 keeps the views and colours of an earlier update.
			switch(widget_bg_color) {
			case 0:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_tpdark);
				normalColor = "#EEEEEE";
				highlightColor = "#66ccff";
				break;
			case 1:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_tplight);
				normalColor = "#EEEEEE";
				highlightColor = "#66ccff";
				break;
			case 2:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_dark);
				normalColor = "#CCCCCC";
				highlightColor = "#66ccff";
				break;
			case 3:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_grey);
				normalColor = "#E9E9E9";
				highlightColor = "#66ccff";
				break;
			case 4:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_blue);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			case 5:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_green);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			case 6:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_yellow);
				normalColor = "#666666";
				highlightColor = "#66ccff";
				break;
			case 7:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_red);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			case 8:
				views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_pink);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			}
			
			
			// All PendingIntents use request code 0; the four broadcasts stay separate because
			// their actions differ, and intent matching compares actions.
			appPI = PendingIntent.getActivity(context, 0, new Intent(context.getApplicationContext(), TimeTableLite.class), 0);

			arrowUpPI = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationContext(), TimeTableWidgetFull.class).setAction(UPDATE_UP), 0);
			arrowDownPI = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationContext(), TimeTableWidgetFull.class).setAction(UPDATE_DOWN), 0);
			arrowLeftPI = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationContext(), TimeTableWidgetFull.class).setAction(UPDATE_DAYDOWN), 0);		 
			arrowRightPI = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationContext(), TimeTableWidgetFull.class).setAction(UPDATE_DAYUP), 0);
			
			// Tapping the day title or any of the six rows opens the main activity.
			views.setOnClickPendingIntent(R.id.widget_day, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout1, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout2, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout3, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout4, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout5, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout6, appPI);
			
			// Below 8 the arrows send the scroll and day broadcasts; from 8 on they are removed
			// from the layout.
			if (trial_count < 8) {
				
				views.setOnClickPendingIntent(R.id.arrow_up, arrowUpPI);
				views.setOnClickPendingIntent(R.id.arrow_down, arrowDownPI);
				views.setOnClickPendingIntent(R.id.arrow_left, arrowLeftPI);
				views.setOnClickPendingIntent(R.id.arrow_right, arrowRightPI);
				
			} else {
				
				views.setViewVisibility(R.id.arrow_up, View.GONE);
				views.setViewVisibility(R.id.arrow_down, View.GONE);
				views.setViewVisibility(R.id.arrow_left, View.GONE);
				views.setViewVisibility(R.id.arrow_right, View.GONE);
				
			}
			
		    // Each onUpdate returns the widget to today's day index.
		    displayedDay = getDay();
		    if (dayUpdated == 0) {
		    	TimeTableLite.dayToShow = displayedDay;
		    	dayUpdated=1;
		    }
		    // updateWidgetContent pushes views to every widget itself; the loop below pushes them
		    // again, also after a failure part way through this block.
		    updateWidgetContent();
		    
		} catch (Exception e) {
			Toast.makeText(context, "Exception fw1 "+e, Toast.LENGTH_LONG).show();
		}
		
		try {
			for (int k=0; k<appWidgetIds.length; k++) {
				appWidgetManager.updateAppWidget(appWidgetIds[k], views);
			}
		} catch(Exception e) {
			Toast.makeText(context, "Exception fw2 "+e, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Shows day day from pos rows into its list: it queries that day for the current week, skips
	 * pos rows, lets fillContent write from there, sets the title and pushes views to every
	 * instance. A pos at or above the row count is ignored and the list starts at its top.
	 */
	public void changeWidgetContent(int day, int pos) {

		try {
			ComponentName appW = new ComponentName(appContext.getPackageName(), TimeTableWidgetFull.class.getName());
			appWidgetManager = AppWidgetManager.getInstance(appContext);
			appWidgetIds = appWidgetManager.getAppWidgetIds(appW);
			
			dbAdapter = new DBAdapter(appContext);
			cursor = dbAdapter.getWidgetTasks("day"+day, week);
			// Taken before fillContent, which may lower it while skipping dated tasks.
			itemsCount = cursor.getCount();
			
			if(cursor.moveToFirst()) {
					
					if ((pos != 0) && (pos < itemsCount) ) {
						for (int i=0; i<pos; i++) {
							cursor.moveToNext();
						}
						
					}
					
					// fillContent advances this same cursor as it fills rows from 1 on.
					fillContent(cursor, 1);
					
			} else {
				// db is empty
					wipe(10);
			}
			setDay(day, views);
			for (int k=0; k<appWidgetIds.length; k++) {
				appWidgetManager.updateAppWidget(appWidgetIds[k], views);
			}
			
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw in updateWidgetContent "+e, Toast.LENGTH_LONG).show();
		} finally {
			// Closed on every path, also when filling the rows throws.
			if (cursor != null) cursor.close();
			if (dbAdapter != null) dbAdapter.close();
		}
	}
	
	
	/**
	 * Shows today's tasks from the task in progress, or else from the next one to start, and sets
	 * firstDisplayed to that row so the arrows scroll from there; with no rows, or none current or
	 * upcoming, all six rows are cleared.
	 */
	public void updateWidgetContent() {

		try {
			ComponentName appW = new ComponentName(appContext.getPackageName(), TimeTableWidgetFull.class.getName());
			appWidgetManager = AppWidgetManager.getInstance(appContext);
			appWidgetIds = appWidgetManager.getAppWidgetIds(appW);
			
			dbAdapter = new DBAdapter(appContext.getApplicationContext());
			// Queries by getDay rather than displayedDay; onUpdate has just made them equal.
			cursor = dbAdapter.getWidgetTasks("day"+getDay(), week);
			itemsCount = cursor.getCount();
			
			// Counts rows read up to and including the match, so as a 0-based index the matching
			// row is this count minus one.
			int itemCounterBefore = 0; //table task positions
				if(cursor.moveToFirst()) {
					Boolean found = false;
					// Stops after the first row whose span holds the current time; moveToNext has
					// already passed it, which is why moveToPrevious follows.
					do {
						if(isIn(cursor.getString(2), cursor.getString(3))) {
							found = true;
						}
						itemCounterBefore++;
					} while (cursor.moveToNext() && !found);
					
					if(found) {
						cursor.moveToPrevious(); // back to the task in progress
						fillContent(cursor, 1);
					} else {
						
						// Second pass from the top for the first task starting at or after now.
						cursor.moveToFirst();
						itemCounterBefore = 0;
							Boolean upcoming = false;
							do {
								if (before(cursor.getString(2))) {
									upcoming = true;
								}
								itemCounterBefore++;
							} while (cursor.moveToNext() && !upcoming);
									
							if (upcoming) {
								cursor.moveToPrevious(); // back to the next upcoming task
								fillContent(cursor, 1);
							} else {
								// no current or upcoming task
								wipe(10);
							}
							
							
					}
					
				} else {
					// db is empty
						wipe(10);
				}
			
			// Example: rows 0 to 4 with row 2 in progress end the first pass with the count at 3,
			// so firstDisplayed becomes 2, the row drawn first.
			if (itemCounterBefore != 0) {
				firstDisplayed = itemCounterBefore-1;
			} else firstDisplayed = 0;
			
			setDay(getDay(), views);
			for (int k=0; k<appWidgetIds.length; k++) {
				appWidgetManager.updateAppWidget(appWidgetIds[k], views);
			}
			
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw in updateWidgetContent "+e, Toast.LENGTH_LONG).show();
		} finally {
			// Closed on every path, also when filling the rows throws.
			if (cursor != null) cursor.close();
			if (dbAdapter != null) dbAdapter.close();
		}
	}
	
	
/**
 * Writes the localised name for day index 0 to 6 plus the A/B suffix into the title; any other
 * index leaves the title unchanged.
 */
public void setDay(int day, RemoteViews v) {
		
		switch(day) {
			case 0 :
				try {
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day1)+currentWeek());
					} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
			case 1 :
				try {
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day2)+currentWeek());
				} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
			case 2 :
				try {	
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day3)+currentWeek());
				} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
			case 3 :
				try {
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day4)+currentWeek());
				} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
			case 4 :
				try {
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day5)+currentWeek());
				} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
			case 5 :
				try {
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day6)+currentWeek());
				} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
			case 6 :
				try {
					v.setTextViewText(R.id.widget_day, appContext.getString(R.string.day7)+currentWeek());
				} catch(Exception e) {Toast.makeText(appContext, "Exception lw setDay "+e, Toast.LENGTH_LONG).show();}
				break;
		}
		
	}
	
	/**
	 * Maps today's weekday to a day index; the final return 0 is reached only when the lookup
	 * throws.
	 */
	public int getDay() {
		
		try {
			calendar = Calendar.getInstance();
			
			if (weekend_mode == 1) {
				switch(calendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY :
					return 0;
				case Calendar.TUESDAY :
					return 1;
				case Calendar.WEDNESDAY :
					return 2;
				case Calendar.THURSDAY :
					return 3;
				case Calendar.FRIDAY :
					return 4;
				case Calendar.SATURDAY :
					return 5;
				case Calendar.SUNDAY :
					return 6;
				}
			} else {
				// without weekend mode the weekend shows Monday
				switch(calendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY :
					return 0;
				case Calendar.TUESDAY :
					return 1;
				case Calendar.WEDNESDAY :
					return 2;
				case Calendar.THURSDAY :
					return 3;
				case Calendar.FRIDAY :
					return 4;
				case Calendar.SATURDAY :
					return 0;
				case Calendar.SUNDAY :
					return 0;
				}
			}
			
		} catch(Exception e) {
			Toast.makeText(appContext, "Exception fw getDay "+e, Toast.LENGTH_LONG).show();
		}
			
		return 0;
	}
	
/**
 * Today's index 0 to 6 regardless of weekend_mode, so isIn and before test the real day even while
 * getDay shows Monday on a weekend.
 */
private int getCurrentDay() {
		
		try {
			calendar = Calendar.getInstance();
			
			switch(calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY :
				return 0;
			case Calendar.TUESDAY :
				return 1;
			case Calendar.WEDNESDAY :
				return 2;
			case Calendar.THURSDAY :
				return 3;
			case Calendar.FRIDAY :
				return 4;
			case Calendar.SATURDAY :
				return 5;
			case Calendar.SUNDAY :
				return 6;
			}
			
		} catch(Exception e) {
			Toast.makeText(appContext, "Exception sw getDay "+e, Toast.LENGTH_LONG).show();
		}
			
		return 0;
	}
	
	
	/**
	 * Week parity with Monday-first weeks that need four days in the year to count, as in ISO
	 * 8601; an even week number gives 2 and an odd one 1, so week 10 gives 2 and week 11 gives 1.
	 */
	public int getWeek() {
		
		try {
			calendar = Calendar.getInstance();
			calendar.setMinimalDaysInFirstWeek(4);
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
		} catch(Exception e) {
			Toast.makeText(appContext, "Exception fw in getWeek "+e, Toast.LENGTH_LONG).show();
		}
		
		if (calendar.get(Calendar.WEEK_OF_YEAR) % 2 == 0) return 2;
		else return 1;
		
	}
	
	
	/**
	 * Hour of day 0 to 23 as two digits, so 7 becomes 07.
	 */
	public String getHours() {
		calendar = Calendar.getInstance();
		return (calendar.get(Calendar.HOUR_OF_DAY) < 10) ? "0"+calendar.get(Calendar.HOUR_OF_DAY) : ""+calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public String getMinutes() {
		calendar = Calendar.getInstance();
		return (calendar.get(Calendar.MINUTE) < 10) ? "0"+calendar.get(Calendar.MINUTE) : ""+calendar.get(Calendar.MINUTE);
	}
	
	/**
	 * Current time as HH:MM; isIn and before compare it with task times character by character,
	 * which orders them correctly only when both use this zero-padded form.
	 */
	public String currentTime() {
		return getHours()+":"+getMinutes();
	}
	

	/**
	 * Sets displayedDay to the previous day: in weekend mode Monday (0) wraps to Sunday (6),
	 * otherwise Monday wraps to Friday (4) and indexes 5 and 6 leave displayedDay as it is.
	 */
	private void dayDown(int day) {
		
		if (weekend_mode == 1) {
			switch(day) {
			case 0 :
				displayedDay = 6;
				break;
				
			case 1 :
				displayedDay = 0;
				break;
				
			case 2 :
				displayedDay = 1;
				break;
				
			case 3 :
				displayedDay = 2;
				break;
				
			case 4 :
				displayedDay = 3;
				break;
				
			case 5 :
				displayedDay = 4;
				break;
				
			case 6 :
				displayedDay = 5;
				break;
			}
		} else {
			switch(day) {
			case 0 :
				displayedDay = 4;
				break;
				
			case 1 :
				displayedDay = 0;
				break;
				
			case 2 :
				displayedDay = 1;
				break;
				
			case 3 :
				displayedDay = 2;
				break;
				
			case 4 :
				displayedDay = 3;
				break;
			}
		}
		
		
	}
	
	/**
	 * Sets displayedDay to the next day: in weekend mode Sunday (6) wraps to Monday, otherwise
	 * Friday (4) wraps to Monday and indexes 5 and 6 leave displayedDay as it is.
	 */
	private void dayUp(int day) {
		
		if (weekend_mode == 1) {
			switch(day) {
			case 0 :
				displayedDay = 1;
				break;
				
			case 1 :
				displayedDay = 2;
				break;
				
			case 2 :
				displayedDay = 3;
				break;
				
			case 3 :
				displayedDay = 4;
				break;
				
			case 4 :
				displayedDay = 5;
				break;
				
			case 5 :
				displayedDay = 6;
				break;
				
			case 6 :
				displayedDay = 0;
				break;
			}
		} else {
			switch(day) {
			case 0 :
				displayedDay = 1;
				break;
				
			case 1 :
				displayedDay = 2;
				break;
				
			case 2 :
				displayedDay = 3;
				break;
				
			case 3 :
				displayedDay = 4;
				break;
				
			case 4 :
				displayedDay = 0;
				break;
			}
		}
		
	}
	
	
	
/**
 * True when a task starting at stTime still lies ahead today.
 */
private boolean before(String stTime) {
		
		boolean result = false;
		
		// only on the current day; a task starting right now counts as upcoming
		if(displayedDay != getCurrentDay()) {
			return false;
		} else {
		
			try {
				// Equal strings compare as 0, so a task starting this minute counts.
				if(currentTime().compareToIgnoreCase(stTime) <=0) {
					return true;
				} else {
					return false;
				}
				
			} catch(Exception e) {
				Toast.makeText(appContext, "Exception fw in beforeNow "+e, Toast.LENGTH_LONG).show();
			}
			
		}
		
		return result;
	}
	
	/**
	 * True when the current time lies in the span stTime to endTime on today's index, both ends
	 * included, so 10:00 is inside 09:00 to 10:00.
	 */
	private boolean isIn(String stTime, String endTime) {
		
		boolean result = false;
		
		if(displayedDay != getCurrentDay()) {
			return false;
		} else {
		
			try {
				if(currentTime().compareToIgnoreCase(stTime) >=0 && currentTime().compareToIgnoreCase(endTime) <=0) {
					return true;
				} else {
					return false;
				}
				
			} catch(Exception e) {
				Toast.makeText(appContext, "Exception fw in isIn "+e, Toast.LENGTH_LONG).show();
			}
			
		}
		
		return result;
	}
	
	
	/**
	 * Time from now until endTime as HH:MM, borrowing an hour when the end minutes are below the
	 * current ones. Example: now 10:40, end 11:15 gives 1 hour, then 15 < 40 gives 20 + 15 = 35
	 * minutes and the hour drops to 0, so 00:35.
	 */
	private String timeLeft(String endTime) {
		
		String result = "";
		
		try{
			int hour = 0;
			int min = 0;
			
			if (parseHours(endTime) < Integer.valueOf(getHours())) {
				hour = (23 - Integer.valueOf(getHours())) + parseHours(endTime);
			} else {
					hour = parseHours(endTime) - Integer.valueOf(getHours());
			}
			
			if (parseMinutes(endTime) < Integer.valueOf(getMinutes())) {
				min = (60 - Integer.valueOf(getMinutes())) + parseMinutes(endTime);
				if (hour != 0) 	hour--;
			} else {
				min = parseMinutes(endTime) - Integer.valueOf(getMinutes());
			}
			
			if (hour < 10) result = "0"+hour+":"; else result = hour+":";
			if (min < 10) result = result+"0"+min; else result = result+""+min;

		} catch (Exception e){
			Toast.makeText(appContext, "Exception fw in timeLeft "+e, Toast.LENGTH_LONG).show();
		}
		
		return result;
	}
	
	
	/**
	 * Reads the hour from the first two characters of HH:MM; an empty string gives 0, and a string
	 * that fails to parse also returns 0 after a toast.
	 */
	private int parseHours(String time) {
		int res = 0;
		try{
			res = Integer.valueOf(
			(time.length() != 0) ? time.substring(0, 2): "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw in parceHours "+e, Toast.LENGTH_LONG).show();
		}
		return res;
	}
	
	
	/**
	 * Reads characters 3 and 4, the minutes of HH:MM, with the same fallbacks as parseHours.
	 */
	private int parseMinutes(String time) {
		int res = 0;
		try{	
			res = Integer.valueOf(
			(time.length() != 0) ? time.substring(3, 5) : "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw in parceMinutes "+e, Toast.LENGTH_LONG).show();
		}
		return res;
	}
	
	
	/**
	 * Title suffix: (A) or (B) from the week parity in week mode, swapped while switch_weeks is
	 * set, and empty outside week mode.
	 */
	private String currentWeek() {
		
		if (week_mode == 1) {
			if(switch_weeks != 0) {
				return (getWeek() == 1) ? " (B)" : " (A)";
			} else return (getWeek() == 1) ? " (A)" : " (B)";
		} else return "";
	}
	

	/**
	 * True when a dated task's date string equals the shown day's date in dd.MM.yyyy form.
	 */
	private boolean isRightDate(String date) {
		return (date.compareToIgnoreCase(computeDate()) == 0) ? true : false;
	}
	
	/**
	 * Today's date as dd.MM.yyyy with zero-padded day and month; Calendar months start at 0, hence
	 * the +1.
	 */
	private String currentDate() {
		Calendar calendar = Calendar.getInstance();
		return toString(calendar.get(Calendar.DAY_OF_MONTH)) + "." + toString(calendar.get(Calendar.MONTH)+1) + "." + calendar.get(Calendar.YEAR);
	}
	

	/**
	 * Date of displayedDay in dd.MM.yyyy form: today's day of month moves by the gap between
	 * displayedDay and the index ttl.getDay returns, then carries into the next or previous month
	 * and year.
	 */
	private String computeDate() {

		int compareableDay = 0;
		int compareableMonth = 0;
		int compareableYear = 0; 
		TimeTableLite ttl = new TimeTableLite();
	
		compareableDay = getDateDay(currentDate()) + (displayedDay - ttl.getDay());				
		compareableMonth = getDateMonth(currentDate());
		compareableYear = getDateYear(currentDate());
	
		// Carry example: day 29 of a 30-day month moved by +3 gives 32, above 30, so the month
		// goes up and the day becomes 2; month 12 rolls to month 1 of the next year.
		int days = computeDays(compareableMonth, compareableYear); 
		
		if(compareableDay > days) {							// иначе когда на новую неделю выходим
			if (compareableMonth < 12)	compareableMonth++; else
			if(compareableMonth == 12)	{
				compareableMonth = 1;
				compareableYear++;
			} compareableDay = compareableDay - days;
		} else 	
			if(compareableDay < 1) {							// иначе когда в предыдущую неделю прыгаем
				// Backward example: day 2 moved by −4 gives −2; in month 6 the month becomes 5,
				// which has 31 days, so the day becomes 29. January goes to December of the year
				// before, adding 31.
				if(compareableMonth > 1)	{
					compareableMonth--;
					compareableDay = compareableDay + computeDays(compareableMonth, compareableYear);
				} else 
				if ((compareableMonth == 1))	{
					compareableDay = compareableDay + 31;
					compareableMonth = 12;
					compareableYear--;
				}
			
			}

			
		return toString(compareableDay) + "." + toString(compareableMonth) + "." + compareableYear;
	}
	
	/**
	 * getDateDay, getDateMonth and getDateYear read fixed positions of dd.MM.yyyy, characters 0–1,
	 * 3–4 and 6–9; an empty string gives 0.
	 */
	private int getDateDay(String date) {
		int res = 0;
		try{
			res = Integer.valueOf(
			(date.length() != 0) ? date.substring(0, 2): "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw 9 "+e, Toast.LENGTH_LONG).show();
		}
		return res;
	}
	
	
	private int getDateMonth(String date){
		int res = 0;
		try{	
			res = Integer.valueOf(
			(date.length() != 0) ? date.substring(3, 5) : "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw11 "+e, Toast.LENGTH_LONG).show();
		}
		return res;
	}
	
	private int getDateYear(String date){
		int res = 0;
		try{	
			res = Integer.valueOf(
			(date.length() != 0) ? date.substring(6, 10) : "0");
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception fw10 "+e, Toast.LENGTH_LONG).show();
		}
		return res;
	}
	
	/**
	 * Days in month 1 to 12, February from the Gregorian leap-year rule; any other month value
	 * gives 31.
	 */
	private int computeDays(int month, int year) {
		int res = 31;
		GregorianCalendar gc = new GregorianCalendar();
		
		switch(month) {
		case 1:
			res = 31;
			break;
		case 2:
			res = gc.isLeapYear(year) ? 29 : 28;
			break;
		case 3:
			res = 31;
			break;
		case 4:
			res = 30;
			break;
		case 5:
			res = 31;
			break;
		case 6:
			res = 30;
			break;
		case 7:
			res = 31;
			break;
		case 8:
			res = 31;
			break;
		case 9:
			res = 30;
			break;
		case 10:
			res = 31;
			break;
		case 11:
			res = 30;
			break;
		case 12:
			res = 31;
			break;
		}
		
		return res;
	}
	
	/**
	 * Pads to two digits, so 5 becomes 05 and 12 stays 12.
	 */
	private String toString(int i) {
		return (i < 10) ? "0"+i : ""+i;
	}
	
/**
 * Colours the five text views of row index with the highlight colour and writes the time left
 * until endTime; indexes outside 1 to 6 do nothing.
 */
private void highlight(int index, String endTime){
		
		switch(index){
			case 1 :
				views.setTextColor(R.id.widget_task1, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_start1, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_end1, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_time_left1, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_place1, Color.parseColor(highlightColor));
				views.setTextViewText(R.id.widget_time_left1, timeLeft(endTime));
				break;
				
			case 2:
				views.setTextColor(R.id.widget_task2, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_start2, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_end2, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_time_left2, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_place2, Color.parseColor(highlightColor));
				views.setTextViewText(R.id.widget_time_left2, timeLeft(endTime));
				break;
				
			case 3 :
				views.setTextColor(R.id.widget_task3, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_start3, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_end3, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_time_left3, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_place3, Color.parseColor(highlightColor));
				views.setTextViewText(R.id.widget_time_left3, timeLeft(endTime));
				break;
				
			case 4 :
				views.setTextColor(R.id.widget_task4, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_start4, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_end4, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_time_left4, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_place4, Color.parseColor(highlightColor));
				views.setTextViewText(R.id.widget_time_left4, timeLeft(endTime));
				break;
				
			case 5 :
				views.setTextColor(R.id.widget_task5, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_start5, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_end5, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_time_left5, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_place5, Color.parseColor(highlightColor));
				views.setTextViewText(R.id.widget_time_left5, timeLeft(endTime));
				break;
				
			case 6 :
				views.setTextColor(R.id.widget_task6, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_start6, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_end6, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_time_left6, Color.parseColor(highlightColor));
				views.setTextColor(R.id.widget_place6, Color.parseColor(highlightColor));
				views.setTextViewText(R.id.widget_time_left6, timeLeft(endTime));
				break;			
		}
		
		
	}
	
	
	/**
	 * Undoes highlight for one row: normal colour and an empty time-left field.
	 */
	private void wipeHighlight(int index){
		
		switch(index){
		case 1 :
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
			
		case 3 :
			views.setTextColor(R.id.widget_task3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place3, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left3, "");
			break;
			
		case 4 :
			views.setTextColor(R.id.widget_task4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place4, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left4, "");
			break;
			
		case 5 :
			views.setTextColor(R.id.widget_task5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place5, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left5, "");
			break;
			
		case 6 :
			views.setTextColor(R.id.widget_task6, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start6, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end6, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left6, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place6, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left6, "");
			break;			
	}
	
}
	
	/**
	 * Writes one row's text, then highlights it when its span holds the current time; the times
	 * for that test come from the static cursor, the same cursor fillContent is walking, so they
	 * belong to the row just written.
	 */
	private void set(int index, String task, String start, String end, String place) {
		
		switch(index) {
			case 1:
				views.setTextViewText(R.id.widget_task1, task);
				views.setTextViewText(R.id.widget_start1, start);
				views.setTextViewText(R.id.widget_end1, end);
				views.setTextViewText(R.id.widget_time_left1, "");
				views.setTextViewText(R.id.widget_place1, place);
				if(isIn(cursor.getString(2), cursor.getString(3))) {
					highlight(1, cursor.getString(3));
				} else wipeHighlight(1);
				break;
				
			case 2:
				views.setTextViewText(R.id.widget_task2, task);
				views.setTextViewText(R.id.widget_start2, start);
				views.setTextViewText(R.id.widget_end2, end);
				views.setTextViewText(R.id.widget_time_left2, "");
				views.setTextViewText(R.id.widget_place2, place);
				if(isIn(cursor.getString(2), cursor.getString(3))) {
					highlight(2, cursor.getString(3));
				} else wipeHighlight(2);
				break;
				
			case 3:
				views.setTextViewText(R.id.widget_task3, task);
				views.setTextViewText(R.id.widget_start3, start);
				views.setTextViewText(R.id.widget_end3, end);
				views.setTextViewText(R.id.widget_time_left3, "");
				views.setTextViewText(R.id.widget_place3, place);
				if(isIn(cursor.getString(2), cursor.getString(3))) {
					highlight(3, cursor.getString(3));
				} else wipeHighlight(3);
				break;
				
			case 4:
				views.setTextViewText(R.id.widget_task4, task);
				views.setTextViewText(R.id.widget_start4, start);
				views.setTextViewText(R.id.widget_end4, end);
				views.setTextViewText(R.id.widget_time_left4, "");
				views.setTextViewText(R.id.widget_place4, place);
				if(isIn(cursor.getString(2), cursor.getString(3))) {
					highlight(4, cursor.getString(3));
				} else wipeHighlight(4);
				break;
				
			case 5:
				views.setTextViewText(R.id.widget_task5, task);
				views.setTextViewText(R.id.widget_start5, start);
				views.setTextViewText(R.id.widget_end5, end);
				views.setTextViewText(R.id.widget_time_left5, "");
				views.setTextViewText(R.id.widget_place5, place);
				if(isIn(cursor.getString(2), cursor.getString(3))) {
					highlight(5, cursor.getString(3));
				} else wipeHighlight(5);
				break;
				
			case 6:
				views.setTextViewText(R.id.widget_task6, task);
				views.setTextViewText(R.id.widget_start6, start);
				views.setTextViewText(R.id.widget_end6, end);
				views.setTextViewText(R.id.widget_time_left6, "");
				views.setTextViewText(R.id.widget_place6, place);
				if(isIn(cursor.getString(2), cursor.getString(3))) {
					highlight(6, cursor.getString(3));
				} else wipeHighlight(6);
				break;	
		}
		
	}
	
	
	/**
	 * Clears the text of row index 1 to 6, and 10 clears all six; colours are left as they are.
	 */
	private void wipe(int index) {
		
		switch(index) {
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
			
		case 5:
			views.setTextViewText(R.id.widget_task5, "");
			views.setTextViewText(R.id.widget_start5, "");
			views.setTextViewText(R.id.widget_end5, "");
			views.setTextViewText(R.id.widget_time_left5, "");
			views.setTextViewText(R.id.widget_place5, "");
			break;
			
		case 6:
			views.setTextViewText(R.id.widget_task6, "");
			views.setTextViewText(R.id.widget_start6, "");
			views.setTextViewText(R.id.widget_end6, "");
			views.setTextViewText(R.id.widget_time_left6, "");
			views.setTextViewText(R.id.widget_place6, "");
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
			
			views.setTextViewText(R.id.widget_task5, "");
			views.setTextViewText(R.id.widget_start5, "");
			views.setTextViewText(R.id.widget_end5, "");
			views.setTextViewText(R.id.widget_time_left5, "");
			views.setTextViewText(R.id.widget_place5, "");
			
			views.setTextViewText(R.id.widget_task6, "");
			views.setTextViewText(R.id.widget_start6, "");
			views.setTextViewText(R.id.widget_end6, "");
			views.setTextViewText(R.id.widget_time_left6, "");
			views.setTextViewText(R.id.widget_place6, "");
			break;
		}
		
	}
	
	
	/**
	 * Writes the cursor's current row into widget row depth and recurses with the next row until
	 * rowsNumber rows are filled or the cursor ends; at the end the rows after the last written
	 * one are cleared. Columns read: 0 task, 1 place, 2 start, 3 end, 4 type, 5 date.
	 */
	private void fillContent(Cursor cursor, int depth) {
		
		try {
			
			// Past the last visible row recursion stops and the cursor stays where it is.
			if (depth <= rowsNumber) {
			
				// type "4" tasks are shown only on their own date
				if(cursor.getString(4).compareToIgnoreCase("4") == 0) {
					if (isRightDate(cursor.getString(5))) {
						set(depth, cursor.getString(0), cursor.getString(2), cursor.getString(3), cursor.getString(1));
						if(cursor.moveToNext()) {
							fillContent(cursor, depth+1);
						} else {
							
							// The cursor ran out after row depth, so the rows below it are
							// cleared; at depth 6 none remain.
							switch(depth) {
								case 1: 
									wipe(2);wipe(3);wipe(4);wipe(5);wipe(6);       
									break;
								case 2: 
									wipe(3);wipe(4);wipe(5);wipe(6);
									break;
								case 3: 
									wipe(4);wipe(5);wipe(6);
									break;
								case 4: 
									wipe(5);wipe(6);
									break;
								case 5: 
									wipe(6);
									break;
							}
							
						}
					} else {
						// A skipped dated task takes one off the count and the next cursor row is
						// tried for the same widget row, so rows A, B dated for another day, C put
						// A in row 1 and C in row 2.
						if (itemsCount > 0) itemsCount--;
						if(cursor.moveToNext()) {
							fillContent(cursor, depth);
						} else for (int k = depth; k <= 6; k++) wipe(k);
					}
					
				} else {
					set(depth, cursor.getString(0), cursor.getString(2), cursor.getString(3), cursor.getString(1));
					if(cursor.moveToNext()) {
						fillContent(cursor, depth+1);
					} else {
						
						switch(depth) {
							case 1: 
								wipe(2);wipe(3);wipe(4);wipe(5);wipe(6);       
								break;
							case 2: 
								wipe(3);wipe(4);wipe(5);wipe(6);
								break;
							case 3: 
								wipe(4);wipe(5);wipe(6);
								break;
							case 4: 
								wipe(5);wipe(6);
								break;
							case 5: 
								wipe(6);
								break;
						}	
						
					}
					
				}
			
			}
			
		} catch(Exception e) {
			Toast.makeText(appContext, "Exception fw13 "+e, Toast.LENGTH_LONG).show();
		}
		
		
	}
}
