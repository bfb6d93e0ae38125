/*
 * Lists dated task entries from the seven per-weekday tables, sorted by date, with each row
 * labelled by its weekday name. setContent asks DBAdapter.getDates for each "dayN" table, merges
 * the cursors, and copies every row into a string map. It then sorts the maps by their dd.MM.yyyy
 * date and binds them through a SimpleAdapter. onActivityResult reruns setContent after AddTask or
 * UpdateTask returns, so the list reflects their changes. Tapping a row turns its date into a
 * Monday-based day index and opens UpdateTask with that row's id; all state sits in static fields
 * shared by these methods.
 */
package com.garterio.timetablelite;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TasksCalendar extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	static Button add_button;
	static Button return_button;
	
	static Cursor cursor;
	static DBAdapter dbAdapter;
	static ListView list;
	
	static SimpleAdapter listAdapter;
	static HashMap<String, String> map;
	static ArrayList<HashMap<String, String>> mylist;
	
	/**
	 * Set in onItemClick and sent as the "id" and "cDay" extras; being static, they keep their
	 * last values across taps.
	 */
	static int itemID;
	static int itemDay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.task_calendar);
		
		setContent();
		
		add_button = (Button) findViewById(R.id.task_calendar_add_button);
		return_button = (Button) findViewById(R.id.task_calendar_return_button);
		
		add_button.setOnClickListener(this);
		return_button.setOnClickListener(this);
		
	}
	
	private void setContent(){
		
		//Init of list WgT
		list = null;
		list=getListView();
		list.setDivider(null);
		list.setCacheColorHint(0);
		list.setScrollingCacheEnabled(false);
		list.setOnItemClickListener(this);
		
		//Init of DB Adapter and execution of different DB methods
		dbAdapter = new DBAdapter(getApplicationContext());
		// One cursor per weekday table, day0 to day6. MergeCursor walks them in that order, so the
		// rows are grouped by table and only become date-ordered after the sort below.
		Cursor[] cursorArray = new Cursor[7];
		for(int i=0; i<7; i++){
			cursorArray[i] = dbAdapter.getDates("day" + i);	
		}
		MergeCursor mCursor = new MergeCursor(cursorArray);
		
		//Init of ArrayList to store data
		mylist = new ArrayList<HashMap<String, String>>();
			
		
		//To fill ArrayList list with HashMap object
		if(mCursor.moveToFirst()){
			do{
				map = new HashMap<String, String>();
				
				// Column 8 holds the date string in dd.MM.yyyy form, which the getDate* parsers
				// below expect; column 5 is the row id used when editing.
				map.put("day", getDayOfWeek(mCursor.getString(8)));
				map.put("date", mCursor.getString(8));
				map.put("task", mCursor.getString(0));
				map.put("additions", mCursor.getString(1));
				map.put("place", mCursor.getString(2));				
				map.put("startTime", mCursor.getString(3));
				map.put("endTime", mCursor.getString(4));
				map.put("prof", mCursor.getString(6));
				map.put("id", String.valueOf(mCursor.getInt(5)));
						
		        mylist.add(map);
			}while(mCursor.moveToNext());
		}else{
			// With no rows at all, a help toast is shown and mylist stays empty.
			Toast.makeText(this, getString(R.string.help2), Toast.LENGTH_LONG).show();
		}
		
		// Cursor and adapter are closed here, which is why every row was first copied into plain
		// maps for the adapter.
		mCursor.close();
		dbAdapter.close();
		
		// Rows from different weekday tables are interleaved into one ascending order by year,
		// then month, then day.
		Collections.sort(mylist, new SortArray());
		
		// map is static, so it is non-null whenever this or an earlier call of setContent read at
		// least one row.
		if(map != null){
			//Init of SimpleAdapter using my layout, String[] and int[] to formate data
	        listAdapter = new SimpleAdapter(getApplicationContext(), mylist, R.layout.cal_list_item,
	                new String[]{"day","date","task","additions", "place", "startTime", "endTime", "prof"},
	                new int[]{R.id.day_cell, R.id.date_cell,R.id.task_cell, R.id.add_cell ,R.id.place_cell, R.id.start_time_cell,
	        		R.id.end_time_cell, R.id.prof_cell});
	        
	        //To show all in ListActivity List
	        list.setAdapter(listAdapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Identifies the button by comparing the clicked view with the view found by id.
		if(v == findViewById(R.id.task_calendar_return_button)){
	    	finish();
	    }
	    else if (v == findViewById(R.id.task_calendar_add_button)) {
	    	// Request code 321; onActivityResult ignores the code, so any return from AddTask
	    	// reloads the list.
	    	startActivityForResult(
	    		new Intent().setClass(this, AddTask.class).putExtra("day", 7).putExtra("week", 4), 321);
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads regardless of request or result code, so a cancelled edit also rebuilds the
		// list.
		setContent();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(mylist!=null){
			HashMap<String, String> idMap = mylist.get(position);
			itemID = Integer.valueOf(idMap.get("id"));
			
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based, so month 03 from the string becomes index 2.
			cal.set(getDateYear(idMap.get("date")), getDateMonth(idMap.get("date")) - 1, getDateDay(idMap.get("date")));
			// Date.getDay counts Sunday as 0, and this remaps to a Monday-first index with Sunday
			// as 6, matching the "dayN" table suffix; Wednesday 3 becomes 2.
			switch (cal.getTime().getDay()){
		        case 0:
		        	itemDay = 6;
		        	break;
		        case 1:
		        	itemDay = 0;
		        	break;
		        case 2:
		        	itemDay = 1;
		        	break;
		        case 3:
		        	itemDay = 2;
		        	break;
		        case 4:
		        	itemDay = 3;
		        	break;
		        case 5:
		        	itemDay = 4;
		        	break;
		        case 6:
		        	itemDay = 5;
		        	break;
		    }
		}
		
		// Request code 322; position is passed as "itemNumber" and refers to the sorted mylist
		// order, not to database order.
		startActivityForResult(
    		new Intent().setClass(this, UpdateTask.class)
    		.putExtra("cDay", itemDay)
    		.putExtra("cWeek", 4)
    		.putExtra("itemNumber", position)
    		.putExtra("id", itemID),322
    	);
		
	}
	
	/**
	 * Compares the date strings numerically field by field, because comparing dd.MM.yyyy as text
	 * would order by day before year.
	 */
	public class SortArray implements Comparator<HashMap<String, String>> {   
		  
        @Override   
        public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {   
              
            String s1 = o1.get("date");   
            String s2 = o2.get("date");   
            
             // An empty date parses to 0 in every field, so such rows sort ahead of dated rows.
             if(getDateYear(s1) > getDateYear(s2)) return 1;   
             else if(getDateYear(s1) < getDateYear(s2)) return -1;
             else if(getDateMonth(s1) > getDateMonth(s2)) return 1;
             else if(getDateMonth(s1) < getDateMonth(s2)) return -1;
	         else if(getDateDay(s1) > getDateDay(s2)) return 1;   
	         else if(getDateDay(s1) < getDateDay(s2)) return -1;     
	         else 
	        	 return 0;    
        }   
    } 
	
	/**
	 * Reads fixed positions of dd.MM.yyyy: characters 0–1 are the day, 3–4 the month and 6–9 the
	 * year. An empty string yields 0, and a non-empty string shorter than 10 characters makes
	 * substring throw.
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
	 * Maps the Calendar weekday to string resources tab1 to tab7, with Monday as tab1 and Sunday
	 * as tab7; the date is parsed the same way as in onItemClick.
	 */
	private String getDayOfWeek(String date){
		String day = "";
		Calendar calendar = Calendar.getInstance();
		calendar.set(getDateYear(date),getDateMonth(date) - 1,getDateDay(date));
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch(dayOfWeek){
			case Calendar.SUNDAY:
				day = getString(R.string.tab7);
				break;
			case Calendar.MONDAY:
				day = getString(R.string.tab1);
				break;
			case Calendar.TUESDAY:
				day = getString(R.string.tab2);
				break;
			case Calendar.WEDNESDAY:
				day = getString(R.string.tab3);
				break;
			case Calendar.THURSDAY:
				day = getString(R.string.tab4);
				break;
			case Calendar.FRIDAY:
				day = getString(R.string.tab5);
				break;
			case Calendar.SATURDAY:
				day = getString(R.string.tab6);
				break;
		}
		return day;
	}
	
}
