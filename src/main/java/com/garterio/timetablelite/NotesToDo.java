/*
 * Hosts two tabs, a to-do list and the notes list, under a header with today's weekday and date. A
 * tab change records the chosen tab in the static tabToShow and refreshes that tab by calling
 * setContent on a fresh content object; onCreate reopens whichever tab was last recorded. On the
 * notes tab the add button opens a dialog that inserts a note. On the to-do tab it only shows a
 * hint.
 */
package com.garterio.timetablelite;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class NotesToDo extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener
{
	static TextView lable;
	static Button addButton;
	static Button returnButton;
	/**
	 * Static, so the last chosen tab outlives this activity and is restored by the next onCreate;
	 * 0 is the to-do tab and 1 the notes tab.
	 */
	static int tabToShow = 0;
	static Context appContext;
	static DBAdapter dbAdapter;
	static EditText note_name;
	static EditText note_text;
	static EditText note_content;
	static final String TAB1 = "tab1";
	static final String TAB2 = "tab2";
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Must be set before setupTab, since createTabView inflates the tab indicators with this
        // context.
        appContext = this.getApplicationContext();
        setContentView(R.layout.notes_todo);
        setupTab();
        this.getTabHost().setOnTabChangedListener(this);
        addButton = (Button) findViewById(R.id.todo_add_button);
    	addButton.setOnClickListener(this);
    	returnButton = (Button) findViewById(R.id.todo_return_button);
    	returnButton.setOnClickListener(this);
    	lable = (TextView) findViewById(R.id.lable);
    	getTabHost().setCurrentTab(tabToShow);
    	lable.setText(getString(R.string.today)+" "+getCurrentDayOfWeekString()+" "+getCurrentDate());
    	updateContent();
    }
    
    /**
     * Content objects are built here with new rather than started as activities; for the notes tab
     * this works because NotesContent.setContent reads only static fields.
     */
    private void updateContent()
    {
    	if (tabToShow == 0)
    	{
    		ToDoContent todoContent = new ToDoContent();
    		todoContent.setContent();
    	} else if (tabToShow == 1)
    	{
    		NotesContent notesContent = new NotesContent();
    		notesContent.setContent();
    	}
    }
    
	@Override
	public void onClick(View v) 
	{
		// Buttons are told apart by comparing the clicked view with the found one by identity.
		if (v == findViewById(R.id.todo_add_button))
		//===========================================================Write Note========================================
		{
			if (getTabHost().getCurrentTab() == 1)
			{
				final Dialog add_note_dialog = new Dialog(this);
				add_note_dialog.setContentView(R.layout.add_note_dialog);
				add_note_dialog.setCancelable(true);
				add_note_dialog.setTitle(getString(R.string.addnote));
					note_name = (EditText)add_note_dialog.findViewById(R.id.notename_text);
					note_text = (EditText)add_note_dialog.findViewById(R.id.notetext_text);
			 		Button save_button_notes = (Button)add_note_dialog.findViewById(R.id.save_button_notes);
			 		save_button_notes.setOnClickListener(
			 				new View.OnClickListener() 
			 				{
								@Override
								public void onClick(View v) 
								{
									dbAdapter = new DBAdapter(NotesToDo.this);
									SQLiteDatabase db = dbAdapter.getWritableDatabase();
									ContentValues cv = new ContentValues();
									cv.put(DBAdapter.NOTE_1, note_name.getText().toString());
									cv.put(DBAdapter.NOTE_2, note_text.getText().toString());
									// The note gets a new _id from the autoincrement key, and the
									// notes list is ordered by that id, so the new note appears
									// last.
									db.insert("notes", null, cv);
									db.close();
									// Refreshes whichever tab tabToShow records, which is the
									// notes tab once that tab was last selected.
									updateContent();
									add_note_dialog.cancel();
								}
			 				});
			 		Button cancel_button_notes = (Button)add_note_dialog.findViewById(R.id.cancel_button_notes);
			 		cancel_button_notes.setOnClickListener(
			 				new View.OnClickListener() 
			 				{
								@Override
								public void onClick(View v) 
								{
									add_note_dialog.cancel();
								}
			 				});
			 	add_note_dialog.show();
			} else if (getTabHost().getCurrentTab()==0)
				Toast.makeText(getApplicationContext(), getString(R.string.help3), Toast.LENGTH_SHORT).show();
		//=========================================================================================================Return Button
		}else if (v == findViewById(R.id.todo_return_button))
		finish();
	}
	
	@Override
	public void onTabChanged(String tabId) 
	{
		// Tab ids are compared ignoring case; an id matching neither leaves tabToShow unchanged
		// but still triggers a refresh.
		if (tabId.compareToIgnoreCase(TAB1) == 0)
		    tabToShow = 0;
		else if (tabId.compareToIgnoreCase(TAB2) == 0)
			tabToShow = 1;
		updateContent();
	}
	
	
	/** Try to setup tabWidget */
	private void setupTab() 
	{
		// A failure while adding tabs is shown as a long Toast instead of ending onCreate, which
		// then goes on with whatever tabs were added.
		try 
		{
			// Setup first tab
			TabHost.TabSpec tab1 = getTabHost().newTabSpec(TAB1)
					.setIndicator(createTabView(getString(R.string.todo_tab)))
					.setContent(new Intent(this, ToDoContent.class));
			getTabHost().addTab(tab1);
			
			// Setup second tab
			TabHost.TabSpec tab2 = getTabHost().newTabSpec(TAB2)
					.setIndicator(createTabView(getString(R.string.notes_tab)))
					.setContent(new Intent(this, NotesContent.class));
			getTabHost().addTab(tab2);
		} catch (Exception e) 
		{
		   Toast.makeText(getApplicationContext(), "Exception in NAH setupTab() "+e, Toast.LENGTH_LONG).show();
		}
	}
	
	public View createTabView(String label) 
	{
		final View view = LayoutInflater.from(appContext).inflate(R.layout.tabs_bg, null);
		TextView text = (TextView) view.findViewById(R.id.tabsText);
		text.setText(label);
		return view;
	}
	
	//utility
	private String getCurrentDate()
	{
		String date = "";
		Calendar c = Calendar.getInstance();
		// Builds dd.MM.yyyy with zero padding: day 5 in month index 2 gives "05.03." followed by
		// the year, since Calendar months count from 0.
		if (c.get(Calendar.DAY_OF_MONTH)<10)
			date = "0"+c.get(Calendar.DAY_OF_MONTH)+".";
		else date = c.get(Calendar.DAY_OF_MONTH)+".";
		if ((c.get(Calendar.MONTH)+1)<10)
			date += "0"+(c.get(Calendar.MONTH)+1)+".";
		else date += (c.get(Calendar.MONTH)+1)+".";
		date += c.get(Calendar.YEAR);
		return date;
	}
	
	private String getCurrentDayOfWeekString()
	{
		String tmpDay = "";
		Calendar c = Calendar.getInstance();
		//The constants of DAY_OF_WEEK are SUNDAY = 1, MONDAY = 2, TUESDAY = 3, WEDNESDAY = 4, THURSDAY = 5, FRIDAY = 6, SATURDAY = 7.  
		switch(c.get(Calendar.DAY_OF_WEEK))
		{
			// Day strings are numbered from Monday, so Sunday takes day7 and Monday day1.
			case Calendar.SUNDAY:
			tmpDay = appContext.getString(R.string.day7);
			break;
			case Calendar.MONDAY:
			tmpDay = appContext.getString(R.string.day1);
			break;
			case Calendar.TUESDAY:
			tmpDay = appContext.getString(R.string.day2);
			break;
			case Calendar.WEDNESDAY:
			tmpDay = appContext.getString(R.string.day3);
			break;
			case Calendar.THURSDAY:
			tmpDay = appContext.getString(R.string.day4);
			break;
			case Calendar.FRIDAY:
			tmpDay = appContext.getString(R.string.day5);
			break;
			case Calendar.SATURDAY:
			tmpDay = appContext.getString(R.string.day6);
			break;
		}
		return tmpDay;
	}
    
}
