package com.garterio.timetablelite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class VibroService extends BroadcastReceiver {
    static final int NORMAL = 2;
    static final int VIBRATE = 1;
    static final int SILENT = 0;
    
    static DBAdapter dbAdapter;
    static Cursor cursor;
    static int week=1; 
    static int week_mode=0;
    static int mode = NORMAL; 
    static int mode_enabled = NORMAL; 
    private static Context context;
    static SharedPreferences app_preferences;
    static SharedPreferences.Editor editor;
    
    @Override
    public void onReceive(Context context, Intent intent) {
          VibroService.context = context; 
          app_preferences = PreferenceManager.getDefaultSharedPreferences(VibroService.context);
    	  if ( app_preferences.getInt( "auto_vibro_mode", 0 ) == 1 )
    		  setMode( VIBRATE, app_preferences.getInt( "mode_enabled", mode_enabled ) );
    	  else
    	  if ( app_preferences.getInt( "auto_silent_mode", 0 ) == 1 )
    		  setMode( SILENT, app_preferences.getInt( "mode_enabled", mode_enabled ) );
    } 
        
    public boolean isIn() {
    	/* Set scheme */
    	app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	week_mode = app_preferences.getInt( "week_mode", week_mode );
    	if ( week_mode != 0 )
    		week = getWeek();
    	else
    		week = 1;
    	/* If absolutely switch flag is setted, reverse one, two weeks scheme */
    	if ( TimeTableLite.switch_weeks != 0 )
    		if ( week == 1 )
    			week = 2;
    		else
    			if ( week == 2 )
    				week = 1;
    	/*    Set scheme    */
    	
    	/* Get data from DB table */
        dbAdapter = new DBAdapter(context);
        /*      today = "day0" and it is monday      */
        cursor = dbAdapter.getWidgetTasks("day" + getDay(), week);
		String current_time = getHours() + ":" + getMinutes();  
		Boolean in = false;
        /*                           Check timetable                        */
		if (cursor.moveToFirst()) {
	         do {
				/* A dated task (week "4") counts only on its own date */
				if ( current_time.compareToIgnoreCase(cursor.getString(2)) >= 0 
						&& 
					 current_time.compareToIgnoreCase(cursor.getString(3)) < 0
						&&
					 ( cursor.getString(4).compareToIgnoreCase("4") != 0 || NotificationService.isRightDate(cursor.getString(5)) ) ) 
				{
					in = true;
				}
	        } while (cursor.moveToNext());
		}
        
		cursor.close();
        dbAdapter.close(); 
		return in;
    } 
    
    private void setMode ( int mode, int enabled ) {
    	editor = app_preferences.edit(); 
    	/*  If vibro auto mode is enabled */
    	if ( mode == VIBRATE ) {
    		/* If in timetable */
    		if ( isIn() ) {
    			/* If vibro mode isn't enabled, enable it */
    			if ( getCurrentMode() != VIBRATE && enabled != VIBRATE  ) { 
    		    	setVibroMode();
    		    	editor.putInt( "mode_enabled", VIBRATE);
    		    	editor.commit();
    			}
    		}
    		else {	/* Else restore normal mode */
    			/* If vibro mode is enable then disable it and restore normal mode */
    			if ( getCurrentMode() != NORMAL  && enabled != NORMAL ) { 
    				setNormalMode();
    			}
    			/* If current mode set automaticlly, set and save this mode */
    			if ( enabled != NORMAL ) {
    		    	editor.putInt( "mode_enabled", NORMAL);
    		    	editor.commit();
    			}
    		}
    	} else
    	/*  If silent auto mode is enabled */
        if ( mode == SILENT ) {
    		/* If in timetable */
    		if ( isIn() ) {
    			/* If silent mode isn't enabled, enable it */
    			if ( getCurrentMode() != SILENT && enabled != SILENT ) { 
    		    	setSilentMode();
    		    	editor.putInt( "mode_enabled", SILENT );
    		    	editor.commit();
    			}
    		}
    		else {	/* Else restore normal mode */
    			/* If silent mode is enable then disable it and restore normal mode */
    			if ( getCurrentMode() != NORMAL && enabled != NORMAL ) { 
    				setNormalMode();
    			}
    			/* If current mode set automaticlly, set and save this mode */
    			if ( enabled != NORMAL ) {
    		    	editor.putInt( "mode_enabled", NORMAL);
    		    	editor.commit();
    			}
    		}
    	}
    }
    
	 /*************************************************************
	  ***					   SYSTEM METHODS:					***
	  ***						- getDay						      ***
	  ***						- getHours						  ***
	  ***						- getMinutes					  ***
	  ***						- getWeek						 ***
	  ***						- getCurrentMode				  ***
	  ***						- setVibroMode					 ***
	  ***						- setSilentMode					 ***
	  ***						- setNormalMode					 ***
	  ***						    			  				 ***
	  *************************************************************/

	  public int getCurrentMode() {
		AudioManager mAudio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
		return mAudio.getRingerMode();
	  }
	  
	  public void setVibroMode() {
		AudioManager mAudio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
		mAudio.setRingerMode( AudioManager.RINGER_MODE_VIBRATE );
	  }
	  
	  public void setSilentMode() {
		AudioManager mAudio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
		mAudio.setRingerMode( AudioManager.RINGER_MODE_SILENT );
	  }
	  
	  public void setNormalMode() {
		AudioManager mAudio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
		mAudio.setRingerMode( AudioManager.RINGER_MODE_NORMAL );
	  }
	  
	  public String getHours() {
		  final Calendar c = Calendar.getInstance();
		  if ( c.get(Calendar.HOUR_OF_DAY) < 10 )
			  return "0" + c.get(Calendar.HOUR_OF_DAY);
		  else
			  return "" + c.get(Calendar.HOUR_OF_DAY);
	  }
	  
	  public String getMinutes() {
		  final Calendar c = Calendar.getInstance();
		  if ( c.get(Calendar.MINUTE) < 10 )
			  return "0" + c.get(Calendar.MINUTE);
		  else
			  return "" + c.get(Calendar.MINUTE);
	  }
	  
	  public int getWeek() {
		  final Calendar c = Calendar.getInstance();
		  c.setMinimalDaysInFirstWeek(4);
		  c.setFirstDayOfWeek(Calendar.MONDAY);
		  if ( ( c.get(Calendar.WEEK_OF_YEAR)%2 ) == 0 )
			  return 2;
		  else
			  return 1;
	  }
	  
	  public int getDay() {
		  final Calendar c = Calendar.getInstance();
		  int r = 0;
		  switch(c.get(Calendar.DAY_OF_WEEK)) {
		  case Calendar.SATURDAY: r = 5; 	/* saturday */
 		  break;
		  case Calendar.FRIDAY: r = 4;	/* friday */
		  break;
		  case Calendar.THURSDAY: r = 3;
		  break;
		  case Calendar.WEDNESDAY: r = 2;
		  break;
		  case Calendar.TUESDAY: r = 1;
		  break;
		  case Calendar.MONDAY: r = 0;	/* monday */
		  break;
		  case Calendar.SUNDAY: r = 6;	/* sunday */
		  }
		  return r;
	  }
	  
	/*************************************************************
	  ***					 END OF SYSTEM METHODS              ***
	  *************************************************************/
}
