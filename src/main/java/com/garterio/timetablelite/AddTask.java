/*
 * Collects one timetable entry (task text, additions, prof, place, start and end time, colour) and
 * inserts it as a row into a SQLite table named "day" plus a weekday index. A week code from 1 to
 * 4 is stored with the row; code 4 marks a dated entry, and its table is taken from the weekday of
 * the typed date instead of the day passed in. Times come either from two time pickers or from a
 * numbered schedule slot read through DBAdapter.getSchedule, and the two radio buttons record
 * which source applies. A copy dialog inserts the same field values into another day and week,
 * stepped with incrementDay and decrementDay. Much of the state is held in static fields that
 * onCreate resets, so every listener relies on onCreate having run first.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Serves as the click listener for the two time-source radio buttons and the lecture number view
 * through onClick below. The save, copy, cancel, return, day label and colour views use
 * button_listener instead.
 */
public class AddTask extends Activity implements OnClickListener {

    /**
     * task_date holds either a "dd.mm.yyyy" date typed through the picker or the layout's
     * placeholder text, which save and paste test for.
     */
    private TextView startTime, endTime, task_date;
    private EditText task, add, prof, place;
    /**
     * Raw picker values behind the start and end time views; they start at 0 on each new instance,
     * so the first display reads "00:00".
     */
    private int hour, minute, hour2, minute2;
    /**
     * Ids passed to showDialog and dispatched in onCreateDialog; COPY_DATE_DIALOG_ID targets the
     * date view inside the copy dialog, not task_date.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID2 = 1;
    static final int DATE_DIALOG_ID = 2;
    static final int COPY_DATE_DIALOG_ID = 3;
    /**
     * Assigned each time the copy dialog is built, so copyDateSetListener writes into the date
     * view of the dialog opened most recently.
     */
    private TextView copy_date;
    static Intent intent;
    DBAdapter dbAdapter;
    static TextView lecture_number, day_lable;
    static RadioButton option_time, option_number;
    /**
     * "HH:MM" strings that seed the time pickers through getHours and getMinutes; updated by both
     * pickers and by the lecture slot list.
     */
    static String time1 = "00:00", time2 = "00:00";
    /**
     * Week code of the entry being edited: 1 and 2 are shown as A and B, 3 as A+B, and 4 as a
     * dated entry.
     */
    static int currentweek = 0;
    /**
     * Table that a non-dated save inserts into, fixed in onCreate from currentday.
     */
    static String table;
    static TextView task_color;
    /**
     * Colour name written to the "color" column; recovered from the colour view's background just
     * before each insert.
     */
    static String taskcolor = "white";
    /**
     * Weekday index 0 to 6 taken from the intent; a value of 7 or more is treated as a dated entry
     * and shows the date row.
     */
    static int currentday = 0;
    /**
     * Day name last produced by setLable; being static, it keeps its old value when currentday has
     * no matching case.
     */
    static String day = "";
    /**
     * Destination of the copy dialog, stepped independently of currentday and currentweek so
     * copying never changes where the main save goes.
     */
    static int copy_day = 0, copy_week = 1;
    
