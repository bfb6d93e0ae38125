/*
 * Shows the stored notes as a list and lets a tapped note be edited or deleted through a dialog.
 * setContent reads every row of the notes table into maps and binds them to the list. It works
 * only on static fields, so it can run on a fresh instance as long as some instance's onCreate has
 * already stored the ListView and context. A tap maps the list position back to the note's _id and
 * keeps it in itemID. The dialog buttons then write through a new DBAdapter and call setContent to
 * rebuild the list.
 */
package com.garterio.timetablelite;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesContent extends ListActivity implements AdapterView.OnItemClickListener
{
	static HashMap<String, String> map; 
	static ArrayList<HashMap<String, String>> mylist;
	static DBAdapter dbAdapter;
	static Cursor cursor;
	static ListView list;
	static SimpleAdapter listAdapter; 
	static EditText note_name;
	static EditText note_text;
	static EditText note_content;
	static Context appContext;
	/**
	 * Set on each tap and read later by the edit and delete buttons of that tap's dialog.
	 */
	static int itemID;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        appContext = this.getBaseContext();
        list = null;
    	list = this.getListView();
    	list.setDivider(null);
    	list.setCacheColorHint(0);//for illumination
    	list.setScrollingCacheEnabled(false);
    	list.setOnItemClickListener(this);
    }
    
    public void setContent()
    {
    	dbAdapter = new DBAdapter(appContext);
		cursor = dbAdapter.getNotes();
        mylist = new ArrayList<HashMap<String, String>>();
        if (cursor.moveToFirst())
        {
        	list.setVisibility(View.VISIBLE);
        	do{
            	map = new HashMap<String, String>();
			    // Column 0 is the note's title and column 1 its text, in the order getNotes
			    // requests them.
			    map.put("name", cursor.getString(0));
			    map.put("text", cursor.getString(1));
			    mylist.add(map);
            } while (cursor.moveToNext());
            if (map != null)
            {
			    listAdapter = new SimpleAdapter(appContext, mylist, R.layout.note,
				            new String[]{"name", "text"},
				            new int[]{R.id.note_lable, R.id.note_text});
			    list.setAdapter(listAdapter);
            }
        }
		else 
		{
			// With no notes the list is hidden rather than emptied, so the adapter from the last
			// filled pass stays attached.
			list.setVisibility(View.GONE);
			Toast.makeText(appContext, appContext.getString(R.string.help1), Toast.LENGTH_LONG).show();//for empty
		}
		cursor.close();
		dbAdapter.close();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
 		final Dialog note_dialog = new Dialog(this);
		note_dialog.setContentView(R.layout.note_dialog);
		note_dialog.setCancelable(true);
		note_content = (EditText)note_dialog.findViewById(R.id.note_content);
		dbAdapter = new DBAdapter(this);
		Cursor cur = dbAdapter.getNotes();
		// getNotes sorts by _id, the same order setContent used, so the tapped position lands on
		// the same note; column 2 holds its _id.
		cur.moveToPosition(position);
		Cursor cursor = dbAdapter.getNote(cur.getInt(2));//id in db
		itemID = cur.getInt(2);
		if (cursor.moveToFirst())
		{
				note_dialog.setTitle(cursor.getString(0));//task
				note_content.setText(cursor.getString(1));//text
		}
		cur.close();
		cursor.close();
		dbAdapter.close();

 		Button edit_button_note = (Button)note_dialog.findViewById(R.id.edit_button_note);
 		edit_button_note.setOnClickListener(
 				new View.OnClickListener() 
 				{
					@Override
					public void onClick(View v) 
					{
						dbAdapter = new DBAdapter(NotesContent.this);
						SQLiteDatabase db = dbAdapter.getWritableDatabase();
						ContentValues cv = new ContentValues();
						// Only the text column changes; the note's title stays as first saved.
						cv.put(DBAdapter.NOTE_2, note_content.getText().toString());
						db.update("notes", cv, "_id="+itemID, null);
						db.close();
						setContent();
						note_dialog.cancel();
					}
 				});
 		Button delete_button_note = (Button)note_dialog.findViewById(R.id.delete_button_note);
 		delete_button_note.setOnClickListener(
 				new View.OnClickListener() 
 				{
					@Override
					public void onClick(View v) 
					{
						dbAdapter = new DBAdapter(NotesContent.this);
						SQLiteDatabase db = dbAdapter.getWritableDatabase();
						db.delete("notes", "_id="+itemID, null);
						db.close();
						setContent();
						note_dialog.cancel();
						setContent();
					}
 				});
		note_dialog.show();
	}
}
