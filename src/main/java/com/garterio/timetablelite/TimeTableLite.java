/*
 * Main screen of the timetable: it loads the saved settings and the chosen language, builds one
 * tab per weekday, and shows a label for the displayed week. Nearly every setting lives in the
 * default SharedPreferences and is copied into static fields, which the tab content, menus and
 * dialogs read. updateContent is the central refresh. It re-reads those fields, redraws the
 * current tab, broadcasts a widget refresh, and starts or stops the background service; tab
 * changes, week flips, settings saves and restores all go through it. The rest of the file covers
 * a day-counted trial, a daily ad block, and backup, restore, change-log and info dialogs.
 */
package com.garterio.timetablelite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

//main class

public class TimeTableLite extends TabActivity implements OnTabChangeListener, OnClickListener {
	
	//constants
	public static final String UPDATE_WIDGET = "garterio.TimeTableLite.UPDATE_WIDGET";
	/**
	 * Folder under external storage where backups are written; the save and restore dialogs show
	 * it as a path, but the file work is done by DBAdapter.
	 */
	public static final String APP_DIRECTORY = "TimeTableLite";
	
	//common variables
	public static int unlocked = 0;
	/**
	 * Number of distinct launch days counted so far while locked: 0 means never started, 1 to 7
	 * mean trial running, 8 shows the end dialog once, and 9 or more means expired. It is read
	 * only in onCreate, so it keeps its startup value for the whole session.
	 */
	public static int trial_count = 0;
	public static int database = 1;
	public static int week_mode = 0;
	public static int switch_weeks = 0;
	public static int weekend_mode = 0;
	public static int auto_vibro_mode = 0;
	public static int auto_silent_mode = 0;
	public static int notification_enabled = 0;
	public static int widget_enabled = 0;
	/**
	 * Tab index to show, from 0 (Monday) to 6 (Sunday); -1 only until onCreate sets it from
	 * getDay.
	 */
	public static int dayToShow = -1;
	static int widget_bg_color = 0;
	/**
	 * Week phase currently shown, either 1 or 2. It starts from getWeek and is flipped by the
	 * week-change button and menu item.
	 */
	static int displayedWeek;
	/**
	 * Index into the language spinner and the switch in onCreate: 0 keeps the device language, and
	 * 1 to 8 pick a fixed locale code.
	 */
	static int language = 0;
	static String languageToLoad  = "en";
	/**
	 * Shared by all methods and the listeners; several methods fetch it again before reading it,
	 * so it is never used before onCreate assigns it.
	 */
	static SharedPreferences app_preferences;
	static Button addButton;
	static Button weekChangeButton;
	static Button notesButton;
	static Button tableButton;
	static AdView adMobView;
	static TextView lable;
	static Calendar calendar;
	static Context appContext;
	static Locale locale;
	static Configuration conf;
	//LOKALE
	static String LOKALE_0 = " Default";
	/**
	 * Spinner labels, in the same order as the language indexes 1 to 8 (LOKALE_0 is index 0). The
	 * save handler compares the selected item to these fields by reference, which works because
	 * the adapter holds these exact String objects; assigning equal but new strings to them would
	 * make every choice save as 0.
	 */
	static String LOKALE_1 = " English";
	static String LOKALE_2 = " Deutsch";
	static String LOKALE_3 = " Espanol";
	static String LOKALE_4 = " Italiano";
	static String LOKALE_5 = " Francaise";
	static String LOKALE_6 = " Polska";
	static String LOKALE_7 = " \u0420\u0443\u0441\u0441\u043A\u0438\u0439";
	static String LOKALE_8 = " \u0423\u043A\u0440\u0430\u0457\u043D\u0441\u044C\u043A\u0430";