    TableRow date_row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_task);
        // Default result code; the cancel button replaces it with 5, while save and return finish
        // with this one.
        setResult(43);
        intent = getIntent();
        // Falls back to the value currentweek already holds when the intent has no "week" extra.
        currentweek = intent.getIntExtra("week", currentweek);
	    // When TimeTableLite.switch_weeks is non-zero, an incoming week 1 becomes 2 and 2 becomes
	    // 1; codes 3 and 4 pass through unchanged.
	    if (TimeTableLite.switch_weeks!=0){
	        if (currentweek==1){
	            currentweek=2;
	        }else if (currentweek==2){
	            currentweek=1;
	        }
	    }
        currentday = intent.getIntExtra("day", currentday);
        // The copy destination starts at the entry's own day and week, after the A/B swap above.
        copy_day=currentday;
        copy_week=currentweek;
        // These fields are static and survive between launches within the same process, so they
        // are reset here before any picker reads them.
        time1 = "00:00";
        time2 = "00:00";
        taskcolor = "white";
        // For example currentday 3 gives "day3"; a dated save ignores this and computes its own
        // table from the date.
        table = "day"+currentday;
        lecture_number = (TextView) findViewById(R.id.lecture_number);
        task_date = (TextView) findViewById(R.id.task_date);
        date_row = (TableRow) findViewById(R.id.date_row);
        // Hidden by default and shown only for days of 7 or more here, or when the week code
        // becomes 4 through the day label.
        date_row.setVisibility(View.GONE);
        day_lable = (TextView) findViewById(R.id.day_lable);
        startTime = (TextView) findViewById(R.id.time_start);
        endTime = (TextView) findViewById(R.id.time_end);
        task = (EditText) findViewById(R.id.task);
        add = (EditText) findViewById(R.id.add);
        prof = (EditText) findViewById(R.id.prof);
        place = (EditText) findViewById(R.id.place);
        // Opens the date picker that fills task_date.
        task_date.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);  
            }         
        });
        // Opens the start-time picker; its callback also switches the time source to explicit
        // times.
        startTime.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                    showDialog(TIME_DIALOG_ID);
            }  
        });
        endTime.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                    showDialog(TIME_DIALOG_ID2);
            }
        });
        option_time = (RadioButton) findViewById(R.id.option_time);
        option_number = (RadioButton) findViewById(R.id.option_number);
        option_time.setOnClickListener(this);
        option_number.setOnClickListener(this);
        lecture_number.setOnClickListener(this);
        // Runs after the view lookups above, because it writes into startTime and endTime.
        updateDisplay();
        // Must run after day_lable is looked up and after currentweek and currentday are settled,
        // since it reads all three.
        setLable();
        Button save_button = (Button) findViewById(R.id.save_button);
        Button copy_button = (Button) findViewById(R.id.copy_button);
        Button cancel_button = (Button) findViewById(R.id.cancel_button);
        Button return_button = (Button) findViewById(R.id.return_button);
        save_button.setOnClickListener(button_listener);
        copy_button.setOnClickListener(button_listener);
        cancel_button.setOnClickListener(button_listener);
        return_button.setOnClickListener(button_listener);
        // Both conditions are evaluated; for weekdays 0 to 6 the label becomes clickable and gets
        // a right-edge drawable that differs between week_mode 1 and other modes. For larger day
        // values the label is left unclickable and the date row is shown with focus, ready for a
        // date.
        if (TimeTableLite.week_mode==1 & currentday<7){
            day_lable.setOnClickListener(button_listener);
            Drawable img = this.getApplicationContext().getResources().getDrawable( R.drawable.a_b );
            day_lable.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }else if(currentday<7){
            day_lable.setOnClickListener(button_listener);
            Drawable img = this.getApplicationContext().getResources().getDrawable( R.drawable.t_d );
            day_lable.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }else{
            date_row.setVisibility(View.VISIBLE);
            task_date.requestFocus();
        }
        task_color = (TextView) findViewById(R.id.task_color);
        task_color.setOnClickListener(button_listener);
        // Each drawable is loaded once and kept as a single shared instance; the colour dialog
        // sets these instances as backgrounds and save identifies the colour by reference equality
        // with them.
        whiteDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.white );
        redDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.red );
        lightRedDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.lightred );
        pinkDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.pink );
        orangeDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.orange );
        lightOrangeDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.lightorange );
        yellowDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.yellow );
        lightYellowDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.lightyellow );
        lightGreenDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.lightgreen );
        greenDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.green );
        lightBlueDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.lightblue );
        blueDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.blue );
        darkBlueDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.darkblue );
        grayDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.gray );
        brownDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.broun );
        darkGreenDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.darkgreen );
        darkRedDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.darkred );
        darkYellowDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.darkyellow );
        hardPinkDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.hardpink );
        violaDrawable = this.getApplicationContext().getResources().getDrawable( R.drawable.viola );
    }
    /**
     * The picker reports a zero-based month, hence the +1; day 5 with monthOfYear 2 becomes
     * "05.03." followed by the four-digit year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = 
        new DatePickerDialog.OnDateSetListener() { 
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        task_date.setText(formatDate(dayOfMonth, monthOfYear+1, year));   
            }        
        };
  /**
   * Same formatting as mDateSetListener, but writes into the copy dialog's date view.
   */
  private DatePickerDialog.OnDateSetListener copyDateSetListener = 
      new DatePickerDialog.OnDateSetListener() { 
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                      copy_date.setText(formatDate(dayOfMonth, monthOfYear+1, year));   
          }        
      };
    /**
     * Keeps hour and minute for the display and rewrites time1 so the string form matches what is
     * shown; choosing a time also selects the explicit-time option and clears the lecture-number
     * option.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = 
        new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                hour = hourOfDay;
                minute = min;
                time1 = makeString(hourOfDay, min);
                updateDisplayStartTime();
                option_time.setChecked(true);
                option_number.setChecked(false);
            }
        };
    /**
     * Mirror of mTimeSetListener for the end time, writing hour2, minute2 and time2.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener2 = 
        new TimePickerDialog.OnTimeSetListener() { 
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                hour2 = hourOfDay;
                minute2 = min;
                time2 = makeString(hourOfDay, min);
                updateDisplayEndTime();
                option_time.setChecked(true);
                option_number.setChecked(false);
            }
        };
    /**
     * Refreshes both time views at once from the raw picker fields; the two methods below refresh
     * one side each.
     */
    private void updateDisplay() {
        this.startTime.setText(
            new StringBuilder()
                    .append(pad(hour)).append(":")
                    .append(pad(minute)));
        this.endTime.setText(
            new StringBuilder()
            .append(pad(hour2)).append(":")
            .append(pad(minute2)));
    }
    private void updateDisplayStartTime() {
        this.startTime.setText(
                new StringBuilder()
                .append(pad(hour)).append(":")
                .append(pad(minute)));
    }
    private void updateDisplayEndTime() {
        this.endTime.setText(
                new StringBuilder()
                .append(pad(hour2)).append(":")
                .append(pad(minute2)));
    }
    /**
     * Zero-pads to two digits: 7 gives "07", 12 gives "12"; values of 100 or more are printed
     * unpadded.
     */
    private static String pad(int c) {
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }
    /**
     * Builds "dd.mm.yyyy", the fixed-width form the getDate readers below slice by position; day
     * 3, month 11, year 45 gives "03.11.0045".
     */
    private String formatDate(int d, int m, int y){
    String str = "";
    if (d>9){
        str=str+d+".";
    }else{
        str=str+"0"+d+".";
    }
    if (m>9){
        str=str+m+".";
    }else{
        str=str+"0"+m+".";
    }
    if (y>999){
        str=str+y;
    }else if(y<1000 & y>99){
        str=str+"0"+y;
    }else if(y<100 & y>9){
        str=str+"00"+y;
    }else if(y<9){
        str=str+"000"+y;
    }
    return str;
    }
    /**
     * Reads characters 0 and 1 of "dd.mm.yyyy"; an empty string yields 0, and any non-empty string
     * needs digits at those positions or Integer.valueOf throws.
     */
    private int getDateDay(String date){
        return Integer.valueOf((date.length()!=0) ? date.substring(0, 2): "0");
    }
    /**
     * Reads characters 3 and 4, the month as written (1 to 12); callers subtract 1 for Calendar.
     */
    private int getDateMonth(String date){
        return Integer.valueOf((date.length()!=0) ? date.substring(3, 5): "0");
    }
    /**
     * Reads characters 6 to 9, so the string must be at least ten characters long.
     */
    private int getDateYear(String date){
        return Integer.valueOf((date.length()!=0) ? date.substring(6, 10): "0");
    }

    /**
     * Produces the same "HH:MM" form as pad does, for example 9 and 5 giving "09:05", so that
     * getHours and getMinutes can slice it back.
     */
    private String makeString(int h, int m){
    String str = ""; 
    if (h>9){
        str=str+h;
    }else {
        str=str+"0"+h;
    }
    if (m>9){
        str=str+":"+m;
    }else {
        str=str+":0"+m;
    }
    return str;
    }
    /**
     * With managed dialogs the platform calls this only the first time an id is shown, so the time
     * pickers start from time1 or time2 as they stood at that moment, and later openings reuse the
     * same dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Both date pickers open on the device's current date rather than on any date already
        // typed.
        final Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
        case TIME_DIALOG_ID:
                dialog = new TimePickerDialog(this,mTimeSetListener, getHours(time1), getMinutes(time1), true);
             break;
        case TIME_DIALOG_ID2:
                dialog = new TimePickerDialog(this,mTimeSetListener2, getHours(time2), getMinutes(time2), true);
             break;
        case DATE_DIALOG_ID:
            dialog=new DatePickerDialog(this, mDateSetListener, cyear, cmonth, cday);
            break;
        case COPY_DATE_DIALOG_ID:
            dialog=new DatePickerDialog(this, copyDateSetListener, cyear, cmonth, cday);
            break;
        // Unknown ids return null, so no dialog is created for them.
        default:
                dialog = null;
           break;
        }
        return dialog;
    }
    /**
     * Slices "HH:MM" by position: "08:30" gives substring "08" and hour 8; an empty string gives
     * 0.
     */
    public int getHours(String str){
        return Integer.valueOf((str.length()!=0) ? str.substring(0, 2): "0");
    }
    /**
     * "08:30" gives substring "30" and minute 30; the string needs at least five characters.
     */
    public int getMinutes(String str){
        return Integer.valueOf((str.length()!=0) ? str.substring(3, 5): "0");
    }
    /**
     * Writes the header label from currentweek and currentday. In week_mode 1 it shows the day
     * name plus the quoted week letter, for example day index 1 and week 3 give the day2 string
     * followed by "A+B" in quotes. In other modes it shows only the day name. In both modes week 4
     * shows the quoted date string alone.
     */
    private void setLable(){
        if (TimeTableLite.week_mode==1){
            String w="";
            if (currentweek==2){
                w="B";
            }else if (currentweek==1){
                w="A";
            }else if (currentweek==3){
                w="A+B";
            }else if (currentweek==4){
                w=getString(R.string.date);
            }
            if (currentweek==4){
                day_lable.setText("\""+w+"\" ");
            }else{
                switch(currentday){
                case 0:
                    day=getString(R.string.day1);
                    break;
                case 1:
                    day=getString(R.string.day2);
                    break;
                case 2:
                    day=getString(R.string.day3);
                    break;
                case 3:
                    day=getString(R.string.day4);
                    break;
                case 4:
                    day=getString(R.string.day5);
                    break;
                case 5:
                    day=getString(R.string.day6);
                    break;
                case 6:
                    day=getString(R.string.day7);
                    break;
                }
                day_lable.setText(day+" "+"\""+w+"\" ");
            }
        }else{
            if (currentweek==4){
                day_lable.setText("\""+getString(R.string.date)+"\"");
            }else{
            switch(currentday){
            case 0:
                day=getString(R.string.day1);
                break;
            case 1:
                day=getString(R.string.day2);
                break;
            case 2:
                day=getString(R.string.day3);
                break;
            case 3:
                day=getString(R.string.day4);
                break;
            case 4:
                day=getString(R.string.day5);
                break;
            case 5:
                day=getString(R.string.day6);
                break;
            case 6:
                day=getString(R.string.day7);
                break;
            }
            day_lable.setText(day+" ");
            }
        }
    }
    
    /**
     * Dispatches by comparing the clicked view with findViewById results, so each branch fires
     * only for the exact view registered in onCreate or in the copy flow.
     */
    private OnClickListener button_listener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v==findViewById(R.id.save_button)){
                // A dated entry cannot be saved while its date view still holds the "dd.mm.yyyy"
                // placeholder (compared case-insensitively); other week codes skip the check
                // because they store an empty date.
                if (task_date.getText().toString().compareToIgnoreCase("dd.mm.yyyy")==0 & currentweek==4){
                    Toast.makeText(AddTask.this, getString(R.string.date_field_empty), Toast.LENGTH_LONG).show();
                }else{
                    // The colour is recovered by identity comparison with the Drawable instances
                    // loaded in onCreate. This matches only after the colour dialog has set one of
                    // those exact instances as the background. If nothing matches, taskcolor keeps
                    // its previous value, which onCreate resets to "white".
                    if (task_color.getBackground()==whiteDrawable){
                        taskcolor="white";
                    }else if (task_color.getBackground()==redDrawable){
                        taskcolor="red";
                    }else if (task_color.getBackground()==lightRedDrawable){
                        taskcolor="lightred";
                    }else if (task_color.getBackground()==pinkDrawable){
                        taskcolor="pink";
                    }else if (task_color.getBackground()==orangeDrawable){
                        taskcolor="orange";
                    }else if (task_color.getBackground()==lightOrangeDrawable){
                        taskcolor="lightorange";
                    }else if (task_color.getBackground()==yellowDrawable){
                        taskcolor="yellow";
                    }else if (task_color.getBackground()==lightYellowDrawable){
                        taskcolor="lightyellow";
                    }else if (task_color.getBackground()==lightGreenDrawable){
                        taskcolor="lightgreen";
                    }else if (task_color.getBackground()==greenDrawable){
                        taskcolor="green";
                    }else if (task_color.getBackground()==lightBlueDrawable){
                        taskcolor="lightblue";
                    }else if (task_color.getBackground()==blueDrawable){
                        taskcolor="blue";
                    }else if (task_color.getBackground()==darkBlueDrawable){
                        taskcolor="darkblue";
                    }else if (task_color.getBackground()==grayDrawable){
                        taskcolor="gray";
                    }else if (task_color.getBackground()==brownDrawable){
                        taskcolor="broun";
                    }else if (task_color.getBackground()==darkGreenDrawable){
                        taskcolor="darkgreen";
                    }else if (task_color.getBackground()==darkRedDrawable){
                        taskcolor="darkred";
                    }else if (task_color.getBackground()==darkYellowDrawable){
                        taskcolor="darkyellow";
                    }else if (task_color.getBackground()==hardPinkDrawable){
                        taskcolor="hardpink";
                    }else if (task_color.getBackground()==violaDrawable){
                        taskcolor="viola";
                    }    
                        // Opens a fresh adapter for each save; the writable database is closed
                        // after the insert below.
                        dbAdapter = new DBAdapter(AddTask.this);
                        SQLiteDatabase db = dbAdapter.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("task", task.getText().toString());
                        cv.put("additions", add.getText().toString());
                        cv.put("prof", prof.getText().toString());
                        cv.put("place", place.getText().toString());
                    // If neither radio button is checked, no time columns are put and the row gets
                    // whatever defaults the table defines.
                    if (option_time.isChecked()){
                        cv.put("time_start", startTime.getText().toString());
                        cv.put("time_end", endTime.getText().toString());
                    }else if (option_number.isChecked()){
                        // This local adapter shadows the field and is closed here, separately from
                        // the writable connection above.
                        DBAdapter dbAdapter = new DBAdapter(AddTask.this);
                        // The lecture number view's text is parsed as a slot number; columns 1 and
                        // 2 of the first returned row supply start and end time, and an empty
                        // cursor leaves both time columns out.
                        Cursor cursor = dbAdapter.getSchedule(Integer.valueOf((String) lecture_number.getText()));
                        if (cursor.moveToFirst()){
                            cv.put("time_start", cursor.getString(1));
                            cv.put("time_end", cursor.getString(2));
                        }
                        cursor.close();
                        dbAdapter.close();
                    }
                        // Stores the week code after any changes made through the day label, not
                        // the value received in the intent.
                        cv.put("week", currentweek);
                        cv.put("color", taskcolor);

                    // Only dated entries keep their date text; every other week code stores an
                    // empty string.
                    if (currentweek==4){
                        cv.put("date", task_date.getText().toString());
                    }else{
                        cv.put("date", "");
                    }
                    if (currentweek==4){
                        // Calendar months are zero-based, hence the month minus 1. Date.getDay
                        // counts from 0 for Sunday to 6 for Saturday, and the switch shifts this
                        // so Monday becomes 0 and Sunday becomes 6; a Wednesday gives 3, which
                        // maps to 2 and the table "day2".
                        Calendar cal = Calendar.getInstance();
                        cal.set(getDateYear(task_date.getText().toString()), (getDateMonth(task_date.getText().toString())-1), getDateDay(task_date.getText().toString()));
                        int dateDay=0;
                        switch (cal.getTime().getDay()){
                        case 0:
                            dateDay=6;
                            break;
                        case 1:
                            dateDay=0;
                            break;
                        case 2:
                            dateDay=1;
                            break;
                        case 3:
                            dateDay=2;
                            break;
                        case 4:
                            dateDay=3;
                            break;
                        case 5:
                            dateDay=4;
                            break;
                        case 6:
                            dateDay=5;
                            break;
                        }
                        // Dated entries are filed under the weekday of their date, which is why
                        // currentday may be 7 or more on this path.
                        String dateTable = "day"+dateDay;
                        db.insert(dateTable, null, cv);
                    }else{
                        db.insert(table, null, cv);
                    }
                    db.close();

                    // Closes the screen with the result code set earlier, 43 unless cancel changed
                    // it.
                    AddTask.this.finish();
                }
            }else if (v==findViewById(R.id.copy_button)){
                // The copy dialog is rebuilt on every press, so its arrows always start from the
                // current copy_day and copy_week.
                final Dialog copy_dialog = new Dialog(AddTask.this);
                copy_dialog.setContentView(R.layout.copy_dialog);
                copy_dialog.setCancelable(true);
                copy_dialog.setTitle(getString(R.string.copy_title));
                final Button paste_button = (Button) copy_dialog.findViewById(R.id.paste_button);
                final TextView day_left = (TextView) copy_dialog.findViewById(R.id.day_left);
                final TextView day_right = (TextView) copy_dialog.findViewById(R.id.day_right);
                final TextView destination_day = (TextView) copy_dialog.findViewById(R.id.destination_day);
                // Rebinding the field lets copyDateSetListener reach this dialog's date view.
                copy_date = (TextView) copy_dialog.findViewById(R.id.copy_date);
                copy_date.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        showDialog(COPY_DATE_DIALOG_ID);  
                    }         
                });
                // The date view is hidden first and shown only when the destination week is 4.
                copy_date.setVisibility(View.GONE);
                day_left.setText("<<");
                day_right.setText(">>");
                // For a dated destination the label shows only the date word, because the weekday
                // will come from the chosen date.
                if (copy_week==4){
                    destination_day.setText(getCopyWeek());
                    copy_date.setVisibility(View.VISIBLE);
                }else{
                    destination_day.setText(getCopyDay()+" "+getCopyWeek());
                    copy_date.setVisibility(View.GONE);
                }
                // Steps the destination forward, then redraws the label and toggles the date view
                // to match the new week code.
                day_right.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        incrementDay();
                        if (copy_week==4){
                            destination_day.setText(getCopyWeek());
                            copy_date.setVisibility(View.VISIBLE);
                        }else{
                            destination_day.setText(getCopyDay()+" "+getCopyWeek());
                            copy_date.setVisibility(View.GONE);
                        }
                    }
                    
                });
                // Steps the destination backward, with the same redraw as the forward arrow.
                day_left.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        decrementDay();
                        if (copy_week==4){
                            destination_day.setText(getCopyWeek());
                            copy_date.setVisibility(View.VISIBLE);
                        }else{
                            destination_day.setText(getCopyDay()+" "+getCopyWeek());
                            copy_date.setVisibility(View.GONE);
                        }
                    }
                    
                });
                // Inserts a copy and keeps the activity open: it shows a toast and closes only the
                // copy dialog, so the main save or further copies can still follow.
                paste_button.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Same placeholder check as save, applied to the copy dialog's date view
                        // and copy_week.
                        if (copy_date.getText().toString().compareToIgnoreCase("dd.mm.yyyy")==0 & copy_week==4){
                            Toast.makeText(AddTask.this, getString(R.string.date_field_empty), Toast.LENGTH_LONG).show();
                        }else{
                            // Recomputes the colour from the main colour view, so the copy carries
                            // whatever swatch is currently chosen.
                            if (task_color.getBackground()==whiteDrawable){
                                taskcolor="white";
                            }else if (task_color.getBackground()==redDrawable){
                                taskcolor="red";
                            }else if (task_color.getBackground()==lightRedDrawable){
                                taskcolor="lightred";
                            }else if (task_color.getBackground()==pinkDrawable){
                                taskcolor="pink";
                            }else if (task_color.getBackground()==orangeDrawable){
                                taskcolor="orange";
                            }else if (task_color.getBackground()==lightOrangeDrawable){
                                taskcolor="lightorange";
                            }else if (task_color.getBackground()==yellowDrawable){
                                taskcolor="yellow";
                            }else if (task_color.getBackground()==lightYellowDrawable){
                                taskcolor="lightyellow";
                            }else if (task_color.getBackground()==lightGreenDrawable){
                                taskcolor="lightgreen";
                            }else if (task_color.getBackground()==greenDrawable){
                                taskcolor="green";
                            }else if (task_color.getBackground()==lightBlueDrawable){
                                taskcolor="lightblue";
                            }else if (task_color.getBackground()==blueDrawable){
                                taskcolor="blue";
                            }else if (task_color.getBackground()==darkBlueDrawable){
                                taskcolor="darkblue";
                            }else if (task_color.getBackground()==grayDrawable){
                                taskcolor="gray";
                            }else if (task_color.getBackground()==brownDrawable){
                                taskcolor="broun";
                            }else if (task_color.getBackground()==darkGreenDrawable){
                                taskcolor="darkgreen";
                            }else if (task_color.getBackground()==darkRedDrawable){
                                taskcolor="darkred";
                            }else if (task_color.getBackground()==darkYellowDrawable){
                                taskcolor="darkyellow";
                            }else if (task_color.getBackground()==hardPinkDrawable){
                                taskcolor="hardpink";
                            }else if (task_color.getBackground()==violaDrawable){
                                taskcolor="viola";
                            }
                            dbAdapter = new DBAdapter(AddTask.this);
                            SQLiteDatabase db = dbAdapter.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("task", task.getText().toString());
                            cv.put("additions", add.getText().toString());
                            cv.put("prof", prof.getText().toString());
                            cv.put("place", place.getText().toString());
                            if (option_time.isChecked()){
                                cv.put("time_start", startTime.getText().toString());
                                cv.put("time_end", endTime.getText().toString());
                            }else if (option_number.isChecked()){
                                // Local adapter used only for the slot lookup and closed right
                                // after the cursor.
                                DBAdapter dbAdapter = new DBAdapter(AddTask.this);
                                Cursor cursor = dbAdapter.getSchedule(Integer.valueOf((String) lecture_number.getText()));
                                if (cursor.moveToFirst()){
                                    cv.put("time_start", cursor.getString(1));
                                    cv.put("time_end", cursor.getString(2));
                                }
                                cursor.close();
                                dbAdapter.close();
                            }
                            // The copy carries the destination week code, not currentweek.
                            cv.put("week", copy_week);
                            cv.put("color", taskcolor);
                            // Dated copies are filed under the weekday of the copy date with the
                            // same Sunday-to-6 shift used in save.
                            if (copy_week==4){
                                Calendar cal = Calendar.getInstance();
                                cal.set(getDateYear(copy_date.getText().toString()), (getDateMonth(copy_date.getText().toString())-1), getDateDay(copy_date.getText().toString()));
                                int dateDay=0;
                                switch (cal.getTime().getDay()){
                                case 0:
                                    dateDay=6;
                                    break;
                                case 1:
                                    dateDay=0;
                                    break;
                                case 2:
                                    dateDay=1;
                                    break;
                                case 3:
                                    dateDay=2;
                                    break;
                                case 4:
                                    dateDay=3;
                                    break;
                                case 5:
                                    dateDay=4;
                                    break;
                                case 6:
                                    dateDay=5;
                                    break;
                                }
                                String dateTable = "day"+dateDay;
                                // The date is stored only for dated copies; the else branch stores
                                // an empty string.
                                cv.put("date", copy_date.getText().toString());
                                db.insert(dateTable, null, cv);
                            }else{
                                cv.put("date", "");
                                // Non-dated copies go to the table of the chosen destination day,
                                // for example copy_day 5 gives "day5".
                                db.insert("day"+copy_day, null, cv);
                            }
                            db.close();
                            Toast.makeText(AddTask.this, getString(R.string.copied), Toast.LENGTH_LONG).show();
                            copy_dialog.cancel();
                        }
                    }
                    
                });
                copy_dialog.show();
                
            }else if (v==findViewById(R.id.cancel_button)){
                // Result code 5 lets the caller tell cancel apart from save and return, which both
                // finish with 43.
                setResult(5);
                AddTask.this.finish();
            }else if (v==findViewById(R.id.return_button)){
                AddTask.this.finish();
            }else if (v==findViewById(R.id.day_lable)){
                // In week_mode 1 each tap cycles 1, 2, 3, 4 and back to 1. Otherwise it toggles
                // between 1 and 4, so an incoming 2 or 3 is left unchanged. The date row is
                // visible exactly when the new code is 4.
                if (TimeTableLite.week_mode==1){
                    if (currentweek==1){
                        currentweek=2;
                        date_row.setVisibility(View.GONE);
                    }else if (currentweek==2){
                        currentweek=3;
                        date_row.setVisibility(View.GONE);
                    }else if (currentweek==3){
                        currentweek=4;
                        date_row.setVisibility(View.VISIBLE);
                    }else if (currentweek==4){
                        currentweek=1;
                        date_row.setVisibility(View.GONE);
                    }
                }else{
                    if (currentweek==1){
                        currentweek=4;
                        date_row.setVisibility(View.VISIBLE);
                    }else if (currentweek==4){
                        currentweek=1;
                        date_row.setVisibility(View.GONE);
                    }
                }

                // Redraws the label so it shows the new week code.
                setLable();
            }else if (v==findViewById(R.id.task_color)){
                // Each swatch sets one of the shared drawable instances loaded in onCreate as the
                // colour view's background, which is the value the save and paste comparisons
                // check for, and then closes the dialog.
                final Dialog color_dialog = new Dialog(AddTask.this);
                color_dialog.setContentView(R.layout.color_dialog);
                color_dialog.setCancelable(true);
                color_dialog.setTitle(getString(R.string.color_dialog_lable));
                color_dialog.findViewById(R.id.white).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(whiteDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.red).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(redDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.lightred).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(lightRedDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.pink).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(pinkDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.orange).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(orangeDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.lightorange).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(lightOrangeDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.yellow).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(yellowDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.lightyellow).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(lightYellowDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.lightgreen).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(lightGreenDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.green).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(greenDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.lightblue).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(lightBlueDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.blue).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(blueDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.darkblue).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(darkBlueDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.gray).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(grayDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.broun).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(brownDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.darkgreen).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(darkGreenDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.darkred).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(darkRedDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.darkyellow).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(darkYellowDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.hardpink).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(hardPinkDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.findViewById(R.id.viola).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        task_color.setBackgroundDrawable(violaDrawable);
                        color_dialog.cancel();
                    }
                });
                color_dialog.show();
            }
        }
    };
    /**
     * Advances the copy destination by one day, wrapping from day 6 to day 0 of the next week
     * code. A dated destination is treated as a single step: week 4 forces day 6, so the wrap
     * calls incrementWeek, which returns to week 1 day 0. Trace: week 3 day 6 becomes week 4; the
     * next press becomes week 1 day 0.
     */
    private void incrementDay(){
        if (copy_week==4){
            copy_day=6;
        }
            switch (copy_day){
                case 0:
                    copy_day=1;
                break;
                case 1:
                    copy_day=2;
                break;
                case 2:
                    copy_day=3;
                break;
                case 3:
                    copy_day=4;
                break;
                case 4:
                    copy_day=5;
                break;
                case 5:
                    copy_day=6;
                break;
                case 6:
                    copy_day=0;
                    incrementWeek();
                break;
            }
    }
    /**
     * Mirror of incrementDay. Week 4 forces day 0, so decrementWeek yields week 3 day 6, and week
     * 1 day 0 wraps back to week 4, the dated slot.
     */
    private void decrementDay(){
        if (copy_week==4){
            copy_day=0;
        }
            switch (copy_day){
                case 0:
                    copy_day=6;
                    decrementWeek();
                break;
                case 1:
                    copy_day=0;
                break;
                case 2:
                    copy_day=1;
                break;
                case 3:
                    copy_day=2;
                break;
                case 4:
                    copy_day=3;
                break;
                case 5:
                    copy_day=4;
                break;
                case 6:
                    copy_day=5;
                break;
            }
    }
    /**
     * Cycles 1, 2, 3, 4 and back to 1; leaving 4 also sets day 0 so navigation resumes at the
     * first weekday. Codes outside 1 to 4 are left as they are.
     */
    private void incrementWeek(){
        switch (copy_week){
        case 1:
            copy_week=2;
        break;
        case 2:
            copy_week=3;
        break;
        case 3:
            copy_week=4;
        break;
        case 4:
            copy_week=1;
            copy_day=0;
        break;
        }
    }
    /**
     * Reverse cycle; leaving 4 sets day 6 so backward navigation resumes at the last weekday.
     */
    private void decrementWeek(){
        switch (copy_week){
        case 1:
            copy_week=4;
        break;
        case 2:
            copy_week=1;
        break;
        case 3:
            copy_week=2;
        break;
        case 4:
            copy_week=3;
            copy_day=6;
        break;
        }
    }
    /**
     * Maps copy_day 0 to 6 to the day1 to day7 strings; any other value yields an empty string.
     */
    private String getCopyDay(){
        String string="";
        switch (copy_day){
        case 0:
            string=getString(R.string.day1);
            break;
        case 1:
            string=getString(R.string.day2);
            break;
        case 2:
            string=getString(R.string.day3);
            break;
        case 3:
            string=getString(R.string.day4);
            break;
        case 4:
            string=getString(R.string.day5);
            break;
        case 5:
            string=getString(R.string.day6);
            break;
        case 6:
            string=getString(R.string.day7);
            break;
        }
        return string;
    }
    
    /**
     * Same week letters as setLable uses, with the date string for code 4 and an empty string for
     * unknown codes.
     */
    private String getCopyWeek(){
        String string="";
        switch (copy_week){
        case 1:
            string="A";
            break;
        case 2:
            string="B";
            break;
        case 3:
            string="A+B";
            break;
        case 4:
            string=getString(R.string.date);
            break;
        }
        return string;
    }
    /**
     * Static, so every instance shares them; onCreate reloads them before any comparison, and
     * colour recovery depends on reference equality with these exact objects.
     */
    static Drawable whiteDrawable, redDrawable, lightRedDrawable, pinkDrawable, orangeDrawable, lightOrangeDrawable, yellowDrawable;
    static Drawable lightYellowDrawable, lightGreenDrawable, greenDrawable, lightBlueDrawable, blueDrawable, darkBlueDrawable, grayDrawable;
    static Drawable brownDrawable, darkGreenDrawable, darkRedDrawable, darkYellowDrawable, hardPinkDrawable, violaDrawable;
    /**
     * The three checks are separate ifs, but each compares src with a different view, so one click
     * matches at most one branch.
     */
    @Override
    public void onClick(View src) {
        // Checking the explicit-time option clears the lecture-number option.
        if(src == findViewById(R.id.option_time)){
            if (option_time.isChecked()){
                option_number.setChecked(false);
            }
        }
        // The lecture-number option may only stay checked when getNumbers finds at least one slot
        // with both times set; otherwise it is unchecked and a toast asks for a schedule first.
        if(src == findViewById(R.id.option_number)){
            if (getNumbers()!=null){
                 if (option_number.isChecked()){
                      option_time.setChecked(false);
                 }
        }else{
                option_number.setChecked(false);
                Toast.makeText(AddTask.this, getString(R.string.setschedulebefore), Toast.LENGTH_LONG).show();
            }
        }
        if (src == findViewById(R.id.lecture_number)){
            // getNumbers opens and reads the database on each call, here once for the test and
            // again to build the list.
            if (getNumbers()!=null){
                final CharSequence[] items = getNumbers();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.picknumber));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Offsets into "N : HH:MM - HH:MM", shifted by n for a two-digit N. For
                        // "3 : 08:00 - 09:30", (0, 1) is "3", (4, 9) is "08:00" and (12, 17) is
                        // "09:30".
                        int n = items[item].toString().indexOf(' ') - 1;
                        lecture_number.setText(items[item].subSequence(0, n + 1)+"");
                        startTime.setText(items[item].subSequence(4 + n, 9 + n)+"");
                        time1=items[item].subSequence(4 + n, 9 + n)+"";
                        endTime.setText(items[item].subSequence(12 + n, 17 + n)+"");
                        time2=items[item].subSequence(12 + n, 17 + n)+"";
                        // Choosing a slot also fills time1 and time2 above and switches the time
                        // source to lecture number, so save looks the times up again by that
                        // number.
                        option_number.setChecked(true);
                        option_time.setChecked(false);
                    }
                });
                builder.create();
                builder.show();
            }else{
                Toast.makeText(AddTask.this, getString(R.string.setschedulebefore), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Builds one "N : start - end" entry per schedule row whose columns 1 and 2 both differ from
     * "--:--". The first pass counts them to size the array and the second fills it. Rows (1,
     * "08:00", "09:30") and (2, "--:--", "--:--") give a single entry, "1 : 08:00 - 09:30". Null
     * is returned both for an empty cursor and when no row qualifies.
     */
    private CharSequence[] getNumbers(){
        CharSequence[] items;
           dbAdapter = new DBAdapter(this);
           Cursor cursor = dbAdapter.getSchedule();
        if (cursor.moveToFirst()){
        int count = 0;
        do {
            // Counting uses the same test as the filling loop below, so k ends equal to count and
            // the array has no null slots.
            if (cursor.getString(1).compareToIgnoreCase("--:--")!=0 && cursor.getString(2).compareToIgnoreCase("--:--")!=0){
            count = count + 1;
            }
        } while (cursor.moveToNext());
        items = new CharSequence[count];
           int k = 0;
        // Zero complete rows returns null rather than an empty array, so callers treat "no usable
        // slot" the same as "no schedule".
        if (count != 0 && cursor.moveToFirst()){
        do {
            if (cursor.getString(1).compareToIgnoreCase("--:--")!=0 && cursor.getString(2).compareToIgnoreCase("--:--")!=0){
                // This exact layout, a space, a colon and a space after the number, is what the
                // fixed offsets in the slot picker depend on.
                items[k] = cursor.getInt(0)+" : "+cursor.getString(1)+" - "+cursor.getString(2);
                k = k + 1;
            }
        } while (cursor.moveToNext());
        cursor.close();
        dbAdapter.close();
        }else{
            cursor.close();
            dbAdapter.close();
            return null;
        }
        }else{
            cursor.close();
            dbAdapter.close();
            return null;
        }
        return items;
    }
}
