/*
 * Draws one day of timetable entries into a home-screen widget of up to five rows and lets the
 * user page through days and scroll rows with arrow buttons. onUpdate reads preferences, picks a
 * layout and colours, wires the click intents and calls updateWidgetContent, which fills rows
 * starting from the entry in progress or the next one today. Arrow broadcasts reach onReceive,
 * which moves displayedDay or firstDisplayed and redraws through changeWidgetContent. All state is
 * held in static fields shared across broadcasts, so views, colours and rowsNumber from the last
 * onUpdate must exist before any redraw. userAction counts recent arrow presses and holds back
 * full refreshes for ten seconds after the last one.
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

public class TimeTableWidgetLarge extends AppWidgetProvider {

	/**
	 * Broadcast action strings; onUpdate wires UPDATE_UP, UPDATE_DOWN, UPDATE_DAYDOWN and
	 * UPDATE_DAYUP to the four arrow buttons, and onReceive compares every incoming action against
	 * them.
	 */
	public static final String UPDATE_WIDGET = "garterio.TimeTableLite.UPDATE_WIDGET";
	public static final String UPDATE_UP = "garterio.TimeTableLite.UPDATE_UP";
	public static final String UPDATE_DOWN = "garterio.TimeTableLite.UPDATE_DOWN";
	public static final String UPDATE_DAYUP = "garterio.TimeTableLite.UPDATE_DAYUP";
	public static final String UPDATE_DAYDOWN = "garterio.TimeTableLite.UPDATE_DAYDOWN";
	/**
	 * Static fields keep the widget's state between broadcasts for as long as the process lives,
	 * because the framework may create a new provider instance for each broadcast.
	 */
	static int[] appWidgetIds;
	/**
	 * The RemoteViews built by the last onUpdate; every fill, wipe and highlight call writes into
	 * this single object before it is pushed to all widget instances.
	 */
	static RemoteViews views;
	/**
	 * Number of arrow presses whose ten-second hold is still running; while it is above zero,
	 * UPDATE_WIDGET does not rebuild the widget, so the day and scroll position the user picked
	 * stay on screen.
	 */
	static int userAction;
	/**
	 * Zero-based index of the cursor row shown in the top slot; scrolling moves it by one and the
	 * day arrows reset it to 0.
	 */
	static int firstDisplayed;
	/**
	 * Row count of the last query, lowered by fillContent for each dated entry it skips, so the
	 * scroll-down limit counts only rows that can be shown.
	 */
	static int itemsCount;
	/**
	 * Number of visible row slots, from 3 to 5; onUpdate recomputes it from screen density and the
	 * large_limit preference.
	 */
	static int rowsNumber = 4;
	static int trial_count = 0;
	/**
	 * Flag that lets onUpdate copy today's day into TimeTableLite.dayToShow once; the day arrows
	 * clear it so the next onUpdate copies today's day again.
	 */
	static int dayUpdated = 0;

	static AppWidgetManager appWidgetManager;
	static Calendar calendar;
	static SharedPreferences app_preferences;
	static String normalColor = "", highlightColor = "";
	/**
	 * Preference values read in onUpdate: week_mode picks fixed or alternating weeks, switch_weeks
	 * swaps A and B, weekend_mode 1 adds Saturday and Sunday, and week is the week number passed
	 * to the query.
	 */
	static int week_mode = 0, switch_weeks = 0, weekend_mode = 0, week = 1,
			widget_bg_color = 0;
	/**
	 * Zero-based day index shown, 0 being Monday; before and isIn compare it with today so
	 * highlighting applies only to today's list.
	 */
	static int displayedDay = 1;

	static Cursor cursor;
	static DBAdapter dbAdapter;
	static Context appContext;

	static PendingIntent appPI, arrowUpPI, arrowDownPI, arrowLeftPI,
			arrowRightPI;

	/**
	 * Hold time in milliseconds after an arrow press before updater lowers userAction again.
	 */
	static final int USER_ACTION_DELAY = 10000;
	/**
	 * Created with the provider instance, so updater runs on the thread that created that
	 * instance.
	 */
	Handler handler = new Handler();

	/**
	 * Each lifecycle callback only tells AppService which event happened, through an action string
	 * on a started-service intent.
	 */
	@Override
	public void onDisabled(Context context) {
		context.startService(new Intent(context, AppService.class).setAction(
				"widget_disabled"));
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		context.startService(new Intent(context, AppService.class).setAction(
				"widget_deleted"));
	}

	/**
	 * Also records the context, because the static helpers below need appContext for the database
	 * and for strings.
	 */
	@Override
	public void onEnabled(Context context) {
		context.startService(new Intent(context, AppService.class).setAction(
				"widget_enabled"));
		appContext = context;
	}

	/**
	 * Dispatches every broadcast: a refresh request rebuilds the widget, and each arrow action
	 * changes the shown day or scroll position and redraws it. Errors are shown as a toast rather
	 * than passed back to the framework.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			appContext = context;

			// After the process was recreated, views and the colours are empty until onUpdate
			// runs, so an arrow builds them first.
			if (intent.getAction().equalsIgnoreCase(UPDATE_WIDGET)
					|| views == null && intent.getAction().startsWith("garterio.TimeTableLite.UPDATE_")) {
				// A refresh is skipped while an arrow press is less than USER_ACTION_DELAY old,
				// unless views is missing, in which case it must be built before anything can be
				// drawn.
				if (userAction == 0 || views == null) {
					appWidgetManager = AppWidgetManager
							.getInstance(context);
					ComponentName appWidget = new ComponentName(
							context.getPackageName(),
							TimeTableWidgetLarge.class
									.getName());
					appWidgetIds = appWidgetManager
							.getAppWidgetIds(appWidget);
					onUpdate(context, appWidgetManager, appWidgetIds);
				}
			}

			// Each arrow press adds one to userAction and schedules one decrement, so the hold
			// ends ten seconds after the most recent press, however many presses came before it.
			if (intent.getAction().equalsIgnoreCase(UPDATE_DAYUP)) {
				userAction += 1;

				handler.postDelayed(updater, USER_ACTION_DELAY);

				// dayUp and dayDown write the new day into displayedDay; it is then copied to
				// TimeTableLite.dayToShow so the app shows the same day.
				dayUp(displayedDay);
				TimeTableLite.dayToShow = displayedDay;

				// A new day always starts from its first row.
				dayUpdated = 0;
				firstDisplayed = 0;
				changeWidgetContent(displayedDay, firstDisplayed);
			}

			if (intent.getAction().equalsIgnoreCase(UPDATE_DAYDOWN)) {
				userAction += 1;

				handler.postDelayed(updater, USER_ACTION_DELAY);

				dayDown(displayedDay);
				TimeTableLite.dayToShow = displayedDay;

				dayUpdated = 0;
				firstDisplayed = 0;
				changeWidgetContent(displayedDay, firstDisplayed);
			}

			// Scrolling up stops at the first row; at 0 nothing is redrawn.
			if (intent.getAction().equalsIgnoreCase(UPDATE_UP)) {
				userAction += 1;

				handler.postDelayed(updater, USER_ACTION_DELAY);

				if (firstDisplayed > 0) {
					firstDisplayed -= 1;
					changeWidgetContent(displayedDay, firstDisplayed);
				}

			}

			if (intent.getAction().equalsIgnoreCase(UPDATE_DOWN)) {
				userAction += 1;

				handler.postDelayed(updater, USER_ACTION_DELAY);

				if (firstDisplayed < itemsCount) {
					// Scrolls down only while more than rowsNumber rows remain from firstDisplayed
					// on. With itemsCount 7 and rowsNumber 4, firstDisplayed can reach 3, since 7
					// - 3 = 4 is no longer above 4.
					if ((itemsCount - firstDisplayed) > rowsNumber) {
						firstDisplayed += 1;
						changeWidgetContent(displayedDay, firstDisplayed);
					}
				}
			}

			// The base class turns the standard widget broadcasts into calls to onUpdate,
			// onDeleted, onEnabled and onDisabled.
			super.onReceive(context, intent);
		} catch (Exception e) {
			Toast.makeText(context, "Exception lw onReceive " + e,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Rebuilds the whole RemoteViews from preferences: row count, week number, layout and colours,
	 * click intents and arrow visibility, then fills today's rows. The result is pushed to every
	 * id that was passed in, even when the first stage failed.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		if (appContext == null) {
			appContext = context;
		}

		try {

			// setToDefaults fills the metrics with the device's default density, so density is
			// that scale times 100, for example 150 on a 1.5 screen.
			DisplayMetrics dm = new DisplayMetrics();
			dm.setToDefaults();
			int density = (int) (dm.density * 100);

			// Below 150 the widget uses 4 rows and from 150 up it uses 5; both branches below 150
			// give the same value.
			if(density<150){
				if(density<100){
					rowsNumber=4;
				}
				else
				{
					rowsNumber=4;
				}
			}
			else
			{
				rowsNumber=5;
			}
			
			app_preferences = PreferenceManager
					.getDefaultSharedPreferences(context
							.getApplicationContext());

			trial_count = app_preferences.getInt("trial_count", 0);

			// large_limit set to 1 removes one row, so the widget shows 3 or 4 rows instead of 4
			// or 5.
			if (app_preferences.getInt("large_limit", 0) == 1) {
				rowsNumber -= 1;
			}

			week_mode = app_preferences.getInt("week_mode", week_mode);
			switch_weeks = app_preferences.getInt("switch_weeks", switch_weeks);
			weekend_mode = app_preferences.getInt("weekend_mode", 0);
			widget_bg_color = app_preferences.getInt("widget_bg_color",
					widget_bg_color);

			// week_mode 0 always queries week 1, and week_mode 1 alternates by calendar week
			// parity, which switch_weeks then swaps.
			if (week_mode == 0) {
				week = 1;

			} else if (week_mode == 1) {
				week = getWeek();
			}

			// With switch_weeks set, the parity result is swapped: an odd calendar week queries
			// week 2 and an even one queries week 1.
			if (switch_weeks != 0 && week_mode == 1) {
				if (week == 1)
					week = 2;
				else if (week == 2)
					week = 1;
			}

			// Each background setting selects a layout resource and the text colours that
			// wipeHighlight and highlight later parse with Color.parseColor. A value outside 0 to
			// 8 matches no case and keeps the previous views and colours.
			switch (widget_bg_color) {
			case 0:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_tpdark);
				normalColor = "#EEEEEE";
				highlightColor = "#66ccff";
				break;

			case 1:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_tplight);
				normalColor = "#EEEEEE";
				highlightColor = "#66ccff";
				break;

			case 2:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_dark);
				normalColor = "#CCCCCC";
				highlightColor = "#66ccff";
				break;

			case 3:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_grey);
				normalColor = "#E9E9E9";
				highlightColor = "#66ccff";
				break;

			case 4:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_blue);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;

			case 5:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_green);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;

			case 6:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_yellow);
				normalColor = "#666666";
				highlightColor = "#66ccff";
				break;

			case 7:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_red);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;

			case 8:
				views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout_large_pink);
				normalColor = "#666666";
				highlightColor = "#FFFFFF";
				break;
			}

			// All four broadcast intents use request code 0, but their actions differ, so the
			// system keeps them as separate PendingIntents.
			appPI = PendingIntent.getActivity(context, 0, new Intent(
					context.getApplicationContext(), TimeTableLite.class), 0);
			arrowUpPI = PendingIntent
					.getBroadcast(context, 0, new Intent(
							context.getApplicationContext(),
							TimeTableWidgetLarge.class)
							.setAction(UPDATE_UP), 0);
			arrowDownPI = PendingIntent.getBroadcast(context, 0, new Intent(
					context.getApplicationContext(),
					TimeTableWidgetLarge.class)
					.setAction(UPDATE_DOWN), 0);
			arrowLeftPI = PendingIntent.getBroadcast(context, 0, new Intent(
					context.getApplicationContext(),
					TimeTableWidgetLarge.class)
					.setAction(UPDATE_DAYDOWN), 0);
			arrowRightPI = PendingIntent.getBroadcast(context, 0, new Intent(
					context.getApplicationContext(),
					TimeTableWidgetLarge.class)
					.setAction(UPDATE_DAYUP), 0);

			views.setOnClickPendingIntent(R.id.widget_day, appPI);

			views.setOnClickPendingIntent(R.id.widget_task_layout1, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout2, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout3, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout4, appPI);
			views.setOnClickPendingIntent(R.id.widget_task_layout5, appPI);

			// Once trial_count reaches 8 the arrows are hidden instead of wired, which leaves only
			// the tap that opens the app.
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

			// displayedDay must be set before updateWidgetContent runs, because isIn and before
			// compare it with today when deciding highlights.
			displayedDay = getDay();

			if (dayUpdated == 0) {
				TimeTableLite.dayToShow = displayedDay;
				dayUpdated = 1;
			}

			updateWidgetContent();
		} catch (Exception e) {
			Toast.makeText(context, "Exception lw1 " + e, Toast.LENGTH_LONG)
					.show();
		}

		try {
			for (int i = 0; i < appWidgetIds.length; i++) {
				appWidgetManager.updateAppWidget(appWidgetIds[i], views);
			}
		} catch (Exception e) {
			Toast.makeText(context, "Exception lw2 " + e, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Redraws the rows for a chosen day from a chosen first row, for arrow presses. It queries the
	 * day's entries for the current week, skips first rows, fills the slots and pushes views to
	 * every widget instance.
	 */
	public void changeWidgetContent(int day, int first) {

		try {
			ComponentName appWidget = new ComponentName(
					appContext.getPackageName(),
					TimeTableWidgetLarge.class
							.getName());
			appWidgetManager = AppWidgetManager
					.getInstance(appContext);
			appWidgetIds = appWidgetManager.getAppWidgetIds(appWidget);
			dbAdapter = new DBAdapter(appContext);
			// The day key is built as "day" plus the index, so day 2 queries "day2".
			cursor = dbAdapter.getWidgetTasks("day" + day, week);

			itemsCount = cursor.getCount();

			if (cursor.moveToFirst()) {

				// A first row index at or beyond itemsCount is ignored, and the list starts at the first row.
				if (first != 0) {
					if (first < itemsCount) {
						for (int i = 0; i < first; i++) {
							cursor.moveToNext();
						}
					}
				}

				// fillContent starts at slot 1 from wherever the cursor now points.
				fillContent(cursor, 1);
			} else {
				wipe(10);
			}

			// The header is set after the rows so that the day label and the (A)/(B) suffix match
			// the day that was queried.
			setDay(day, views);

			for (int i = 0; i < appWidgetIds.length; i++) {
				appWidgetManager.updateAppWidget(appWidgetIds[i], views);
			}

		} catch (Exception e) {
			Toast.makeText(appContext,
					"Exception lw in updateWidgetContent " + e,
					Toast.LENGTH_LONG).show();
		} finally {
			// Closed on every path, also when filling the rows throws.
			if (cursor != null) cursor.close();
			if (dbAdapter != null) dbAdapter.close();
		}
	}

	/**
	 * Fills today's rows starting from the entry in progress; if none is in progress, from the
	 * next entry that has not started; if neither exists, clears all rows. It also sets
	 * firstDisplayed to where the list starts so that later scrolling continues from there.
	 */
	public void updateWidgetContent() {

		try {
			ComponentName appWidget = new ComponentName(
					appContext.getPackageName(),
					TimeTableWidgetLarge.class
							.getName());
			appWidgetManager = AppWidgetManager
					.getInstance(appContext);
			appWidgetIds = appWidgetManager.getAppWidgetIds(appWidget);
			dbAdapter = new DBAdapter(appContext
					.getApplicationContext());
			// Queries by getDay() and not by displayedDay; onUpdate sets both from the same call
			// just before this runs.
			cursor = dbAdapter.getWidgetTasks("day" + getDay(), week);

			itemsCount = cursor.getCount();

			// iter counts the rows examined by whichever scan ran last, so iter - 1 is the index
			// of the row the scan stopped on.
			int iter = 0;

			if (cursor.moveToFirst()) {
				Boolean found = false;
				// The loop stops once a match is found, but moveToNext has already advanced one
				// row past it, so the cursor is stepped back before filling. If the match is the
				// last row, moveToNext leaves the cursor after the end and moveToPrevious returns
				// it to that row.
				do {
					if (isIn(cursor.getString(2), cursor.getString(3))) {
						found = true;
					}
					iter++;
				} while (cursor.moveToNext() && !found);

				if (found) {
					// Example: entries 09:00-09:45, 10:00-10:45 and 11:00-11:45 at 10:10 match on
					// the second row, so iter is 2, the list starts at 10:00 and firstDisplayed
					// becomes 1.
					cursor.moveToPrevious();
					fillContent(cursor, 1);
				} else {
					// Second pass from the top: the first entry whose start time is not yet past
					// heads the list.
					cursor.moveToFirst();

					Boolean upcoming = false;
					iter = 0;
					do {
						if (before(cursor.getString(2))) {
							upcoming = true;
						}
						iter++;
					} while (cursor.moveToNext() && !upcoming);

					// As in the first scan, the cursor is one row past the match and must step
					// back.
					if (upcoming)
						cursor.moveToPrevious();

					if (!upcoming) {

						wipe(10);
					} else {
						fillContent(cursor, 1);
					}
				}
			} else {
				wipe(10);
			}
			// When no rows were examined, firstDisplayed falls back to 0.
			if (iter != 0) {
				firstDisplayed = iter - 1;

			} else {
				firstDisplayed = 0;
			}
			// The header is written for today's day, matching the query above.
			setDay(getDay(), views);

			for (int i = 0; i < appWidgetIds.length; i++) {
				appWidgetManager.updateAppWidget(appWidgetIds[i], views);
			}
		} catch (Exception e) {
			Toast.makeText(appContext,
					"Exception lw in updateWidgetContent " + e,
					Toast.LENGTH_LONG).show();
		} finally {
			// Closed on every path, also when filling the rows throws.
			if (cursor != null) cursor.close();
			if (dbAdapter != null) dbAdapter.close();
		}
	}

	/**
	 * Writes the header: day indices 0 to 6 pick the strings day1 to day7, with the week suffix
	 * from currentWeek appended. Other indices leave the header unchanged.
	 */
	public void setDay(int day, RemoteViews v) {
		try {
			switch (day) {
			case 0:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day1) + currentWeek());
				break;
			case 1:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day2) + currentWeek());
				break;
			case 2:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day3) + currentWeek());
				break;
			case 3:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day4) + currentWeek());
				break;
			case 4:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day5) + currentWeek());
				break;
			case 5:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day6) + currentWeek());
				break;
			case 6:
				v.setTextViewText(R.id.widget_day,
						appContext.getString(R.string.day7) + currentWeek());
				break;
			}
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw setDay " + e,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Today's index on a Monday-first scale from 0 to 6 regardless of weekend_mode; before and
	 * isIn compare it with displayedDay.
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
			}

		} catch (Exception e) {
			Toast.makeText(appContext, "Exception sw getDay " + e,
					Toast.LENGTH_LONG).show();
		}

		return 0;

	}

	/**
	 * Today's index for the widget. With weekend_mode 1 it runs Monday 0 to Sunday 6; otherwise
	 * Saturday and Sunday both map to 0, so a weekend opens on Monday's list.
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
				}
			} else {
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
				}
			}

		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw getDay " + e,
					Toast.LENGTH_LONG).show();
		}

		return 0;

	}

	/**
	 * Returns 1 for odd and 2 for even weeks of the year, counting weeks from Monday with at least
	 * four days in the first week, so the weeks alternate through the year.
	 */
	public int getWeek() {

		try {
			calendar = Calendar.getInstance();

			calendar.setMinimalDaysInFirstWeek(4);
			calendar.setFirstDayOfWeek(Calendar.MONDAY);

		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw in getWeek " + e,
					Toast.LENGTH_LONG).show();
		}
		// Example: in week 15 of the year, 15 % 2 is 1, so the method returns 1.
		return (calendar.get(Calendar.WEEK_OF_YEAR) % 2 == 0) ? 2 : 1;
	}

	/**
	 * getHours and getMinutes each read a fresh Calendar and pad to two digits, so 9:05 gives "09"
	 * and "05".
	 */
	public String getHours() {
		calendar = Calendar.getInstance();
		String hours = "";

		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			hours = "0" + calendar.get(Calendar.HOUR_OF_DAY);
		}

		else {
			hours = "" + calendar.get(Calendar.HOUR_OF_DAY);
		}

		return hours;
	}

	public String getMinutes() {
		calendar = Calendar.getInstance();
		String minutes = "";

		if (calendar.get(Calendar.MINUTE) < 10) {
			minutes = "0" + calendar.get(Calendar.MINUTE);
		}

		else {
			minutes = "" + calendar.get(Calendar.MINUTE);
		}

		return minutes;
	}

	/**
	 * Builds the current time as "HH:MM". Because both parts are zero-padded, ordinary string
	 * comparison matches time order, which before and isIn rely on.
	 */
	public String currentTime() {

		return getHours() + ":" + getMinutes();

	}

	/**
	 * True when today is the shown day and the given start time is now or later, for example now
	 * "09:40" against "10:00". On any other day it is always false.
	 */
	private boolean before(String time) {

		if (displayedDay != getCurrentDay())
			return false;

		else {
			try {

				// Equal strings count as not yet past, so an entry starting this minute still
				// qualifies.
				return (currentTime().compareToIgnoreCase(time) <= 0);

			} catch (Exception e) {
				Toast.makeText(appContext, "Exception fw in beforeNow " + e,
						Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}

	/**
	 * True when the shown day is today and now lies between start and end, both ends inclusive.
	 * Times must be in the same zero-padded "HH:MM" form for the string comparison to hold.
	 */
	private boolean isIn(String time1, String time2) {
		if (displayedDay != getCurrentDay())
			return false;

		else {
			try {

				return (currentTime().compareToIgnoreCase(time1) >= 0 && currentTime()
						.compareToIgnoreCase(time2) <= 0);

			} catch (Exception e) {
				Toast.makeText(appContext, "Exception lw in isIn " + e,
						Toast.LENGTH_LONG).show();
			}
		}
		return false;

	}

	/**
	 * Formats the time remaining until endtime as "HH:MM", borrowing an hour when the end minute
	 * is below the current minute. Example: end "10:15" at 09:40 gives hours 10 - 9 = 1, then 15 <
	 * 40 lowers hours to 0 and gives minutes 60 - 40 + 15 = 35, so the result is "00:35".
	 */
	private String timeLeft(String endtime) {
		String left = "";
		try {
			int hours, minutes;

			// An end hour below the current hour is treated as falling after midnight.
			if (parseHours(endtime) < Integer.valueOf(getHours())) {
				hours = 23 - Integer.valueOf(getHours()) + parseHours(endtime);
			} else {
				hours = parseHours(endtime) - Integer.valueOf(getHours());
			}

			if (parseMinutes(endtime) < Integer.valueOf(getMinutes())) {
				if (hours != 0)
					hours -= 1;
				minutes = 60 - Integer.valueOf(getMinutes())
						+ parseMinutes(endtime);
			} else {
				minutes = parseMinutes(endtime) - Integer.valueOf(getMinutes());
			}

			if (hours < 10) {
				left += "0" + hours + ":";
			} else {
				left += hours + ":";
			}

			if (minutes < 10) {
				left += "0" + minutes;
			} else {
				left += minutes;
			}

		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw in timeLeft " + e,
					Toast.LENGTH_LONG).show();
		}
		return left;
	}

	/**
	 * parseHours reads characters 0-1 and parseMinutes reads characters 3-4 of an "HH:MM" string;
	 * an empty string yields 0, and a parse failure shows a toast and returns 0.
	 */
	private int parseHours(String time) {
		int h = 0;

		try {
			String l = "0";
			if (time.length() != 0)
				l = time.substring(0, 2);
			h = Integer.valueOf(l);
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw in parceHours " + e,
					Toast.LENGTH_LONG).show();
		}

		return h;
	}

	private int parseMinutes(String time) {
		int m = 0;

		try {
			String l = "0";
			if (time.length() != 0)
				l = time.substring(3, 5);
			m = Integer.valueOf(l);
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw in parceMinutes " + e,
					Toast.LENGTH_LONG).show();
		}

		return m;
	}

	/**
	 * Suffix for the header: empty unless week_mode is 1, otherwise " (A)" for an odd week and "
	 * (B)" for an even one, swapped when switch_weeks is set, which matches the week swap in
	 * onUpdate.
	 */
	private String currentWeek() {
		String label = "";
		if (week_mode == 1) {
			if (switch_weeks != 0) {
				if (getWeek() == 1) {
					label = " (B)";
				} else {
					label = " (A)";
				}

			} else {
				if (getWeek() == 1) {
					label = " (A)";
				} else {
					label = " (B)";
				}
			}
		}
		return label;
	}

	/**
	 * Moves displayedDay back one day with wrap-around: over 0 to 6 with weekend mode, so 0 goes
	 * to 6, and over 0 to 4 without it, so 0 goes to 4. Indices outside the active range are left
	 * unchanged.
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
			}
		} else {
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
			}
		}
	}

	/**
	 * Moves displayedDay forward one day, wrapping 6 to 0 with weekend mode and 4 to 0 without it.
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
			}
		} else {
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
			}
		}
	}

	/**
	 * A dated entry is shown only when its stored date string equals the calendar date of the
	 * displayed day in "dd.MM.yyyy" form.
	 */
	private boolean isRightDate(String date) {
		if (date.compareToIgnoreCase(computeDate()) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Today's date as "dd.MM.yyyy" with zero-padded day and month, for example "05.03.2024";
	 * getDateDay, getDateMonth and getDateYear read back the fixed positions of this layout.
	 */
	private String currentDate() {
		String date = "";

		Calendar calendar = Calendar.getInstance();

		date += toString(calendar.get(Calendar.DATE));

		date += ".";
		date += toString(calendar.get(Calendar.MONTH) + 1);
		date += ".";

		date += calendar.get(Calendar.YEAR);

		return date;
	}

	/**
	 * Finds the calendar date of displayedDay by adding its distance from TimeTableLite's getDay()
	 * to today's day of month, then carrying into the next or previous month at most once.
	 */
	private String computeDate() {
		TimeTableLite ttl = new TimeTableLite();
		int compareableDay = 0, compareableMonth = 0, compareableYear = 0, daysNumber = 0;

		int currDay = getDateDay(currentDate());
		// The offset is the difference between the two day indices, so it can be negative when the
		// shown day comes before the reference day.
		compareableDay = currDay + (displayedDay - ttl.getDay());
		compareableMonth = getDateMonth(currentDate());
		compareableYear = getDateYear(currentDate());

		daysNumber = computeDays(compareableMonth, compareableYear);

		// Overflow example: today 30.04.2024 with an offset of +2 gives day 32 against April's 30
		// days, so the result is 02.05.2024; from December the year also advances.
		if (compareableDay > daysNumber) {
			if (compareableMonth < 12) {
				compareableMonth += 1;
			}

			else if (compareableMonth == 12) {
				compareableMonth = 1;
				compareableYear += 1;
			}

			compareableDay -= daysNumber;
		}

		else if (compareableDay < 1) {
			// Underflow example: today 01.03.2024 with an offset of -1 gives day 0, so the month
			// steps back to February and adds its 29 days, giving 29.02.2024.
			if (compareableMonth > 1) {
				compareableMonth -= 1;
				compareableDay += computeDays(compareableMonth,
						compareableYear);
			}

			else if (compareableMonth == 1) {
				// Going back from January lands in December, which has 31 days, and the year steps
				// down by one.
				compareableDay += 31;
				compareableMonth = 12;
				compareableYear -= 1;
			}
		}
		// Day and month are padded through toString so the result has the same shape as the dates
		// stored with entries.
		String result = toString(compareableDay) + "." + toString(compareableMonth)
				+ "." + compareableYear;
		return result;
	}

	/**
	 * These three parsers read fixed substrings of "dd.MM.yyyy": characters 0-1, 3-4 and 6-9. An
	 * empty string gives 0, and a failure shows a toast and returns 0.
	 */
	private int getDateDay(String date) {
		int day = 0;
		try {
			String l = "0";
			if (date.length() != 0)
				l = date.substring(0, 2);
			day = Integer.valueOf(l);
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw 9 " + e, Toast.LENGTH_LONG)
					.show();
		}
		return day;
	}

	private int getDateMonth(String date) {
		int month = 0;
		try {
			String l = "0";
			if (date.length() != 0)
				l = date.substring(3, 5);
			month = Integer.valueOf(l);
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw11 " + e, Toast.LENGTH_LONG)
					.show();
		}
		return month;
	}

	private int getDateYear(String date) {

		int year = 0;

		try {
			String l = "0";
			if (date.length() != 0)
				l = date.substring(6, 10);
			year = Integer.valueOf(l);
		} catch (Exception e) {
			Toast.makeText(appContext, "Exception lw10 " + e, Toast.LENGTH_LONG)
					.show();
		}

		return year;
	}

	/**
	 * Days in the given month, using GregorianCalendar.isLeapYear for February, so February 2024
	 * has 29 days. Months outside 1 to 12 fall back to 31.
	 */
	private int computeDays(int month, int year) {

		int days = 31;
		GregorianCalendar gc = new GregorianCalendar();

		switch (month) {
		case 1:
			days = 31;
			break;
		case 2:
			if (gc.isLeapYear(year)) {
				days = 29;
			} else {
				days = 28;
			}
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		}

		return days;
	}

	/**
	 * Pads a number below 10 with a leading zero, so 7 becomes "07" and 12 stays "12"; the date
	 * and time strings depend on this fixed width.
	 */
	private String toString(int i) {
		String literal = "";
		if (i < 10) {
			literal = "0" + i;
		} else {
			literal = "" + i;
		}

		return literal;
	}

	/**
	 * Colours all five text fields of a slot from 1 to 5 with highlightColor and writes the
	 * remaining time into that slot's time-left field. Other slot numbers change nothing.
	 */
	private void highlight(int bar, String endtime) {
		switch (bar) {
		case 1:

			views.setTextColor(R.id.widget_task1, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start1,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end1, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left1,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place1,
					Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left1, timeLeft(endtime));

			break;

		case 2:

			views.setTextColor(R.id.widget_task2, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start2,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end2, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left2,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place2,
					Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left2, timeLeft(endtime));
		break;
		
		case 3:

			views.setTextColor(R.id.widget_task3, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start3,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end3, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left3,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place3,
					Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left3, timeLeft(endtime));
		break;
		
		case 4:

			views.setTextColor(R.id.widget_task4, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start4,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end4, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left4,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place4,
					Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left4, timeLeft(endtime));
		break;
		
		case 5:

			views.setTextColor(R.id.widget_task5, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_start5,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_end5, Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_time_left5,
					Color.parseColor(highlightColor));
			views.setTextColor(R.id.widget_place5,
					Color.parseColor(highlightColor));
			views.setTextViewText(R.id.widget_time_left5, timeLeft(endtime));
		break;
			
		}
	}

	/**
	 * Returns a slot's fields to normalColor and empties its time-left text; called for every
	 * filled row that is not in progress, so a highlight left from an earlier refresh does not
	 * stay.
	 */
	private void wipeHighlight(int bar) {

		switch (bar) {
		case 1:

			views.setTextColor(R.id.widget_task1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end1, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left1,
					Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place1, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left1, "");

			break;

		case 2:

			views.setTextColor(R.id.widget_task2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end2, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left2,
					Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place2, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left2, "");

			break;

		case 3:

			views.setTextColor(R.id.widget_task3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end3, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left3,
					Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place3, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left3, "");

			break;

		case 4:

			views.setTextColor(R.id.widget_task4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end4, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left4,
					Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place4, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left4, "");

			break;

		case 5:

			views.setTextColor(R.id.widget_task5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_start5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_end5, Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_time_left5,
					Color.parseColor(normalColor));
			views.setTextColor(R.id.widget_place5, Color.parseColor(normalColor));
			views.setTextViewText(R.id.widget_time_left5, "");

			break;

		}

	}

	/**
	 * Writes one entry into slot 1 to 5, then highlights it or clears its highlight. The start and
	 * end for that check come from the static cursor field, which both callers set to the same
	 * cursor they pass to fillContent.
	 */
	private void set(int bar, String task, String start, String end,
			String place) {
		switch (bar) {
		case 1:
			views.setTextViewText(R.id.widget_task1, task);
			views.setTextViewText(R.id.widget_start1, start);
			views.setTextViewText(R.id.widget_end1, end);
			views.setTextViewText(R.id.widget_time_left1, "");
			views.setTextViewText(R.id.widget_place1, place);
			// The time-left text set above is blank; highlight overwrites it only when the entry
			// is in progress now.
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(1, cursor.getString(3));
			} else {
				wipeHighlight(1);
			}
			break;
		case 2:
			views.setTextViewText(R.id.widget_task2, task);
			views.setTextViewText(R.id.widget_start2, start);
			views.setTextViewText(R.id.widget_end2, end);
			views.setTextViewText(R.id.widget_time_left2, "");
			views.setTextViewText(R.id.widget_place2, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(2, cursor.getString(3));
			} else {
				wipeHighlight(2);
			}
			break;
		case 3:
			views.setTextViewText(R.id.widget_task3, task);
			views.setTextViewText(R.id.widget_start3, start);
			views.setTextViewText(R.id.widget_end3, end);
			views.setTextViewText(R.id.widget_time_left3, "");
			views.setTextViewText(R.id.widget_place3, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(3, cursor.getString(3));
			} else {
				wipeHighlight(3);
			}
			break;
		case 4:
			views.setTextViewText(R.id.widget_task4, task);
			views.setTextViewText(R.id.widget_start4, start);
			views.setTextViewText(R.id.widget_end4, end);
			views.setTextViewText(R.id.widget_time_left4, "");
			views.setTextViewText(R.id.widget_place4, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(4, cursor.getString(3));
			} else {
				wipeHighlight(4);
			}
			break;
		case 5:
			views.setTextViewText(R.id.widget_task5, task);
			views.setTextViewText(R.id.widget_start5, start);
			views.setTextViewText(R.id.widget_end5, end);
			views.setTextViewText(R.id.widget_time_left5, "");
			views.setTextViewText(R.id.widget_place5, place);
			if (isIn(cursor.getString(2), cursor.getString(3))) {
				highlight(5, cursor.getString(3));
			} else {
				wipeHighlight(5);
			}
			break;
					
		}

	}

	/**
	 * Clears the text of a slot from 1 to 5, or of all five slots when bar is 10, which callers
	 * use when a day has no entries to show.
	 */
	private void wipe(int bar) {
		switch (bar) {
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
			break;
		}
	}

	/**
	 * Recursively fills slots from i up to rowsNumber starting at the cursor's current row, and
	 * clears the slots below the last entry shown. Each call either fills slot i and moves on to i
	 * + 1, or skips a dated entry that does not match and retries the same slot with the next row.
	 */
	private void fillContent(Cursor cursor, int i) {
		// Recursion ends once the slot number passes rowsNumber, leaving any further rows for
		// scrolling.
		if (i <= rowsNumber) {

			// Type "4" entries are shown only on their own date
			if (cursor.getString(4).compareToIgnoreCase("4") == 0) {
				// Column 5 holds the entry's date, which is compared with the date computed for
				// the displayed day.
				if (isRightDate(cursor.getString(5))) {
					set(i, cursor.getString(0), cursor.getString(2),
							cursor.getString(3), cursor.getString(1));
					if (cursor.moveToNext()) {
						fillContent(cursor, i + 1);
					} else {
						// After the last entry in slot i, the slots below it down to 5 are
						// cleared; filling slot 5 clears nothing.
						switch (i) {
						case 1:
							wipe(2);
							wipe(3);
							wipe(4);
							wipe(5);
							break;

						case 2:
							wipe(3);
							wipe(4);
							wipe(5);
							break;

						case 3:
							wipe(4);
							wipe(5);
							break;

						case 4:
							wipe(5);
							break;
						}
					}
				} else {
					// A skipped entry is removed from itemsCount so the scroll-down limit in
					// onReceive does not count it; the check keeps the count from going below
					// zero.
					if (itemsCount > 0) {
						itemsCount -= 1;
					}
					if (cursor.moveToNext()) {
						fillContent(cursor, i);
					} else for (int k = i; k <= 5; k++) wipe(k);
				}
			} else {
				set(i, cursor.getString(0), cursor.getString(2),
						cursor.getString(3), cursor.getString(1));
				if (cursor.moveToNext()) {
					fillContent(cursor, i + 1);
				} else {
					switch (i) {
					case 1:
						wipe(2);
						wipe(3);
						wipe(4);
						wipe(5);
						break;

					case 2:
						wipe(3);
						wipe(4);
						wipe(5);
						break;

					case 3:
						wipe(4);
						wipe(5);
						break;

					case 4:
						wipe(5);
						break;
					}
				}
			}
		}
	}

	/**
	 * Each arrow press posts this once with USER_ACTION_DELAY, and each run lowers userAction by
	 * one without going below zero, ending the hold on full refreshes.
	 */
	Runnable updater = new Runnable() {

		@Override
		public void run() {
			if (userAction > 0)
				userAction -= 1;

		}
	};
}
