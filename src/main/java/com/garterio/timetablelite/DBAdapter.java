package com.garterio.timetablelite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Opens one SQLite file holding seven day tables (day0 to day6), notes and schedule, plus To-Do
 * tables that are created on demand and named after a date string.
 */
public class DBAdapter extends SQLiteOpenHelper
{
	/**
	 * Read only when an adapter is built and by saveDB/restoreDB, so switch it between DB_NAME_A
	 * and DB_NAME_B before creating a DBAdapter; adapters built earlier keep the old file.
	 */
	public static String db_name = "timetabledbbeta9";
	public static final String DB_NAME_A = "timetabledbbeta9";
	public static final String DB_NAME_B = "timetabledbbeta92";
	public static final int DB_VERSION = 1;
	//Common fields
	static final String FIELD_1 = "task";
	static final String FIELD_2 = "additions";
	static final String FIELD_3 = "place";
	static final String FIELD_4 = "time_start";
	static final String FIELD_5 = "time_end";
	static final String FIELD_6 = "week";
	static final String FIELD_7 = "color";
	static final String FIELD_8 = "prof";
	static final String FIELD_9 = "date";

	//Notes fields
	static final String NOTE_1 = "task";
	static final String NOTE_2 = "text";
	
	//Schedule fields
	static final String NUMBER = "number";
	
	//ToDo fields
	static final String TASK_DATE ="task_date";
	static final String TASK_TODO ="task_todo";
	
	/**
	 * Static and overwritten by every constructor call, so saveDB/restoreDB use the context of the
	 * most recently built adapter for the file path and the Toasts.
	 */
	static Context baseContext;
	
	public DBAdapter(Context context) 
	{
		super(context, db_name, null, DB_VERSION);
		baseContext = context;//needed for getDatabasePath(db_name) 
	}