	/**
	 * The order of steps matters: the locale is changed before setContentView so that the layout
	 * and getString use the chosen language. weekend_mode is read before setupTab, because it
	 * decides whether 5 or 7 tabs exist. displayedWeek is set before updateContent reads it. Each
	 * block has its own try, so a failure in one block shows a toast and the later blocks still
	 * run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//create activity, get application's context, initiate preferences storage
		//get saved preferences
		//load locale and activate
		//initiate UI
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		trial_count = app_preferences.getInt("trial_count", 0);
		unlocked = app_preferences.getInt("unlocked", 0);
		//get user's selected language
		language = app_preferences.getInt("language", 0);
		//select language string from user's selection
		switch (language) {
			case 1:
				languageToLoad = "en";
				break;
			case 2:
				languageToLoad = "de";
				break;
			case 3:
				languageToLoad = "es";
				break;
			case 4:
				languageToLoad = "it";
				break;
			case 5:
				languageToLoad = "fr";
				break;	
			case 6:
				languageToLoad = "pl";
				break;
			case 7:
				languageToLoad = "ru";
				break;
			case 8:
				languageToLoad = "ua";
				break;		
			default:
				break;
		}
		//load and apply selected language
		if(language != 0 && trial_count < 8) {
			locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			conf = new Configuration();
			conf.locale = locale;
			appContext.getResources().updateConfiguration(conf, appContext.getResources().getDisplayMetrics());
		}
		setContentView(R.layout.main);
		//initiate SharedPreferences, get database selection from user's preferences, choose database accordingly
		try {
			app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
			weekend_mode = app_preferences.getInt("weekend_mode", 0);
			database = app_preferences.getInt("database", 1);
			// Database 1 and 2 map to two separate SQLite names; any other stored value leaves
			// DBAdapter.db_name as it was.
			if(database == 1) {
				DBAdapter.db_name = "timetabledbbeta9";
			} else if(database == 2) {
				DBAdapter.db_name = "timetabledbbeta92";
			}
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 1 " + e, Toast.LENGTH_LONG).show();
		}
		//setup tab UI
		try {
			setupTab();
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 2 " + e, Toast.LENGTH_LONG).show();
		}
		
		//initiate UI elements
		try {
			displayedWeek = getWeek();
			addButton = (Button)findViewById(R.id.addButton);
			addButton.setOnClickListener(this);
			notesButton = (Button)findViewById(R.id.notes_button);
			notesButton.setOnClickListener(this);
			weekChangeButton = (Button)findViewById(R.id.weekChangeButton);
			tableButton = (Button)findViewById(R.id.table_button);
			tableButton.setOnClickListener(this);
			lable = (TextView)findViewById(R.id.lable);
			getTabHost().setOnTabChangedListener(this);
			//switch to proper tab
			dayToShow = getDay();
			updateContent();
			//check if change log is ever displayed, if not displayed it
			if(app_preferences.getInt("changes_shown", 0) == 0) {
				showChangeLog();
			}
			//if locked, check if trial is still active
			if(unlocked == 0) {
				if(trial_count < 8) {
					if(trial_count == 0) {
						setTrial();
					} else {
						checkTrial();
					}
				} else if(trial_count == 8) {
					//display advertisement of Plus version and increment trial count so not to display more ads
					showTrialEndDialog();
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putInt("trial_count", trial_count + 1);
					editor.commit();
				}
				handleAd();
			}
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 3 " + e, Toast.LENGTH_LONG).show();
		}
	}	
	/**
	 * Re-reads every setting from preferences rather than trusting the static copies, because the
	 * settings dialog, restore and other activities change them. It then redraws the tab for
	 * dayToShow and displayedWeek and sets the week label. After that it broadcasts UPDATE_WIDGET,
	 * and it starts AppService if any of vibrate, silent or notifications is on, or stops it
	 * otherwise.
	 */
	public void updateContent() {
		//update content of UI, as well as other important stuff like reschedule and widget update.
		try {
			// Done first so that getCurrentTab, used further down, returns the day being
			// refreshed.
			getTabHost().setCurrentTab(dayToShow); // set proper tab;
			//update all variables
			app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
			week_mode = app_preferences.getInt("week_mode", 0);
			// Weeks are switched only in week mode, as the settings offer the switch only there.
			switch_weeks = week_mode == 1 ? app_preferences.getInt("switch_weeks", 0) : 0;
			unlocked = app_preferences.getInt("unlocked", 0);
			auto_vibro_mode = app_preferences.getInt("auto_vibro_mode", 0);
			auto_silent_mode = app_preferences.getInt("auto_silent_mode", 0);
			notification_enabled = app_preferences.getInt("notification_enabled", 0);
			widget_enabled = app_preferences.getInt("widget_enabled", 0);
			weekend_mode = app_preferences.getInt("weekend_mode", 0);
			widget_bg_color = app_preferences.getInt("widget_bg_color", 0);
			language = app_preferences.getInt("language", 0);
			database = app_preferences.getInt("database", 1);
			// Kept in step with onCreate so that a database switch saved in settings takes effect
			// on the next refresh without a restart.
			if(database == 1) {
				DBAdapter.db_name = "timetabledbbeta9";
			} else if(database == 2) {
				DBAdapter.db_name = "timetabledbbeta92";
			}
			//update UI
			if(week_mode == 1) {
				// The listener for the week button is attached only here and only in week mode; in
				// the other mode the button is disabled and has no listener from this file.
				weekChangeButton.setEnabled(true);
				weekChangeButton.setOnClickListener(this);
				//update UI for selected week/day
				TabContent tabContent = new TabContent();
				tabContent.updateContent(getTabHost().getCurrentTab(), displayedWeek);
				// switch_weeks only swaps which label is shown for a given displayedWeek.
				// TabContent still receives displayedWeek unchanged. With switch_weeks off,
				// displayedWeek 2 (week B) gets the applable2 labels; with it on, it gets applable1.
				if(switch_weeks == 0) {
					// Parity decides the label: with displayedWeek 1, 1 % 2 is 1, so switch_weeks
					// 0 shows the first-week label; with 2 it is 0, so the second-week label is
					// shown.
					if(displayedWeek % 2 == 0) {
						if(unlocked != 0) {
							lable.setText(getString(R.string.applable2plus)); //applicable second week, and plus is unlocked
						} else {
							lable.setText(getString(R.string.applable2)); //applicable second week, and plus is locked
						}
					} else {
						if(unlocked != 0) {
							lable.setText(getString(R.string.applable1plus)); //applicable first week, and plus is unlocked
						} else {
							lable.setText(getString(R.string.applable1)); //applicable first week, and plus is locked
						}
					}
				} else {
					if(displayedWeek % 2 == 0) {
						if(unlocked != 0) {
							lable.setText(getString(R.string.applable1plus)); 
						} else {
							lable.setText(getString(R.string.applable1));
						}
					} else {
						if(unlocked != 0) {
							lable.setText(getString(R.string.applable2plus)); 
						} else {
							lable.setText(getString(R.string.applable2)); 
						}
					}
				}		
			} else {
				//disable button, apply changes, update UI
				weekChangeButton.setEnabled(false);
				// Without week mode, all entries are stored and read as week 1, so TabContent
				// always gets 1 here whatever displayedWeek holds.
				TabContent tabContent = new TabContent();
				tabContent.updateContent(getTabHost().getCurrentTab(), 1);
				if(unlocked != 0) {
					lable.setText(getString(R.string.applableplus)); //applicable any week, and plus is unlocked
				} else {
					lable.setText(getString(R.string.applable));  //applicable any week, and plus is locked
				}
			}
			//update widget
			sendBroadcast(new Intent(UPDATE_WIDGET));
			
			//run alarms reschedule(if necessary) - we need this!
			if((auto_vibro_mode == 1) || (auto_silent_mode == 1) || (notification_enabled == 1)) {
				//start service
				startAppService();
			} else {
				//stop service
				stopAppService();
			}
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 4 in updateContent " + e, Toast.LENGTH_LONG).show();
		}	
	}
	/**
	 * Runs when the user comes back from another activity such as AddTask or the schedule
	 * settings, so that anything changed there is shown.
	 */
	protected void onRestart() {
		//update content on activity restart
		updateContent();
		super.onRestart();	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//create options menu
		MenuInflater inflater = getMenuInflater();
		// The menu without the week item is used when week mode is off; the choice depends on
		// week_mode at the time the menu is built.
		if(week_mode == 1)
			inflater.inflate(R.menu.app_menu, menu);	
		else 
			inflater.inflate(R.menu.app_menu_without_weeks, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//set logic for every menu item
		switch (item.getItemId()) { 
			case R.id.menu_add:
				//start AddTask activity
				if (week_mode == 1)
					startActivityForResult(new Intent().setClass(this, AddTask.class).putExtra("day", getTabHost().getCurrentTab()).putExtra("week", displayedWeek), 111);
				else
					startActivityForResult(new Intent().setClass(this, AddTask.class).putExtra("day", getTabHost().getCurrentTab()).putExtra("week", 1), 111);
				return true;
			case R.id.menu_changeweek:
				//change this week's phase
				if (displayedWeek == 1) {
					displayedWeek = 2;
				}else if (displayedWeek == 2) {
					displayedWeek = 1;
				}
				updateContent();
				return true;
			case R.id.menu_task_calendar:
				//start TaskCalendar activity
				startActivityForResult(new Intent().setClass(this, TasksCalendar.class), 564);
				return true;
			case R.id.menu_backup:
				try {
					//display backup dialog
					final CharSequence[] items = {getString(R.string.savebackup), getString(R.string.backup)};
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.backup_dialog_lable));
					builder.setItems(items, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int item) {
					        // The dialogs do not block, so the updateContent that follows runs at
					        // once, before the user enters a file name. showRestoreDialog calls
					        // updateContent again after a restore succeeds.
					        switch (item) {
					        	case 0:
					        		//display save backup dialog
					        		showSaveBackupDialog();
					        		updateContent();
					        		break;
					        	case 1:
					        		//display restore dialog
					        		showRestoreDialog();
					        		updateContent();
					        		break;
					        	default:
					        		break;
					        }
					    }
					});
					builder.create();
					builder.show();
				} catch(Exception e) {
					Toast.makeText(getApplicationContext(), "Exception 5 " + e, Toast.LENGTH_LONG).show();
					//on failure, start TaskCalendar activity
					startActivityForResult(new Intent().setClass(this, TasksCalendar.class), 564);
				}
				return true;
			case R.id.menu_settings:
				//display settings dialog
				showSettings();
				return true;
			case R.id.menu_info: {
				//display info dialog
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.info_dialog);
				dialog.setCancelable(true);
				TextView adv = (TextView)dialog.findViewById(R.id.plus_advantage);
				TextView text = (TextView)dialog.findViewById(R.id.info_text);
				TextView link = (TextView)dialog.findViewById(R.id.market_link);
				link.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						//start market
						startMarket();
					}
				});
				// Once unlocked, the store link and the advantages text are hidden, and the
				// unlocked title and text are shown.
				if(unlocked != 0) {
					dialog.setTitle(getString(R.string.app_infoplus));
					link.setVisibility(View.GONE);
					adv.setVisibility(View.GONE);
					text.setText(R.string.info_plus);
				} else {
					dialog.setTitle(getString(R.string.app_info));
				}
				//set listener for button in the dialog
				Button info_button = (Button)dialog.findViewById(R.id.info_button);
				info_button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						//if pressed, cancel dialog
						dialog.cancel();	
					}
				});
				//show dialog
				dialog.show();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
		
	}
	
	//set up UI tabs and get default content
	void setupTab(){
		// Seven tab specs are possible, Monday to Sunday in index order; the index is what getDay,
		// AddTask and TabContent use as the day. Every tab has the same empty tag and runs its own
		// TabContent activity.
		try {
			TabSpec tab1 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab1) )).setContent(new Intent(this, TabContent.class));
			getTabHost().addTab(tab1);
			
		     TabSpec tab2 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab2) )).setContent(new Intent(this, TabContent.class));
		     getTabHost().addTab(tab2);
		      
		     TabSpec tab3 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab3) )).setContent(new Intent(this, TabContent.class));
		     getTabHost().addTab(tab3);
		    
		     TabSpec tab4 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab4) )).setContent(new Intent(this, TabContent.class));
		     getTabHost().addTab(tab4);
		 	  
		     TabSpec tab5 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab5) )).setContent(new Intent(this, TabContent.class));
		     getTabHost().addTab(tab5);
		     //include weekend days into UI according to selected settings, if so
		     if(weekend_mode == 1) {
			     TabSpec tab6 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab6) )).setContent(new Intent(this, TabContent.class));
			     getTabHost().addTab(tab6);
			     
			     TabSpec tab7 = getTabHost().newTabSpec("").setIndicator(createTabView(getTabHost().getContext(), getString(R.string.tab7) )).setContent(new Intent(this, TabContent.class));
			     getTabHost().addTab(tab7);
		     }
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 6 " + e, Toast.LENGTH_LONG).show();
		}
	}
	/** 
	 * Used to create a tab
	 */
	public View createTabView(Context context,String text) {
		// The view is inflated with no parent, so the tab host decides its layout when it attaches
		// the indicator.
		View view=LayoutInflater.from(context).inflate(R.layout.tabs_bg,null);
		TextView tablable=(TextView)view.findViewById(R.id.tabsText);
		tablable.setText(text);
		return view;
	}

	/**
	 * Each button is identified by comparing the clicked view to findViewById for each id. The
	 * week button reaches this method only in week mode, because updateContent registers it only
	 * then.
	 */
	public void onClick(View v) {
		//set logic for buttons click events
		//if Add Task button
		if(v==findViewById(R.id.addButton)) {
			//start AddTask Activity
			if(week_mode == 1) 
			startActivityForResult(new Intent().setClass(this, AddTask.class).putExtra("day", getTabHost().getCurrentTab()).putExtra("week", displayedWeek), 1);
			else 
				startActivityForResult(new Intent().setClass(this, AddTask.class).putExtra("day", getTabHost().getCurrentTab()).putExtra("week", 1), 1);
		}
		//if week chenge button
		else if(v==findViewById(R.id.weekChangeButton)){
			//changed this week's phase
			if(displayedWeek==1){
				displayedWeek=2;
			}else if(displayedWeek==2){
				displayedWeek=1;
			}
			updateContent();
		}
		//if Notes and ToDo button
		else if(v==findViewById(R.id.notes_button)) {
			//start NotesToDo Activity
			startActivity(new Intent().setClass(this, NotesToDo.class));	
		}
		//if Tables View button
		else if(v==findViewById(R.id.table_button)) {
			//start TableView Activity
			startActivity(new Intent().setClass(this, TableView.class).putExtra("week",displayedWeek ).putExtra("week_mode", week_mode));	
		}
	}
	public void onTabChanged(String tabId) {
		//if tab changed, update content
		try {
			// The tab the user picked becomes dayToShow, so the setCurrentTab inside updateContent
			// keeps this same tab.
			dayToShow = getTabHost().getCurrentTab();
			updateContent();
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 7 " + e, Toast.LENGTH_LONG).show();
		}
		
	}
	/**
	 * Uses ISO 8601 style weeks, starting on Monday with at least 4 days in week 1. For example,
	 * week 14 gives 14 % 2 = 0, so it returns 2, and week 15 returns 1. If setup throws, calendar
	 * may still hold an older instance from another method.
	 */
	public int getWeek() {
		//get week phase from week of year: even weeks - 2, odd weeks - 1
		try {
			calendar=Calendar.getInstance();
			calendar.setMinimalDaysInFirstWeek(4);
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 8 " + e, Toast.LENGTH_LONG).show();
		}
		int week;
		if((calendar.get(Calendar.WEEK_OF_YEAR)) % 2 == 0){
			week=2;
		}else{
			week=1;
		}
		return week;
	}
	/**
	 * Maps the current weekday to a tab index with Monday as 0. The local dayToShow hides the
	 * static field of the same name; the caller stores the result. On Saturday or Sunday without
	 * weekend mode it stays 0, so Monday's tab opens, since tabs 5 and 6 do not exist then.
	 */
	public int getDay(){
		//get task day; day in UI pattern
		//Sunday - 6 ; Monday - 0; Tuesday - 1; Wednsday - 2; Thursday - 3; Friday - 4; Saturday - 5  
		int dayToShow = 0;
		try {
			calendar=Calendar.getInstance();
			switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				if(weekend_mode == 1)
					dayToShow = 6; //Sunday
				break;
			case Calendar.MONDAY:
				dayToShow = 0; //Monday
				break;
			case Calendar.TUESDAY:
				dayToShow = 1; //Tuesday
				break;
			case Calendar.WEDNESDAY:
				dayToShow = 2; //Wednsday
				break;
			case Calendar.THURSDAY:
				dayToShow = 3; //Thursday
				break;
			case Calendar.FRIDAY:
				dayToShow = 4; //Friday
				break;
			case Calendar.SATURDAY:
				if(weekend_mode == 1)
					dayToShow = 5; //Saturday
				break;
			default:
				break;
			}
		} catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 9 " + e, Toast.LENGTH_LONG).show();
		}
		return dayToShow;
	}
	/**
	 * Builds the settings dialog from the current static fields and saved preferences. Each
	 * checkbox listener only shows or hides its sub-options and re-selects the saved choice.
	 * Nothing is stored until Save is pressed; Save then writes every option, calls updateContent,
	 * and closes the dialog. Cancel discards all changes.
	 */
	void showSettings() {
		//display settings dialog
		final Dialog settings_dialog = new Dialog(this);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		settings_dialog.setContentView(R.layout.settings_dialog);
		settings_dialog.setCancelable(true);
		settings_dialog.setTitle(getString(R.string.menusettings));	
		//link for Plus unlocking
		TextView unlock_link = (TextView)settings_dialog.findViewById(R.id.unlock_link);
		unlock_link.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// cancel settings dialogs and start Unlock activity
				settings_dialog.cancel();
				// The settings dialog is closed first, then the unlock screen is opened with
				// request code 1.
				startActivityForResult(new Intent().setClass(appContext, UnlockActivity.class), 1); //start activity
			}
		});
		if (unlocked != 0) {
			unlock_link.setVisibility(View.GONE);
		}		
		//adjusting week mode settings
		final CheckBox week_switch_box = (CheckBox)settings_dialog.findViewById(R.id.week_switch_box);
		final TextView week_switch_box_desc = (TextView)settings_dialog.findViewById(R.id.week_switch_box_desc);
		final CheckBox week_mode_box = (CheckBox)settings_dialog.findViewById(R.id.week_mode_box); 
		// The switch-weeks option is shown only when week mode is on, matching updateContent,
		// which ignores switch_weeks outside week mode.
		if (week_mode == 0) {
			week_mode_box.setChecked(false);
			week_switch_box.setVisibility(View.GONE);
			week_switch_box_desc.setVisibility(View.GONE);
		} else if (week_mode == 1) {
			week_mode_box.setChecked(true);
			week_switch_box.setVisibility(View.VISIBLE);
			week_switch_box_desc.setVisibility(View.VISIBLE);
		}
		week_mode_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {		
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// if checked/unchecked, show/hide settings
				if (isChecked) {
					week_switch_box.setVisibility(View.VISIBLE);
					week_switch_box_desc.setVisibility(View.VISIBLE);
				} else {
					week_switch_box.setVisibility(View.GONE);
					week_switch_box_desc.setVisibility(View.GONE);
				}
			}
		});
		if (app_preferences.getInt("switch_weeks", 0) == 1) {
			week_switch_box.setChecked(true);
		} else {
			week_switch_box.setChecked(false);
		}
		//adjusting automatic vibro and silent mode switches
		final CheckBox auto_vibro_mode_box = (CheckBox)settings_dialog.findViewById(R.id.auto_vibro_mode);
		final RadioGroup mode_selector = (RadioGroup)settings_dialog.findViewById(R.id.mode_selector);
		final RadioButton silent_mode_box = (RadioButton)settings_dialog.findViewById(R.id.silent_mode);
		final RadioButton vibro_mode_box = (RadioButton)settings_dialog.findViewById(R.id.vibro_mode);
		// The vibrate and silent modes share one checkbox, and a radio group picks between them;
		// the box is checked if either mode is stored as 1.
		if ((auto_vibro_mode == 1) || (auto_silent_mode == 1)) {
			auto_vibro_mode_box.setChecked(true);
		} else {
			auto_vibro_mode_box.setChecked(false);
		}
		if (auto_vibro_mode_box.isChecked()) {
			mode_selector.setVisibility(View.VISIBLE);
		} else {
			mode_selector.setVisibility(View.GONE);
		}
		if(auto_vibro_mode == 1) {
			vibro_mode_box.setChecked(true);
		} else if(auto_silent_mode == 1) {
			silent_mode_box.setChecked(true);
		}
		auto_vibro_mode_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//if checked/unchecked show/hide settings
				if (isChecked) {
					mode_selector.setVisibility(View.VISIBLE);
				} else {
					mode_selector.setVisibility(View.GONE);
				}
				if(auto_vibro_mode == 1) {
					vibro_mode_box.setChecked(true);
				} else if(auto_silent_mode == 1) {
					silent_mode_box.setChecked(true);
				}
			}
		});
		//adjusting weekend settings
		final CheckBox weekend = (CheckBox)settings_dialog.findViewById(R.id.weekend);
		if (weekend_mode == 0) {
			weekend.setChecked(false);
		} else if (weekend_mode == 1) {
			weekend.setChecked(true);
		}
		//Optional - lectures schedule settings
		TextView lectures_schedule = (TextView)settings_dialog.findViewById(R.id.lectures_schedule);
		lectures_schedule.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// cancel dialog and start ScheduleSettings activity
				settings_dialog.cancel();
				startActivity(new Intent().setClass(appContext, ScheduleSettings.class)); //start schedule settings activity	
			}
		});
		//adjusting widget background color
		final CheckBox widget_color_box = (CheckBox)settings_dialog.findViewById(R.id.widget_color_box);
		final RadioButton color_tpdark = (RadioButton)settings_dialog.findViewById(R.id.color_tpdark);
		final RadioButton color_tplight = (RadioButton)settings_dialog.findViewById(R.id.color_tplight);
		final RadioButton color_dark = (RadioButton)settings_dialog.findViewById(R.id.color_dark);
		final RadioButton color_grey = (RadioButton)settings_dialog.findViewById(R.id.color_grey);
		final RadioButton color_blue = (RadioButton)settings_dialog.findViewById(R.id.color_blue);
		final RadioButton color_green = (RadioButton)settings_dialog.findViewById(R.id.color_green);
		final RadioButton color_yellow = (RadioButton)settings_dialog.findViewById(R.id.color_yellow);
		final RadioButton color_red = (RadioButton)settings_dialog.findViewById(R.id.color_red);
		final RadioButton color_pink = (RadioButton)settings_dialog.findViewById(R.id.color_pink);
		final RadioGroup widget_color_selector = (RadioGroup)settings_dialog.findViewById(R.id.widget_color_selector);
		// The box is checked only for a stored color other than 0. A saved choice of the first
		// color (0) therefore reopens with the box unchecked, and Save then keeps 0 either way.
		if(widget_bg_color != 0)
			widget_color_box.setChecked(true);
		else
			widget_color_box.setChecked(false);
		if(widget_color_box.isChecked()) {
			widget_color_selector.setVisibility(View.VISIBLE);
			switch (widget_bg_color) {
				case 0:
					color_tpdark.setChecked(true);
					break;
				case 1:
					color_tplight.setChecked(true);
					break;
				case 2:
					color_dark.setChecked(true);
					break;
				case 3:
					color_grey.setChecked(true);
					break;
				case 4:
					color_blue.setChecked(true);
					break;
				case 5:
					color_green.setChecked(true);
					break;
				case 6:
					color_yellow.setChecked(true);
					break;
				case 7:
					color_red.setChecked(true);
					break;
				case 8:
					color_pink.setChecked(true);
					break;
				default:
					break;	
			}
		} else {
			widget_color_selector.setVisibility(View.GONE);
		}
		widget_color_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// if checked/unchecked show/hide settings
				if (isChecked) {
					widget_color_selector.setVisibility(View.VISIBLE);
				} else {
					widget_color_selector.setVisibility(View.GONE);
				}
				if(widget_bg_color == 0)
					color_tpdark.setChecked(true);
				else if(widget_bg_color == 1)
					color_tplight.setChecked(true);
				else if(widget_bg_color == 2)
					color_dark.setChecked(true);
				else if(widget_bg_color == 3)
					color_grey.setChecked(true);
				else if(widget_bg_color == 4)
					color_blue.setChecked(true);
				else if(widget_bg_color == 5)
					color_green.setChecked(true);
				else if(widget_bg_color == 6)
					color_yellow.setChecked(true);
				else if(widget_bg_color == 7)
					color_red.setChecked(true);
				else if(widget_bg_color == 8)
					color_pink.setChecked(true);
			}
		});
		//adjusting and loading language settings
		final Spinner language_spinner = (Spinner)settings_dialog.findViewById(R.id.language_spinner);
		String[] languages_array = new String[9];
		languages_array[0] = LOKALE_0;
		languages_array[1] = LOKALE_1;
		languages_array[2] = LOKALE_2;
		languages_array[3] = LOKALE_3;
		languages_array[4] = LOKALE_4;
		languages_array[5] = LOKALE_5;
		languages_array[6] = LOKALE_6;
		languages_array[7] = LOKALE_7;
		languages_array[8] = LOKALE_8;
		
		ArrayAdapter<String> language_spinner_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages_array);
		language_spinner.setAdapter(language_spinner_adapter);
		// The saved index is used directly as the spinner position, which works because the array
		// order matches indexes 0 to 8.
		language_spinner.setSelection(language);
		//adjusting database stuff
		final RadioButton databaseA = (RadioButton)settings_dialog.findViewById(R.id.baseA);
		final RadioButton databaseB = (RadioButton)settings_dialog.findViewById(R.id.baseB);
		if(database == 1) {
			databaseA.setChecked(true);
			databaseB.setChecked(false);
		} else if(database == 2) {
			databaseB.setChecked(true);
			databaseA.setChecked(false);
		}
		//adjusting Notifications settings
		final CheckBox notification_box = (CheckBox)settings_dialog.findViewById(R.id.notification_box);
		final RadioGroup notify_time = (RadioGroup)settings_dialog.findViewById(R.id.notify_time);
		final RadioButton notify_one_min = (RadioButton)settings_dialog.findViewById(R.id.notify_one_min);
		final RadioButton notify_three_min = (RadioButton)settings_dialog.findViewById(R.id.notify_three_min);
		final RadioButton notify_five_min = (RadioButton)settings_dialog.findViewById(R.id.notify_five_min);
		final RadioButton notify_ten_min = (RadioButton)settings_dialog.findViewById(R.id.notify_ten_min);
		// Both branches pre-select the saved delay, which defaults to 5 minutes. The radio state
		// is therefore correct when the box is checked later, and Save can write it back
		// unchanged.
		if (notification_enabled == 0) {
			notification_box.setChecked(false);
			switch(app_preferences.getInt("notification_delay", 5)) {
				case 1:
					notify_one_min.setChecked(true);
					break;
				case 3:
					notify_three_min.setChecked(true);
					break;
				case 5:
					notify_five_min.setChecked(true);
					break;
				case 10:
					notify_ten_min.setChecked(true);
					break;
				default:
					break;	
			}
			notify_time.setVisibility(View.GONE);
		} else if (notification_enabled == 1) {
			notification_box.setChecked(true);
			notify_time.setVisibility(View.VISIBLE);
			switch(app_preferences.getInt("notification_delay", 5)) {
			case 1:
				notify_one_min.setChecked(true);
				break;
			case 3:
				notify_three_min.setChecked(true);
				break;
			case 5:
				notify_five_min.setChecked(true);
				break;
			case 10:
				notify_ten_min.setChecked(true);
				break;
			default:
				break;	
		}
		}
		notification_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {		
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// if checked/unchecked, show/hide settings
				if (isChecked) {
					notify_time.setVisibility(View.VISIBLE);
					switch(app_preferences.getInt("notification_delay", 5)) {
						case 1:
							notify_one_min.setChecked(true);
							break;
						case 3:
							notify_three_min.setChecked(true);
							break;
						case 5:
							notify_five_min.setChecked(true);
							break;
						case 10:
							notify_ten_min.setChecked(true);
							break;
						default:
							break;	
						}
				} else {
					notify_time.setVisibility(View.GONE);
				}
			}
		});
		// After the trial (count 8 or more at startup), color, language, database and notification
		// controls are reset and disabled. Pressing Save then stores color 0, language 0 and
		// notifications off, and leaves the database key as it was, because neither radio is
		// checked.
		if(trial_count > 7) {
			widget_color_box.setChecked(false);
			widget_color_box.setEnabled(false);
			widget_color_selector.setVisibility(View.GONE);
			language_spinner.setSelection(0);
			language_spinner.setEnabled(false);
			databaseA.setChecked(false);
			databaseB.setChecked(false);
			databaseA.setEnabled(false);
			databaseB.setEnabled(false);
			notification_box.setChecked(false);
			notification_box.setEnabled(false);
		}
		//adjusting widget events limit settings
		final CheckBox events_limit = (CheckBox)settings_dialog.findViewById(R.id.events_limit);
		final CheckBox widget_small_limit = (CheckBox)settings_dialog.findViewById(R.id.widget_small_limit);
		final CheckBox widget_large_limit = (CheckBox)settings_dialog.findViewById(R.id.widget_large_limit);
		final CheckBox widget_full_limit = (CheckBox)settings_dialog.findViewById(R.id.widget_full_limit);
		// widget_limit 0 means no limits. If widget_limit is set but no sub-limit is 1, the limit
		// box is also shown unchecked, so Save will then store widget_limit 0.
		if(app_preferences.getInt("widget_limit", 0) == 0) {
			events_limit.setChecked(false);
			widget_small_limit.setVisibility(View.GONE);
			widget_large_limit.setVisibility(View.GONE);
			widget_full_limit.setVisibility(View.GONE);
		} else if((app_preferences.getInt("small_limit", 0) == 1) || (app_preferences.getInt("large_limit", 0) == 1) || (app_preferences.getInt("full_limit", 0) == 1)) {
			events_limit.setChecked(true);
			widget_small_limit.setVisibility(View.VISIBLE);
			widget_large_limit.setVisibility(View.VISIBLE);
			widget_full_limit.setVisibility(View.VISIBLE);
			if(app_preferences.getInt("small_limit", 0) == 1) {
				widget_small_limit.setChecked(true);
			} else {
				widget_small_limit.setChecked(false);
			}
			if(app_preferences.getInt("large_limit", 0) == 1) {
				widget_large_limit.setChecked(true);
			} else {
				widget_large_limit.setChecked(false);
			}
			if(app_preferences.getInt("full_limit", 0) == 1) {
				widget_full_limit.setChecked(true);
			} else {
				widget_full_limit.setChecked(false);
			}
		} else {
			events_limit.setChecked(false);
			widget_small_limit.setVisibility(View.GONE);
			widget_large_limit.setVisibility(View.GONE);
			widget_full_limit.setVisibility(View.GONE);
		}
		events_limit.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					widget_small_limit.setVisibility(View.VISIBLE);
					if(app_preferences.getInt("small_limit", 0) == 1) {
						widget_small_limit.setChecked(true);
					} else {
						widget_small_limit.setChecked(false);
					}
					widget_large_limit.setVisibility(View.VISIBLE);
					if(app_preferences.getInt("large_limit", 0) == 1) {
						widget_large_limit.setChecked(true);
					} else {
						widget_large_limit.setChecked(false);
					}
					widget_full_limit.setVisibility(View.VISIBLE);
					if(app_preferences.getInt("full_limit", 0) == 1) {
						widget_full_limit.setChecked(true);
					} else {
						widget_full_limit.setChecked(false);
					}
				} else {
					widget_small_limit.setVisibility(View.GONE);
					widget_large_limit.setVisibility(View.GONE);
					widget_full_limit.setVisibility(View.GONE);
				}
			}
		});
		//save setting and cancel dialog
		Button save_button_settings = (Button)settings_dialog.findViewById(R.id.save_button_settings);
		save_button_settings.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				try {
					SharedPreferences.Editor editor = app_preferences.edit();
					// Turning week mode off also clears switch_weeks here. The final block below
					// writes switch_weeks again, setting it only when both boxes are checked.
					if(week_mode_box.isChecked()) {
						//save weekmodes options
						editor.putInt("week_mode", 1);
						editor.commit();
					} else {
						editor.putInt("week_mode", 0);
						editor.putInt("switch_weeks", 0);
						editor.commit();
					}
					// If the mode box is checked but neither radio button is, neither key is
					// written, and the old values stay.
					if(auto_vibro_mode_box.isChecked()) {
						//save automatic modes options
						if(silent_mode_box.isChecked()) {
							editor.putInt("auto_silent_mode", 1);
							editor.putInt("auto_vibro_mode", 0);
							editor.commit();
						} else if(vibro_mode_box.isChecked()) {
							editor.putInt("auto_vibro_mode", 1);
							editor.putInt("auto_silent_mode", 0);
							editor.commit();
						}
					} else {
						editor.putInt("auto_vibro_mode", 0);
						editor.putInt("auto_silent_mode", 0);
						editor.commit();
					}
					if(weekend.isChecked()) {
						//save weekend mode
						editor.putInt("weekend_mode", 1);
						editor.commit();
					} else {
						editor.putInt("weekend_mode", 0);
						editor.commit();
					}
					if(widget_color_box.isChecked()) {
						if(color_tpdark.isChecked()) {
							editor.putInt("widget_bg_color", 0);
							editor.commit();
						} else if(color_tplight.isChecked()) {
							editor.putInt("widget_bg_color", 1);
							editor.commit();
						} else if(color_dark.isChecked()) {
							editor.putInt("widget_bg_color", 2);
							editor.commit();
						} else if(color_grey.isChecked()) {
							editor.putInt("widget_bg_color", 3);
							editor.commit();
						} else if(color_blue.isChecked()) {
							editor.putInt("widget_bg_color", 4);
							editor.commit();
						} else if(color_green.isChecked()) {
							editor.putInt("widget_bg_color", 5);
							editor.commit();
						} else if(color_yellow.isChecked()) {
							editor.putInt("widget_bg_color", 6);
							editor.commit();
						} else if(color_red.isChecked()) {
							editor.putInt("widget_bg_color", 7);
							editor.commit();
						} else if(color_pink.isChecked()) {
							editor.putInt("widget_bg_color", 8);
							editor.commit();
						}
						
					} else {
						editor.putInt("widget_bg_color", 0);
						editor.commit();
					}
					
					// Falls through to 0, the device default, when the selection is LOKALE_0 or
					// matches no field. The new language is applied only by onCreate, so it shows
					// on the next launch.
					if(language_spinner.getSelectedItem() == LOKALE_1)
					{
						editor.putInt("language", 1);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_2)
					{
						editor.putInt("language", 2);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_3)
					{
						editor.putInt("language", 3);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_4)
					{
						editor.putInt("language", 4);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_5)
					{
						editor.putInt("language", 5);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_6)
					{
						editor.putInt("language", 6);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_7)
					{
						editor.putInt("language", 7);
					}
					else if(language_spinner.getSelectedItem() == LOKALE_8)
					{
						editor.putInt("language", 8);
					}
					else {
						editor.putInt("language", 0);
					}
					editor.commit();
					if(databaseA.isChecked()) {
						editor.putInt("database", 1);
						editor.commit();
					} else if(databaseB.isChecked()) {
						editor.putInt("database", 2);
						editor.commit();
					}
					// The delay is saved even when notifications are turned off, so turning them
					// back on restores the last chosen delay.
					if(notification_box.isChecked()) {
						editor.putInt("notification_enabled", 1);
						if(notify_one_min.isChecked()) {
							editor.putInt("notification_delay", 1);
						} else if(notify_three_min.isChecked()) {
							editor.putInt("notification_delay", 3);
						} else if(notify_five_min.isChecked()) {
							editor.putInt("notification_delay", 5);
						} else if(notify_ten_min.isChecked()) {
							editor.putInt("notification_delay", 10);
						}
						editor.commit();
					} else {
						editor.putInt("notification_enabled", 0);
						if(notify_one_min.isChecked()) {
							editor.putInt("notification_delay", 1);
						} else if(notify_three_min.isChecked()) {
							editor.putInt("notification_delay", 3);
						} else if(notify_five_min.isChecked()) {
							editor.putInt("notification_delay", 5);
						} else if(notify_ten_min.isChecked()) {
							editor.putInt("notification_delay", 10);
						}
						editor.commit();
					}
					if(events_limit.isChecked()) {
						editor.putInt("widget_limit", 1);
						if(widget_small_limit.isChecked()) {
							editor.putInt("small_limit", 1);
						} else {
							editor.putInt("small_limit", 0);
						}
						if(widget_large_limit.isChecked()) {
							editor.putInt("large_limit", 1);
						} else {
							editor.putInt("large_limit", 0);
						}
						if(widget_full_limit.isChecked()) {
							editor.putInt("full_limit", 1);
						} else {
							editor.putInt("full_limit", 0);
						}
						editor.commit();
					} else {
						editor.putInt("widget_limit", 0);
						editor.putInt("small_limit", 0);
						editor.putInt("large_limit", 0);
						editor.putInt("full_limit", 0);
						editor.commit();
					}
					//save switch between first and second week settings
					if(week_switch_box.isChecked() && week_mode_box.isChecked()) {
						editor.putInt("switch_weeks", 1);
						editor.commit();
					} else {
						editor.putInt("switch_weeks", 0);
						editor.commit();
					}
					// Refreshes from the values just committed, which restarts or stops the
					// service and updates the widget before the dialog closes.
					updateContent(); //update content
					settings_dialog.cancel(); //dismiss dialog
				} catch(Exception e) {
					Toast.makeText(getApplicationContext(), "Exception 10 " + e, Toast.LENGTH_LONG).show();
				}
			}
		});
		Button cancel_button_settings = (Button)settings_dialog.findViewById(R.id.cancel_button_settings);
		cancel_button_settings.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				//just dismiss dialog
				settings_dialog.cancel();
			}
		});
		//show settings dialog
		settings_dialog.show();
	}	
	/**
	 * Both helpers send a start request to AppService and differ only in the action string, which
	 * tells the service whether to schedule or cancel its work.
	 */
	private void startAppService() {
		try {
			startService(new Intent(this, AppService.class).setAction("start_service_main"));
		}catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 11 " + e, Toast.LENGTH_LONG).show();	
		}
	}
	private void stopAppService() {
		try {
			startService(new Intent(this, AppService.class).setAction("stop_service_main"));
		}catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Exception 12 " + e, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The file name defaults to timetabledb and is passed as typed to DBAdapter.saveDB. The dialog
	 * closes only if the save does not throw; on failure a toast is shown and the dialog stays
	 * open.
	 */
	private void showSaveBackupDialog() {
		//display Save Backup dialog
		final Dialog save_dialog = new Dialog(this);
		save_dialog.setContentView(R.layout.save_dialog);
		save_dialog.setCancelable(true);
		save_dialog.setTitle(getString(R.string.enter_name));
		TextView backup_path = (TextView)save_dialog.findViewById(R.id.backup_path);
		backup_path.setText(Environment.getExternalStorageDirectory() + "/" + APP_DIRECTORY + "/"); //set backup path
		final EditText savebackup_filename = (EditText)save_dialog.findViewById(R.id.savebackup_filename);
		savebackup_filename.setText("timetabledb"); //set default file
		Button savebackup_button = (Button)save_dialog.findViewById(R.id.savebackup_button);
		savebackup_button.setText(getString(R.string.save)); //set button's lable
		savebackup_button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				//save sqlite database to file
				try {
					DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
					dbAdapter.saveDB(savebackup_filename.getText().toString());
					save_dialog.cancel();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Exception 15 " + e, Toast.LENGTH_LONG).show();	
				}	
			}
		});
		//show dialog
		save_dialog.show();
	}
	
	/**
	 * Reuses the save dialog layout with the button relabelled. After a restore the screen is
	 * refreshed, so the restored entries show without a restart.
	 */
	private void showRestoreDialog() {
		//display Restore dialog
		final Dialog restore_dialog = new Dialog(this);
		restore_dialog.setContentView(R.layout.save_dialog);
		restore_dialog.setCancelable(true);
		restore_dialog.setTitle(getString(R.string.enter_name));
		final EditText savebackup_filename = (EditText)restore_dialog.findViewById(R.id.savebackup_filename);
		savebackup_filename.setText("timetabledb");  //set default file
		TextView backup_path = (TextView)restore_dialog.findViewById(R.id.backup_path); 
		backup_path.setText(Environment.getExternalStorageDirectory() + "/" + APP_DIRECTORY + "/"); //set backup path
		Button savebackup_button = (Button)restore_dialog.findViewById(R.id.savebackup_button);
		savebackup_button.setText(getString(R.string.restore)); //set button's lable
		savebackup_button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try {
					DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
					//restore sqlite database from file
					dbAdapter.restoreDB(savebackup_filename.getText().toString());
					restore_dialog.cancel();
					updateContent();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Exception 16 " + e, Toast.LENGTH_LONG).show();	
				}
			}
		});
		//show dialog
		restore_dialog.show();
	}
	
	/**
	 * Adds a new ad view to the container each time it is called; handleAd calls it at most once
	 * per onCreate.
	 */
	private void setAd() {
		//set first Ad block (general case)
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		adMobView = new AdView(this);  
		LinearLayout ads_container = (LinearLayout)findViewById(R.id.ads_container);
		ads_container.addView(adMobView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //add ad block to UI 
		/*
		 * if Ad clicked, block must not be displayed again until the day of month changes
		 */
		adMobView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Hides the ad at once and records the day of the month, which handleAd checks on
				// later launches.
				adMobView.setVisibility(View.GONE);
				SharedPreferences.Editor editor = app_preferences.edit();
				calendar = Calendar.getInstance();
				editor.putInt("day_ad_clicked", calendar.get(Calendar.DATE));
				editor.commit();	
			}
		});
	}
	/**
	 * Only the day of the month is compared. An ad clicked on the 15th is therefore also
	 * suppressed on the 15th of a later month. The default of 0 never matches a real date (1 to
	 * 31), so an ad shows until the first click.
	 */
	private void handleAd() {
		//check whenever it is allowed to display ad, if so call setAd() - general case
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		calendar = Calendar.getInstance();
		if(app_preferences.getInt("day_ad_clicked", 0) != calendar.get(Calendar.DATE)) {
			setAd();
		}
	}
	
	/**
	 * The change log includes the trial note. It is shown on each launch until OK is pressed,
	 * because only that button stores changes_shown; cancelling with the back key does not.
	 */
	private void showChangeLog() {
		//display change log
		final Dialog changelog_dialog = new Dialog(this);
		changelog_dialog.setContentView(R.layout.changelog_layout);
		changelog_dialog.setCancelable(true); 
		changelog_dialog.setTitle(getString(R.string.log_lable));
		TextView changelog = (TextView)changelog_dialog.findViewById(R.id.changelog);
		changelog.setText(getString(R.string.trial_note) + getString(R.string.changelog));
		Button changelog_ok = (Button)changelog_dialog.findViewById(R.id.changelog_ok);
		changelog_ok.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				//write to application preferences that user saw change log
				SharedPreferences.Editor editor = app_preferences.edit();
				editor.putInt("changes_shown", 1);
				editor.commit();
				changelog_dialog.cancel();	
			}
		});
		//show dialog
		changelog_dialog.show();
	}
	
	/**
	 * Starts the trial at count 1 and records today's day of the month, so that checkTrial counts
	 * only later, different days.
	 */
	private void setTrial() {
		//set application's trial settings
		SharedPreferences.Editor editor = app_preferences.edit();
		calendar = Calendar.getInstance();
		editor.putInt("trial_count", 1);
		editor.putInt("trial_day", calendar.get(Calendar.DAY_OF_MONTH));
		editor.commit();
	}
	
	/**
	 * Raises the count by one when the day of the month differs from the last recorded one.
	 * Several launches on the same day count once, and a launch on the same date number in a later
	 * month does not count. The new count is saved but not copied into the static field.
	 */
	private void checkTrial() {
		//daily trial check
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		calendar = Calendar.getInstance();
		SharedPreferences.Editor editor = app_preferences.edit();
		if(app_preferences.getInt("trial_day", 0) != calendar.get(Calendar.DAY_OF_MONTH)) {
			editor.putInt("trial_day", calendar.get(Calendar.DAY_OF_MONTH));
			editor.putInt("trial_count", trial_count + 1);
			editor.commit();
		}
	}
	
	/**
	 * Uses the change-log title string. The dialog is shown only once, because onCreate stores
	 * count 9 right after calling it.
	 */
	private void showTrialEndDialog() {
		//display advertisement of Plus
		final Dialog trialExpiredDialog = new Dialog(this);
		trialExpiredDialog.setContentView(R.layout.trial_expiration_layout);
		trialExpiredDialog.setCancelable(true); 
		trialExpiredDialog.setTitle(getString(R.string.log_lable));
		TextView link = (TextView)trialExpiredDialog.findViewById(R.id.market_link);
		link.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//start market
				startMarket();
			}
		});
		Button okButton = (Button)trialExpiredDialog.findViewById(R.id.trial_ok_button);
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//cancel dialog
				trialExpiredDialog.cancel();
			}
		});
		trialExpiredDialog.show();	
	}
	
	/**
	 * Opens the store page through a market URI. If no activity can handle it, a toast is shown
	 * instead of crashing.
	 */
	private void startMarket() {
		//start market
		try {
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse("market://details?id=com.garterio.timetableliteplus")));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Exception: unable to start Android Market", Toast.LENGTH_LONG).show();
		}
	}
}
