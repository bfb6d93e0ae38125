/*
 * An activity that draws a timetable as side-by-side day columns, using task rows read through
 * DBAdapter for the week held in displayedWeek. onCreate picks the week from the launching intent
 * and preferences, then drawContent builds the screen. drawContent calls setLimits to find the
 * earliest start and latest end over seven days, sizes one hour to fit the display, and places
 * each task as a TextView whose top margin and height come from its start and end times. The
 * helpers share static state (minTime, maxTime, diHeight, displayedWeek), so setLimits must run
 * before countHours and before any task view is built. The menu toggles the week, saves a JPEG
 * snapshot of the screen, or quits; tapping a column stores its day index in
 * TimeTableLite.dayToShow and finishes.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class TableView extends Activity implements View.OnClickListener {
	
	/**
	 * Task views for each day column, in cursor order; left null when that day has no rows, which
	 * drawContent checks before adding them.
	 */
	static TextView [] viewArray1;
	static TextView [] viewArray2;
	static TextView [] viewArray3;
	static TextView [] viewArray4;
	static TextView [] viewArray5;
	static TextView [] viewArray6;
	static TextView [] viewArray7;
	
	static DBAdapter dbAdapter;
	static Cursor cursor;
	
	/**
	 * Earliest start and latest end found by setLimits, kept as time strings such as "08:30"; both
	 * stay null when no day has a row.
	 */
	static String minTime;
	static String maxTime;
	
	static LinearLayout timeCol;
	static TextView hours;
	static Context appContext;
	
	static RelativeLayout day1_col;
	static RelativeLayout day2_col;
	static RelativeLayout day3_col;
	static RelativeLayout day4_col;
	static RelativeLayout day5_col;
	static RelativeLayout day6_col;
	static RelativeLayout day7_col;
	static RelativeLayout.LayoutParams layoutparams;
	
	static SharedPreferences app_preferences;
	/**
	 * When 1, the week comes from the intent's "week" extra and the week toggle and week toast are
	 * active; when 0, week 1 is always shown.
	 */
	static int week_mode=0;
	/**
	 * Week selector passed to every DBAdapter query; the toggles only swap it between 1 and 2 and
	 * leave other values as they are.
	 */
	static int displayedWeek=3;
	public static int weekend_mode=0;
	
	static Intent intent;
	
	final static String defoultFilename = "TimeTable";
	static FileOutputStream fOut = null;
	static File file = null;
	
	/**
	 * With a 1026-pixel display and ten hours, drawContent sets this to (1026-26)/10 = 100; it
	 * keeps its old value when there are no tasks.
	 */
	static int diHeight=100;// Height of one hour in the table in pixels
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		       
		try{
			appContext = getApplicationContext();
			app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
			weekend_mode = app_preferences.getInt("weekend_mode", 0);	
			intent = getIntent();
			// Because the fields are static, a week_mode or displayedWeek left by an earlier
			// launch is kept unless the intent overrides it.
			week_mode = intent.getIntExtra("week_mode", week_mode);
			if(week_mode==1){
				displayedWeek = intent.getIntExtra("week", displayedWeek);
			}else{
				if(week_mode==0){
					displayedWeek=1;
				}
			}
			
			// check if user switched weeks.
			if(TimeTableLite.switch_weeks!=0){  
				if(displayedWeek==1){
					displayedWeek=2;
				}else{
					if(displayedWeek==2){
						displayedWeek=1;
					}
				}
			}
			
			drawContent();
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv2 "+e, Toast.LENGTH_LONG).show();
		}
	 
	}

	
	
	/**
	 * Rebuilds the whole screen and may run more than once, since the week toggle calls it again;
	 * setContentView discards the views from the previous pass.
	 */
	private void drawContent() {
		
		try{
			if(weekend_mode==1){
				setContentView(R.layout.table_layout_weekend);	
			}else{
				setContentView(R.layout.table_layout);
			}
			
			// Full screen
			getWindow()
			.setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Cleared first because setLimits only narrows these against their current values;
			// stale bounds from the previous week would otherwise stay in force.
			minTime=null;
			maxTime=null;
			setLimits();
				
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
			
			// Divides by countHours only when it is nonzero; with no tasks the previous diHeight
			// is reused.
			if(this.countHours()!=0)
			//  calculating the height of one hour
			diHeight=  (display.getHeight()-26)/this.countHours();
			
			layoutparams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			viewArray1 = createTaskViewArray("day0");
			viewArray2 = createTaskViewArray("day1");
			viewArray3 = createTaskViewArray("day2");
			viewArray4 = createTaskViewArray("day3");
			viewArray5 = createTaskViewArray("day4");
			// Saturday and Sunday columns exist only in the weekend layout, so their arrays and
			// views are touched only in weekend_mode 1.
			if(weekend_mode==1){
				viewArray6 = createTaskViewArray("day5");
				viewArray7 = createTaskViewArray("day6");	
			}
			
			timeCol = (LinearLayout) findViewById(R.id.time_col);
			day1_col = (RelativeLayout) findViewById(R.id.day1_col);
			day2_col = (RelativeLayout) findViewById(R.id.day2_col);
			day3_col = (RelativeLayout) findViewById(R.id.day3_col);
			day4_col = (RelativeLayout) findViewById(R.id.day4_col);
			day5_col = (RelativeLayout) findViewById(R.id.day5_col);
			
			day1_col.setOnClickListener(this);
			day2_col.setOnClickListener(this);
			day3_col.setOnClickListener(this);
			day4_col.setOnClickListener(this);
			day5_col.setOnClickListener(this);
			
			if(weekend_mode==1){
				day6_col = (RelativeLayout) findViewById(R.id.day6_col);
				day7_col = (RelativeLayout) findViewById(R.id.day7_col);
				day6_col.setOnClickListener(this);
				day7_col.setOnClickListener(this);
			}
			
			// One label row per hour, starting at minTime's hour; for minTime "08:10" and maxTime
			// "17:00" this adds rows 8 through 17.
			for(int i=0;i<this.countHours();i++)
				timeCol.addView(this.createHoursView(this.toIntHour(minTime)+i));
			
			if(viewArray1!= null){
				if(viewArray1.length != 0){
					for(int i=0; i< viewArray1.length; i++){
		          		day1_col.addView(viewArray1[i]);
					}
				}
			}
			
			if(viewArray2!= null){
				if(viewArray2.length != 0){
					for(int i=0; i< viewArray2.length; i++){
						day2_col.addView(viewArray2[i]);
					}
				}
			}
			
			if(viewArray3!= null){
				if(viewArray3.length != 0){
					for(int i=0; i< viewArray3.length; i++){
						day3_col.addView(viewArray3[i]);
					}
				}
			}
			
			if(viewArray4!= null){
				if(viewArray4.length != 0){
					for(int i=0; i< viewArray4.length; i++){
						day4_col.addView(viewArray4[i]);
					}
				}
			}
			
			if(viewArray5!= null){
				if(viewArray5.length != 0){
					for(int i=0; i< viewArray5.length; i++){
						day5_col.addView(viewArray5[i]);
					}
				}
			}
			
			if(weekend_mode==1){			
				
				if(viewArray6!= null){
					if(viewArray6.length != 0){
						for(int i=0; i< viewArray6.length; i++){
							day6_col.addView(viewArray6[i]);
						}
					}
				}
				
				if(viewArray7!= null){
					if(viewArray7.length != 0){
						for(int i=0; i< viewArray7.length; i++){
							day7_col.addView(viewArray7[i]);
						}
					}
				}
	
			}
			
			if(week_mode==1){
				if(displayedWeek==1){
					Toast.makeText(appContext, this.getString(R.string.week1), Toast.LENGTH_SHORT).show();
				}else if(displayedWeek==2){
					Toast.makeText(appContext, this.getString(R.string.week2), Toast.LENGTH_SHORT).show();
				}
			}
		
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv in DrawContent "+e, Toast.LENGTH_LONG).show();
		}
	}
	
		
	
	public boolean onCreateOptionsMenu(Menu menu){
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.table_menu, menu);
		return super.onCreateOptionsMenu(menu);
		
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item){
		
		switch (item.getItemId()) {
			
			case R.id.table_quit:
				this.finish();
				
				return true;
			
			case R.id.table_changeweek:
				// Outside week_mode 1 the item does nothing, but it still reports the selection as
				// handled.
				if(week_mode==1){
					if(displayedWeek==1){
						displayedWeek=2;
					}else{
						if(displayedWeek==2){
							displayedWeek=1;
						}
					}
					this.drawContent();
				}
					return true;
				
			case R.id.table_save:
				
				// The dialog is prefilled with the default name; the save button passes whatever
				// the user typed to save and then closes the dialog.
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.file_dialog);
				dialog.setCancelable(true);
				dialog.setTitle(this.getString(R.string.enter_name));
				final EditText fileName = (EditText) dialog.findViewById(R.id.filename_text);
				fileName.setText(defoultFilename);
				
				Button file_save_button = (Button) dialog.findViewById(R.id.file_save);
		        file_save_button.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	save(fileName.getText().toString());
		            	dialog.cancel();
		            }
		        });
		        
		        dialog.show();
		        return true;
		        

			default:
				return super.onOptionsItemSelected(item);
		}
	}


	
	
	@SuppressWarnings("deprecation")
	private void setLimits(){
		
		
		try{
			dbAdapter = new DBAdapter(this.getApplicationContext());
			for(int i=0;i<7;i++){
			cursor = dbAdapter.getMinTime("day"+i,displayedWeek);
				if(minTime==null){
					if(cursor.moveToFirst()){
						minTime=cursor.getString(0);
					}
				}
				else{
					if(cursor.moveToFirst()){
						if(minTime.compareTo(cursor.getString(0))>0){
							minTime=cursor.getString(0);
						}
					}
				}
				cursor.close();
				dbAdapter.close();
		    }
			
			for(int i=0; i<7; i++){
				cursor = dbAdapter.getMaxTime("day"+i,displayedWeek);
				if(maxTime==null){
					if(cursor.moveToLast()){
						maxTime=cursor.getString(0);
					}
				}
				else{
					if(cursor.moveToLast()){
						if(maxTime.compareTo(cursor.getString(0))<0){
							maxTime=cursor.getString(0);
						}
					}
				}
				cursor.close();
				dbAdapter.close();
			}
		
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv3 "+e, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads the first two characters as the hour, so "09:35" gives 9; an empty string gives 0, and
	 * a parse failure shows a toast and also returns 0.
	 */
	private int toIntHour(String time){
		
		
		int t=0;
		try{
			String hour="0";
			if(time.length()!=0)
				hour = time.substring(0, 2);
			t = Integer.valueOf(hour);
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv4 "+e, Toast.LENGTH_LONG).show();
		}
		
		return t;
		
	}
	
	/**
	 * Reads characters 3 and 4 as the minutes, so "09:35" gives 35; the same empty and failure
	 * cases return 0.
	 */
	private int toIntMinutes(String time){
		
		
		int t=0;
		try{
			String minutes="0";
			if(time.length()!=0)
				minutes = time.substring(3, 5);
			t = Integer.valueOf(minutes);	
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv5 "+e, Toast.LENGTH_LONG).show();
		}
		
		return t;
		
	}
	
	
	/**
	 * The span includes both end hours: minTime "08:10" and maxTime "17:40" give 17-8+1 = 10. It
	 * returns 0 only when both bounds are null.
	 */
	private int countHours(){
		
		if (maxTime == null & minTime == null){
			return 0;
		}
		return (this.toIntHour(maxTime)-this.toIntHour(minTime)+1);	 
	}
	
	
	/**
	 * Builds one hour label of height diHeight, with the hour zero-padded to two digits; even
	 * hours get a light gray background so the rows alternate.
	 */
	private TextView createHoursView(int hour){
		
		
		TextView h = new TextView(getApplicationContext());
		
		try{
			// set  the hour .
			h.setHeight(diHeight);
			h.setGravity(Gravity.CENTER);
			String s="";
			if(hour<10)
				s="0"+hour;
			else
				s=""+hour;
			if(hour%2==0)
				h.setBackgroundColor(Color.parseColor("#EEEEEE"));
			
			h.setText(s);
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv6 "+e, Toast.LENGTH_LONG).show();
		}
		
		return h;
		
	}
	
	
	/**
	 * Packs a time into hour*100+minutes, so "09:35" becomes 935; parseHour and parseMinutes below
	 * split it back into 9 and 35.
	 */
	private int toInt(String time){
		
		
		int x=0;
		try{
			int hour= this.toIntHour(time);
			int minutes = this.toIntMinutes(time);
			x= hour*100+minutes;	
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv7 "+e, Toast.LENGTH_LONG).show();
		}
		
		return x;
		
	}
	
	
	private int parseHour(int x){
		
		
		return x/100;
		
	}
	
	private int parseMinutes(int x){
		
		
		return x-(x/100)*100;
		
	}

	
	/**
	 * Offset in pixels from minTime, with minutes rounded down to 5-minute steps of diHeight/12
	 * each. With diHeight 100 the step is 8; for start 09:35 and minTime 08:10 this is
	 * (900+7*8)-(800+2*8) = 956-816 = 140.
	 */
	private int computeMargin(String startTime){
		
		int mg=0;
		try{
			mg=this.parseHour(this.toInt(startTime))*diHeight+(this.parseMinutes(this.toInt(startTime)))/5*(diHeight/12)-(this.parseHour(this.toInt(minTime))*diHeight + (this.parseMinutes(this.toInt(minTime)))/5*(diHeight/12));  
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv8 "+e, Toast.LENGTH_LONG).show();
		}
		
		return mg;
		
	}
	
	
	/**
	 * Unlike computeMargin, only minTime's whole hour is subtracted, so tasks line up with hour
	 * labels that begin at that hour. For 09:35 with minTime 08:10 the result is 956-800 = 156.
	 */
	private int computeMarginTop(String startTime){
		
		int mTop=0;
		try{
			mTop = this.parseHour(this.toInt(startTime))*diHeight+(this.parseMinutes(this.toInt(startTime)))/5*(diHeight/12)-(this.parseHour(this.toInt(minTime))*diHeight);
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv9 "+e, Toast.LENGTH_LONG).show();
		}
		
		return mTop;
		
	}
	 
	
	/**
	 * The minTime terms cancel, leaving only the span: 09:35 to 10:50 gives (1080-816)-(956-816) =
	 * 124 pixels with diHeight 100.
	 */
	private int computeHeight(String startTime,String endTime){
	
		
		int H= 0;
		try{
			H =	this.computeMargin(endTime)-this.computeMargin(startTime);
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv10 "+e, Toast.LENGTH_LONG).show();
		}
		
		return H;
		
	}
	
	
	/**
	 * Column 0 of the task row is the label, 1 the color name, 2 the start and 3 the end; the view
	 * fills the column width and is pushed down by its top margin.
	 */
	private TextView prepareTaskView(String task, String color, String startTime, String endTime){
		
		
		TextView taskView=new TextView(getApplicationContext());
		
		try{
			taskView.setGravity(Gravity.CENTER);	
			taskView.setText(task);
			taskView.setTextColor(Color.parseColor("#808080"));
			taskView.setBackgroundDrawable(this.initBg(color));
			taskView.setHeight(this.computeHeight(startTime, endTime));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, this.computeMarginTop(startTime) , 0, 0);
		    taskView.setLayoutParams(lp);
		}catch(Exception e){
			Toast.makeText(appContext, "Exception tv11 "+e, Toast.LENGTH_LONG).show();
		}
		
		return taskView;
		
	}
	
	
	/**
	 * Returns null rather than an empty array when the day has no tasks for displayedWeek, and one
	 * view per row otherwise, sized by getCount.
	 */
	private TextView[] createTaskViewArray(String day) {
		
		
		TextView[] viewArray=null; 
		dbAdapter = new DBAdapter(this.getApplicationContext());
		cursor = dbAdapter.getTableTasks(day,displayedWeek);
		if(cursor.moveToFirst()){
			viewArray = new TextView[cursor.getCount()];
		}
		
		if(cursor.moveToFirst()){ 
			int i=0;
			   do{
			     viewArray[i] = this.prepareTaskView(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
			     i++;
			   }while(cursor.moveToNext());  
		}
		cursor.close();
		dbAdapter.close();		
	return viewArray;
	}
	
	/**
	 * Matches the stored color name without regard to case; any name not listed falls back to the
	 * white background.
	 */
	private Drawable initBg(String color){
		
		if(color.compareToIgnoreCase("white")==0){
			return appContext.getResources().getDrawable(R.drawable.whitep);
		}else{
			if(color.compareToIgnoreCase("broun")==0){
				return appContext.getResources().getDrawable(R.drawable.brounp);
			}else{
				if(color.compareToIgnoreCase("red")==0){
					return appContext.getResources().getDrawable(R.drawable.redp);
				}else{
					if(color.compareToIgnoreCase("lightred")==0){
						return appContext.getResources().getDrawable(R.drawable.lightredp);
					}else{
						if(color.compareToIgnoreCase("pink")==0){
							return appContext.getResources().getDrawable(R.drawable.pinkp);
						}else{
							if(color.compareToIgnoreCase("orange")==0){
								return appContext.getResources().getDrawable(R.drawable.orangep);
							}else{
								if(color.compareToIgnoreCase("lightorange")==0){
									return appContext.getResources().getDrawable(R.drawable.lightorangep);
								}else{
									if(color.compareToIgnoreCase("lightyellow")==0){
										return appContext.getResources().getDrawable(R.drawable.lightyellowp);
									}else{
										if(color.compareToIgnoreCase("yellow")==0){
											return appContext.getResources().getDrawable(R.drawable.yellowp);
										}else{
											if(color.compareToIgnoreCase("lightgreen")==0){
												return appContext.getResources().getDrawable(R.drawable.lightgreenp);
											}else{
												if(color.compareToIgnoreCase("green")==0){
													return appContext.getResources().getDrawable(R.drawable.greenp);
												}else{
													if(color.compareToIgnoreCase("lightblue")==0){
														return appContext.getResources().getDrawable(R.drawable.lightbluep);
													}else{
														if(color.compareToIgnoreCase("blue")==0){
															return appContext.getResources().getDrawable(R.drawable.bluep);
														}else{
															if(color.compareToIgnoreCase("darkblue")==0){
																return appContext.getResources().getDrawable(R.drawable.darkbluep);
															}else{
																if(color.compareToIgnoreCase("gray")==0){
																	return appContext.getResources().getDrawable(R.drawable.grayp);
																}else{
																	if(color.compareToIgnoreCase("darkgreen")==0){
																		return appContext.getResources().getDrawable(R.drawable.darkgreenp);
																	}else{
																		if(color.compareToIgnoreCase("darkred")==0){
																			return appContext.getResources().getDrawable(R.drawable.darkredp);
																		}else{
																			if(color.compareToIgnoreCase("darkyellow")==0){
																				return appContext.getResources().getDrawable(R.drawable.darkyellowp);
																			}else{
																				if(color.compareToIgnoreCase("hardpink")==0){
																					return appContext.getResources().getDrawable(R.drawable.hardpinkp);
																				}else{
																					if(color.compareToIgnoreCase("viola")==0){
																						return appContext.getResources().getDrawable(R.drawable.violap);
																					}else{
																						return appContext.getResources().getDrawable(R.drawable.whitep);
																					}
																				}
																				}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
				
		}
	}
	
	
	/**
	 * Captures the root view's drawing cache as a bitmap of the whole window and writes it at JPEG
	 * quality 100 to TimeTableLite/<name>.jpeg on external storage. The image is then registered
	 * with MediaStore.
	 */
	private void save(String filename) {
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap bitmap = rootView.getDrawingCache();
		
		if(bitmap!=null){
			
			File root = new File(Environment.getExternalStorageDirectory()+"/TimeTableLite/");
			root.mkdirs();
			// An existing file with this name is overwritten, because createNewFile does not fail
			// on an existing file and FileOutputStream truncates it.
			file = new File(root,filename+".jpeg");
			
			try {
				file.createNewFile();
				fOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
				
				MediaStore.Images.Media
				.insertImage(getContentResolver(), file.getAbsolutePath(),
						file.getName(), file.getName());
				
				
					Toast.makeText(appContext, this.getString(R.string.savedin)+" "+root, Toast.LENGTH_SHORT).show();
			} catch (Exception ioe) {
					// A failed save closes the stream too, so the file is not left open.
					try { if (fOut != null) fOut.close(); } catch (Exception e) {}
					Toast.makeText(appContext, this.getString(R.string.notsaved), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(appContext, this.getString(R.string.notsaved), Toast.LENGTH_SHORT).show();
		}
		
		// Turning the cache off again releases the captured bitmap, so the next save draws the
		// screen afresh.
		rootView.setDrawingCacheEnabled(false);
	}




	/**
	 * Matches the tapped view against each column by identity and maps day1_col to day7_col onto
	 * indices 0 to 6. Day 6 and 7 columns respond only in weekend mode, where they get this
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		if(v==findViewById(R.id.day1_col)){
				TimeTableLite.dayToShow=0;
				this.finish();
		}else if(v==findViewById(R.id.day2_col)){
			TimeTableLite.dayToShow=1;
			this.finish();
		}else if(v==findViewById(R.id.day3_col)){
			TimeTableLite.dayToShow=2;
			this.finish();
		}else if(v==findViewById(R.id.day4_col)){
			TimeTableLite.dayToShow=3;
			this.finish();
		}else if(v==findViewById(R.id.day5_col)){
			TimeTableLite.dayToShow=4;
			this.finish();
		}else if(v==findViewById(R.id.day6_col)){
			TimeTableLite.dayToShow=5;
			this.finish();
		}else if(v==findViewById(R.id.day7_col)){
			TimeTableLite.dayToShow=6;
			this.finish();
		}
		
	}
	
	
}