	/**
	 * Runs only when the file is first created; IF NOT EXISTS keeps a repeated run from failing on
	 * tables that are already there.
	 */
	public void onCreate(SQLiteDatabase _db) 
	{

		// All seven day tables share this column layout, and the query methods take the table name
		// ("day0".."day6") as dayNumber, so a change here must be repeated for every day.
		_db.execSQL("CREATE TABLE IF NOT EXISTS day0 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
			    +FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS day1 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS day2 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS day3 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS day4 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS day5 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS day6 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+FIELD_1+" TEXT, "+FIELD_2+" TEXT, "+FIELD_3+" TEXT, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT, "+FIELD_6+" TEXT, "+FIELD_7+" TEXT, "+FIELD_8+" TEXT, "+FIELD_9+" TEXT);)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS notes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+NOTE_1+" TEXT, "+NOTE_2+" TEXT);)");
		// Times are TEXT, so ORDER BY on them is string order: they sort chronologically only if
		// every value has the same zero-padded format.
		_db.execSQL("CREATE TABLE IF NOT EXISTS schedule ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+NUMBER+" INTEGER, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT);)");
	}
	
	/**
	 * Nothing runs on a version change, so raising DB_VERSION alone adds no tables or columns to
	 * an existing file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	
	/**
	 * This method gets cursor with tasks from specified table for specified week 
	 * for entire day
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @param week - week of tasks in table
	 * @return - Cursor with tasks
	 */
	public Cursor getTasks(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		// Callers read columns by position: _id is index 5 and week is index 7 here. Reordering
		// this array shifts every index they use.
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_2, FIELD_3, FIELD_4, FIELD_5, "_id", FIELD_8, FIELD_6, FIELD_9},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"", null, null, null, FIELD_4);
	    // The cursor is returned open and the database is not closed. The caller must close the
	    // cursor, either directly or through closeCursor.
	    return cursor;
	    
	}
	
	/**
	 * This method gets cursor with all tasks from specified table
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @return - Cursor with tasks
	 */
	public Cursor getTasks(String dayNumber)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_7, FIELD_4, FIELD_5, FIELD_8},
	     			              	null, null, null, null, FIELD_4);
	    return cursor;
	}
	
	/**
	 * This method gets cursor with tasks from specified table for specified week 
	 * for entire day
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @param week - week of tasks in table
	 * @return - Cursor with tasks
	 */
	public Cursor getTableTasks(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_7, FIELD_4, FIELD_5, FIELD_8},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"", null, null, null, FIELD_4);
	    return cursor;
	    
	}
	
	/**
	 * This method gets cursor with the task with specified id 
	 * from specified table
	 * @param dayNumber - number of table, that contains the task you want to get
	 * @param id - id of the task in table
	 * @return - Cursor with task
	 */
	public Cursor getTask(String dayNumber, int id)
	{	
		SQLiteDatabase db = getReadableDatabase();
		// The column order differs from getTasks: week is index 5 and color is index 6. _id is the
		// primary key, so there is at most one row.
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_2, FIELD_3, FIELD_4, FIELD_5, FIELD_6, FIELD_7, FIELD_8, FIELD_9},
	     			              	"_id="+id, null, null, null, null);
	    return cursor;
	    
	}
	
	/**
	 * This method gets cursor with tasks from specified table for specified week 
	 * for entire day
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @param week - week of tasks in table
	 * @return - Cursor with tasks
	 */
	public Cursor getWidgetTasks(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_3, FIELD_4, FIELD_5, FIELD_6, FIELD_9},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"", null, null, null, FIELD_4);
	    return cursor;
	    
	}
	
	/**
	 * This method gets cursors with tasks times from specified
	 * table for specified week
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @return - Cursor with tasks
	 */
	public Cursor getTimes(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	     			              	{FIELD_4, FIELD_5},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"",  
	            		              null, null, null, FIELD_4);	
		return cursor;
	    
	}
	
	/**
	 * This method gets cursor with table minimum time
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @return - Cursor with tasks
	 */
	public Cursor getMinTime(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		// Rows are in ascending start order, so the minimum is on the first row.
		Cursor cursor = db.query(dayNumber, new String[]
	     			              	{FIELD_4},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"",  
	            		              null, null, null, FIELD_4);	
		return cursor;
	    
	}
	
	/**
	 * This method gets cursor with table maximum time
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @return - Cursor with tasks
	 */
	public Cursor getMaxTime(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		// Sorted ascending by end time, so the latest end is on the last row and the caller must
		// move to it.
		Cursor cursor = db.query(dayNumber, new String[]
	     			              	{FIELD_5},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"",  
	            		              null, null, null, FIELD_5);	
		return cursor;
	   
	}
	
	//===========================Common functions===========================
	public void closeCursor(Cursor cur)
	{
		// cur must not be null.
		cur.close();
	}
	//======================================================================
	
	//===================================Notes functions===========================
	
	//Get list of all notes
	public Cursor getNotes()
	{
		SQLiteDatabase db = getReadableDatabase();
		// Creating the table on every read lets files made without a notes table still be read.
		db.execSQL("CREATE TABLE IF NOT EXISTS notes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+NOTE_1+" TEXT, "+NOTE_2+" TEXT);)");
		Cursor cursor = db.query("notes", new String[]
                      		{NOTE_1, NOTE_2, "_id"},
                      		null, null, null, null, "_id");
		return cursor;
	}
	
	//Get the note with specified id
	public Cursor getNote(int note_id)
	{
		SQLiteDatabase db = getReadableDatabase();
		// Returns no row if note_id does not exist.
		db.execSQL("CREATE TABLE IF NOT EXISTS notes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+NOTE_1+" TEXT, "+NOTE_2+" TEXT);)");
		Cursor cursor = db.query("notes", new String[]
     			              	{NOTE_1, NOTE_2, "_id"},
     			              	"_id ="+note_id, 
     			              	null, null, null, null); 
		return cursor;
		
	}
	//=================================================================================
	
	//===================================Schedule functions===========================
	
	//Get whole schedule
	public Cursor getSchedule()
	{
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS schedule ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
			    +NUMBER+" INTEGER, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT);)");
		Cursor cursor = db.query("schedule", new String[]
                      		{NUMBER, FIELD_4, FIELD_5},
                      		null, null, null, null, NUMBER);
		return cursor;
	}
	
	//Get schedule entry with specified number
	public Cursor getSchedule(int number)
	{
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS schedule ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
			    +NUMBER+" INTEGER, "+FIELD_4+" TEXT, "+FIELD_5+" TEXT);)");
		Cursor cursor = db.query("schedule", new String[]
	                      		{NUMBER, FIELD_4, FIELD_5},
	                      		NUMBER+"="+number, null, null, null, null);
		return cursor;
	}
	//======================================================================	
	
	/**
	 * This method gets cursor with tasks from specified table and
	 * which have dates
	 * @param dayNumber - number if table
	 * @return - cursor
	 */
	public Cursor getDates(String dayNumber) 
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_2, FIELD_3, FIELD_4, FIELD_5, "_id", FIELD_8, FIELD_6, FIELD_9},
	     			              	FIELD_6+"= \"4\"", null, null, null, FIELD_4);
	    return cursor;
	}
	
	
	
	//===================================ToDo functions===========================
	/**
	 * This method created table for To-Do for specified day
	 * @param task_date - name of table and of day that you want to save
	 */
	public void createToDoTable(String task_date)
	{
		SQLiteDatabase db = getWritableDatabase();
		// task_date is used verbatim as the table name, so it must be a valid unquoted SQLite
		// identifier; otherwise execSQL throws.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +task_date+" ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
			     +TASK_DATE+" TEXT, "+TASK_TODO+" TEXT);)");
	}

	/**
	 * This method gets cursor with tasks from specified table
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @return - Cursor with tasks
	 */
	public Cursor getTaskNames(String dayNumber)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1}, null, null, null, null, null);
		return cursor;
	    
	}
	
	/**
	 * This method gets cursor with tasks from specified table for specified week 
	 * for entire day
	 * @param dayNumber - number of table, that contains tasks you want to get
	 * @param week - week of tasks in table
	 * @return - Cursor with tasks
	 */
	public Cursor getTaskNames(String dayNumber, int week)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dayNumber, new String[]
	                      		{FIELD_1, FIELD_6, FIELD_9},
	     			              	FIELD_6+"="+week+" OR "+FIELD_6+"= \"3\" OR "+FIELD_6+"= \"4\"", null, null, null, null);
	    return cursor;
	}
	
	/**
	 * This method gets cursor with ToDos from specified table for specified date
	 * @param tableName - name of table
	 * @return - Cursor with tasks
	 */
	public Cursor getTaskToDo(String tableName, String date)
	{	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[]
	                      		{TASK_DATE, TASK_TODO},
	                      		TASK_DATE+"=?", new String[] {date}, null, null, null);
		return cursor;
	    
	}
	    
	//======================================================================
	
	
	//=================================Save and Restore methods==========================
	/**
	 * This method saves db to sdcard/TimeTableLite/ under the given file name
	 */
	public void saveDB(String backup)
	{
		try 
		{
	        File sd = Environment.getExternalStorageDirectory();
	        if (sd.canWrite()) 
	        {
	            File dir = new File(Environment.getExternalStorageDirectory() + "/TimeTableLite/");
	            // The result is not checked; an existing folder is fine.
	            dir.mkdirs();
	            File currentDB = new File(baseContext.getDatabasePath(db_name).toString());
	            File backupDB = new File(dir, backup);

	            if (currentDB.exists()) 
	            {
	                // FileOutputStream truncates an existing backup of the same name before the
	                // copy. Both channels are closed on every path.
	                try (FileChannel src = new FileInputStream(currentDB).getChannel();
	                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
	                    dst.transferFrom(src, 0, src.size());
	                }
	                Toast.makeText(baseContext, baseContext.getString(R.string.savedin)+" "+dir, Toast.LENGTH_SHORT).show();
	            } else
	            	Toast.makeText(baseContext, baseContext.getString(R.string.except), Toast.LENGTH_SHORT).show();
	        }
	    } catch (Exception e)
	    {
	    	// Any I/O failure is reported only as a Toast with the exception text; nothing is
	    	// rethrown.
	    	Toast.makeText(baseContext, baseContext.getString(R.string.except)+": "+e, Toast.LENGTH_SHORT).show();
	    }
	}
	
	/**
	 * This method restores db from the given file in sdcard/TimeTableLite/
	 */
	public void restoreDB(String backup)
	{
		try 
		{
	        File sd = Environment.getExternalStorageDirectory();
	        if (sd.canWrite()) 
	        {
	            File dir = new File(Environment.getExternalStorageDirectory() + "/TimeTableLite/");
	            dir.mkdirs();
	        	File currentDB = new File(baseContext.getDatabasePath(db_name).toString());
	            File backupDB = new File(dir, backup);
	
	            if (currentDB.exists() && backupDB.exists()) 
	            {
	                // This helper's connection is closed first, and the copy goes to a temporary
	                // file that replaces the live one only once complete, so a failed copy leaves
	                // the database as it was.
	                close();
	                File restoredDB = new File(currentDB + ".restore");
	                try (FileChannel src = new FileInputStream(backupDB).getChannel();
	                     FileChannel dst = new FileOutputStream(restoredDB).getChannel()) {
	                    dst.transferFrom(src, 0, src.size());
	                }
	                if (!restoredDB.renameTo(currentDB))
	                    throw new IOException(restoredDB + " not renamed");
	                Toast.makeText(baseContext, baseContext.getString(R.string.restored), Toast.LENGTH_SHORT).show();
	            } else
	            	Toast.makeText(baseContext, baseContext.getString(R.string.exceptfile), Toast.LENGTH_SHORT).show();
	        }
	    } catch (Exception e)
	    {
	    	Toast.makeText(baseContext, baseContext.getString(R.string.except)+": "+e, Toast.LENGTH_SHORT).show();
	    }
	}
	//===================================================================================
}
