/*
 * Edits a ten-lecture timetable in which each lecture has a start and an end time, shown in a pair
 * of TextViews and stored in the "schedule" table reached through DBAdapter. On creation the rows
 * are loaded into the views and into static time strings; if the table is empty, ten placeholder
 * rows holding "--:--" are inserted first. Tapping a time view opens a TimePickerDialog whose id
 * encodes lecture and slot, and the picked hour and minute are written back to that view as
 * "HH:MM". Save copies every view's text into the matching row by lecture number and closes the
 * screen, while Return closes it without writing. The views must be found before loading, because
 * loading writes into them.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

public class ScheduleSettings extends Activity implements View.OnClickListener {
	
	/**
	 * Start-time (time1) and end-time (time2) views for each lecture; on save, time1 texts go to
	 * time_start and time2 texts to time_end.
	 */
	static TextView lecture1_time1;
	static TextView lecture1_time2;
	static TextView lecture2_time1;
	static TextView lecture2_time2;
	static TextView lecture3_time1;
	static TextView lecture3_time2;
	static TextView lecture4_time1;
	static TextView lecture4_time2;
	static TextView lecture5_time1;
	static TextView lecture5_time2;
	static TextView lecture6_time1;
	static TextView lecture6_time2;
	static TextView lecture7_time1;
	static TextView lecture7_time2;
	static TextView lecture8_time1;
	static TextView lecture8_time2;
	static TextView lecture9_time1;
	static TextView lecture9_time2;
	static TextView lecture10_time1;
	static TextView lecture10_time2;
	
	/**
	 * Replaced with a new adapter each time setValues or Save runs, so it only points at the
	 * adapter from the most recent of those calls.
	 */
	DBAdapter dbAdapter;
	
    /**
     * Every view is found and wired before setValues runs at the end, because initValues writes
     * the loaded times into these static view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_settings);
		
	    // Dialog ids pair the lecture number with a slot digit, 1 for start and 2 for end: 11 is
	    // lecture 1 start, 52 is lecture 5 end. Each id must match a case in onCreateDialog, or
	    // showDialog gets no dialog.
	    lecture1_time1 = (TextView) findViewById(R.id.lecture1_time1);
		lecture1_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(11);
		}
	    });
		lecture1_time2 = (TextView) findViewById(R.id.lecture1_time2);
		lecture1_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(12);
		}
	    }); 
		
		lecture2_time1 = (TextView) findViewById(R.id.lecture2_time1);
		lecture2_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(21);
		}
	    });
		lecture2_time2 = (TextView) findViewById(R.id.lecture2_time2);
		lecture2_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(22);
		}
	    });
		
		lecture3_time1 = (TextView) findViewById(R.id.lecture3_time1);
		lecture3_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(31);
		}
	    });
		lecture3_time2 = (TextView) findViewById(R.id.lecture3_time2);
		lecture3_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(32);
		}
	    });
		
		lecture4_time1 = (TextView) findViewById(R.id.lecture4_time1);
		lecture4_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			showDialog(41);
		}
	    });
		lecture4_time2 = (TextView) findViewById(R.id.lecture4_time2);
		lecture4_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			showDialog(42);
		}
	    });
		
		lecture5_time1 = (TextView) findViewById(R.id.lecture5_time1);
		lecture5_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(51);
		}
	    });
		lecture5_time2 = (TextView) findViewById(R.id.lecture5_time2);
		lecture5_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(52);
		}
	    });
		
		lecture6_time1 = (TextView) findViewById(R.id.lecture6_time1);
		lecture6_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(61);
		}
	    });
		lecture6_time2 = (TextView) findViewById(R.id.lecture6_time2);
		lecture6_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(62);
		}
	    });
		
		lecture7_time1 = (TextView) findViewById(R.id.lecture7_time1);
		lecture7_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(71);
		}
	    });
		lecture7_time2 = (TextView) findViewById(R.id.lecture7_time2);
		lecture7_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(72);
		}
	    });
		
		lecture8_time1 = (TextView) findViewById(R.id.lecture8_time1);
		lecture8_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(81);
		}
	    });
		lecture8_time2 = (TextView) findViewById(R.id.lecture8_time2);
		lecture8_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(82);
		}
	    });
		
		lecture9_time1 = (TextView) findViewById(R.id.lecture9_time1);
		lecture9_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(91);
		}
	    });
		lecture9_time2 = (TextView) findViewById(R.id.lecture9_time2);
		lecture9_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(92);
		}
	    });
		
		// Lecture 10 follows the same scheme, so its ids become 101 and 102.
		lecture10_time1 = (TextView) findViewById(R.id.lecture10_time1);
		lecture10_time1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(101);
		}
	    });
		lecture10_time2 = (TextView) findViewById(R.id.lecture10_time2);
		lecture10_time2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		showDialog(102);
		}
	    });
		
		// Both buttons share this activity as their listener, and onClick tells them apart by
		// comparing the clicked view with each button's id lookup.
		Button save_schedule = (Button) findViewById(R.id.save_schedule);
		Button return_schedule = (Button) findViewById(R.id.return_schedule);
		
		save_schedule.setOnClickListener(this);
		return_schedule.setOnClickListener(this);
		
		// Loads the saved times last, once every lecture view is non-null.
		setValues();
    }
    
    
    /**
     * Hour and minute last picked for each slot, named h or m plus the dialog id (h72 is lecture 7
     * end hour). Only the matching listener writes them and only the matching updateLecture method
     * reads them.
     */
    static int h11;
    static int m11;
    static int h12;
    static int m12;
    
	static int h21;
    static int m21;
    static int h22;
    static int m22;
    
    static int h31;
    static int m31;
    static int h32;
    static int m32;
    
    static int h41;
    static int m41;
    static int h42;
    static int m42;
    
    static int h51;
    static int m51;
    static int h52;
    static int m52;
    
    static int h61;
    static int m61;
    static int h62;
    static int m62;
    
    static int h71;
    static int m71;
    static int h72;
    static int m72;
    
    static int h81;
    static int m81;
    static int h82;
    static int m82;
    
    static int h91;
    static int m91;
    static int h92;
    static int m92;
    
    static int h101;
    static int m101;
    static int h102;
    static int m102;

    /**
     * Times read from the database by initValues, in the same id naming. onCreateDialog uses them
     * only to preset a picker, and picking a time does not change them.
     */
    static String time11;
    static String time12;
    
    static String time21;
    static String time22;
    
    static String time31;
    static String time32;
    
    static String time41;
    static String time42;
	
    static String time51;
    static String time52;
    
    static String time61;
    static String time62;
    
    static String time71;
    static String time72;
    
    static String time81;
    static String time82;
    
    static String time91;
    static String time92;
    
    static String time101;
    static String time102;

    
    /**
     * Each listener stores the picked hourOfDay (0 to 23, even though the dialog is not in 24-hour
     * view) and minute in its own pair of fields, then redraws the one view that opened the
     * dialog.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener11 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h11 = hourOfDay;
	    m11 = min;
	    updateLecture11();
	        }
	    };
    private TimePickerDialog.OnTimeSetListener timeSetListener12 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h12 = hourOfDay;
	    m12 = min;
	    updateLecture12();
	        }
	    };
    
    private TimePickerDialog.OnTimeSetListener timeSetListener21 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h21 = hourOfDay;
	    m21 = min;
	    updateLecture21();
	        }
	    };
	    
    private TimePickerDialog.OnTimeSetListener timeSetListener22 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h22 = hourOfDay;
	    m22 = min;
	    updateLecture22();
	        }
	    };
	
    private TimePickerDialog.OnTimeSetListener timeSetListener31 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h31 = hourOfDay;
	    m31 = min;
	    updateLecture31();
	        }
	    };	    
    private TimePickerDialog.OnTimeSetListener timeSetListener32 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h32 = hourOfDay;
	    m32 = min;
	    updateLecture32();
	        }
	    };
	    
    private TimePickerDialog.OnTimeSetListener timeSetListener41 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h41 = hourOfDay;
	    m41 = min;
	    updateLecture41();
	        }
	    };
    private TimePickerDialog.OnTimeSetListener timeSetListener42 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h42 = hourOfDay;
	    m42 = min;
	    updateLecture42();
	        }
	    };

    private TimePickerDialog.OnTimeSetListener timeSetListener51 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h51 = hourOfDay;
	    m51 = min;
	    updateLecture51();
	        }
	    };
    private TimePickerDialog.OnTimeSetListener timeSetListener52 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h52 = hourOfDay;
	    m52 = min;
	    updateLecture52();
	        }
	    };	    

    private TimePickerDialog.OnTimeSetListener timeSetListener61 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h61 = hourOfDay;
	    m61 = min;
	    updateLecture61();
	        }
	    };	    
    private TimePickerDialog.OnTimeSetListener timeSetListener62 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h62 = hourOfDay;
	    m62 = min;
	    updateLecture62();
	        }
	    };	    

    private TimePickerDialog.OnTimeSetListener timeSetListener71 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h71 = hourOfDay;
	    m71 = min;
	    updateLecture71();
	        }
	    };	    
    private TimePickerDialog.OnTimeSetListener timeSetListener72 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h72 = hourOfDay;
	    m72 = min;
	    updateLecture72();
	        }
	    };	    

    private TimePickerDialog.OnTimeSetListener timeSetListener81 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h81 = hourOfDay;
	    m81 = min;
	    updateLecture81();
	        }
	    };	    
    private TimePickerDialog.OnTimeSetListener timeSetListener82 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h82 = hourOfDay;
	    m82 = min;
	    updateLecture82();
	        }
	    };
	   
    private TimePickerDialog.OnTimeSetListener timeSetListener91 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h91 = hourOfDay;
	    m91 = min;
	    updateLecture91();
	        }
	    };	    
    private TimePickerDialog.OnTimeSetListener timeSetListener92 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h92 = hourOfDay;
	    m92 = min;
	    updateLecture92();
	        }
	    };	    
	    
    private TimePickerDialog.OnTimeSetListener timeSetListener101 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h101 = hourOfDay;
	    m101 = min;
	    updateLecture101();
	        }
	    };	    
    private TimePickerDialog.OnTimeSetListener timeSetListener102 = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
	    h102 = hourOfDay;
	    m102 = min;
	    updateLecture102();
	        }
	    };	    
    
    
    /**
     * Builds the picker for a slot id, preset from that slot's stored string rather than from the
     * last pick. Activity.showDialog creates a dialog only once per id and reuses it afterwards,
     * so later openings keep the first preset.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
	// Stays null for any id with no case below.
	TimePickerDialog timePickerDialog = null;
	
	switch (id) {
	
	case 11:
		// Both parts come from time11; a "--:--" placeholder opens the picker at 00:00, and a
		// saved "14:30" opens it at 14 and 30. The false flag selects 12-hour display only; the
		// listener still receives a 0 to 23 hour.
		timePickerDialog = new TimePickerDialog(this, timeSetListener11, getHours(time11), getMinutes(time11), false);
		break;
	case 12:
		timePickerDialog = new TimePickerDialog(this, timeSetListener12, getHours(time12), getMinutes(time12), false);
		break;
	case 21:
		timePickerDialog = new TimePickerDialog(this, timeSetListener21, getHours(time21), getMinutes(time21), false);
		break;
	case 22:
		timePickerDialog = new TimePickerDialog(this, timeSetListener22, getHours(time22), getMinutes(time22), false);
		break;
	case 31:
		timePickerDialog = new TimePickerDialog(this, timeSetListener31, getHours(time31), getMinutes(time31), false);
		break;
	case 32:
		timePickerDialog = new TimePickerDialog(this, timeSetListener32, getHours(time32), getMinutes(time32), false);
		break;
	case 41:
		timePickerDialog = new TimePickerDialog(this, timeSetListener41, getHours(time41), getMinutes(time41), false);
		break;
	case 42:
		timePickerDialog = new TimePickerDialog(this, timeSetListener42, getHours(time42), getMinutes(time42), false);
		break;
	case 51:
		timePickerDialog = new TimePickerDialog(this, timeSetListener51, getHours(time51), getMinutes(time51), false);
		break;
	case 52:
		timePickerDialog = new TimePickerDialog(this, timeSetListener52, getHours(time52), getMinutes(time52), false);
		break;
	case 61:
		timePickerDialog = new TimePickerDialog(this, timeSetListener61, getHours(time61), getMinutes(time61), false);
		break;
	case 62:
		timePickerDialog = new TimePickerDialog(this, timeSetListener62, getHours(time62), getMinutes(time62), false);
		break;
	case 71:
		timePickerDialog = new TimePickerDialog(this, timeSetListener71, getHours(time71), getMinutes(time71), false);
		break;
	case 72:
		timePickerDialog = new TimePickerDialog(this, timeSetListener72, getHours(time72), getMinutes(time72), false);
		break;
	case 81:
		timePickerDialog = new TimePickerDialog(this, timeSetListener81, getHours(time81), getMinutes(time81), false);
		break;
	case 82:
		timePickerDialog = new TimePickerDialog(this, timeSetListener82, getHours(time82), getMinutes(time82), false);
		break;
	case 91:
		timePickerDialog = new TimePickerDialog(this, timeSetListener91, getHours(time91), getMinutes(time91), false);
		break;
	case 92:
		timePickerDialog = new TimePickerDialog(this, timeSetListener92, getHours(time92), getMinutes(time92), false);
		break;
	case 101:
		timePickerDialog = new TimePickerDialog(this, timeSetListener101, getHours(time101), getMinutes(time101), false);
		break;
	case 102:
		timePickerDialog = new TimePickerDialog(this, timeSetListener102, getHours(time102), getMinutes(time102), false);
		break;
	}
	// Returns null for ids outside the twenty listed cases.
	return timePickerDialog;
}
    
    /**
     * Pads to at least two digits: pad(7) gives "07", pad(23) gives "23". This keeps the text in
     * the HH:MM positions that getHours and getMinutes read.
     */
    private static String pad(int c) {
	    if (c >= 10)
	    return String.valueOf(c);
	    else
	    return "0" + String.valueOf(c);
	    }

    /**
     * Writes the slot as padded hour, colon, padded minute: h11 = 9 and m11 = 5 show "09:05". That
     * text is what Save stores, so it must keep this five-character shape.
     */
    private void updateLecture11() {
	    lecture1_time1
	    .setText(new StringBuilder().append(pad(h11)).append(":")
		    .append(pad(m11)));
	    }
    private void updateLecture12() {
	    lecture1_time2
	    .setText(new StringBuilder().append(pad(h12)).append(":")
		    .append(pad(m12)));
	    }
    
    private void updateLecture21() {
	    lecture2_time1
	    .setText(new StringBuilder().append(pad(h21)).append(":")
		    .append(pad(m21)));
	    }
    private void updateLecture22() {
	    lecture2_time2
	    .setText(new StringBuilder().append(pad(h22)).append(":")
		    .append(pad(m22)));
	    }

    private void updateLecture31() {
	    lecture3_time1
	    .setText(new StringBuilder().append(pad(h31)).append(":")
		    .append(pad(m31)));
	    }
    private void updateLecture32() {
	    lecture3_time2
	    .setText(new StringBuilder().append(pad(h32)).append(":")
		    .append(pad(m32)));
	    }

    private void updateLecture41() {
	    lecture4_time1
	    .setText(new StringBuilder().append(pad(h41)).append(":")
		    .append(pad(m41)));
	    }
    private void updateLecture42() {
	    lecture4_time2
	    .setText(new StringBuilder().append(pad(h42)).append(":")
		    .append(pad(m42)));
	    }

    private void updateLecture51() {
    lecture5_time1
    .setText(new StringBuilder().append(pad(h51)).append(":")
	    .append(pad(m51)));
    }
    private void updateLecture52() {
	    lecture5_time2
	    .setText(new StringBuilder().append(pad(h52)).append(":")
		    .append(pad(m52)));
	    }

    private void updateLecture61() {
	    lecture6_time1
	    .setText(new StringBuilder().append(pad(h61)).append(":")
		    .append(pad(m61)));
	    }
    private void updateLecture62() {
	    lecture6_time2
	    .setText(new StringBuilder().append(pad(h62)).append(":")
		    .append(pad(m62)));
	    }

    private void updateLecture71() {
	    lecture7_time1
	    .setText(new StringBuilder().append(pad(h71)).append(":")
		    .append(pad(m71)));
	    }
    private void updateLecture72() {
	    lecture7_time2
	    .setText(new StringBuilder().append(pad(h72)).append(":")
		    .append(pad(m72)));
	    }

    private void updateLecture81() {
	    lecture8_time1
	    .setText(new StringBuilder().append(pad(h81)).append(":")
		    .append(pad(m81)));
	    }
    private void updateLecture82() {
	    lecture8_time2
	    .setText(new StringBuilder().append(pad(h82)).append(":")
		    .append(pad(m82)));
	    }

    private void updateLecture91() {
	    lecture9_time1
	    .setText(new StringBuilder().append(pad(h91)).append(":")
		    .append(pad(m91)));
	    }
    private void updateLecture92() {
	    lecture9_time2
	    .setText(new StringBuilder().append(pad(h92)).append(":")
		    .append(pad(m92)));
	    }

    private void updateLecture101() {
    lecture10_time1
    .setText(new StringBuilder().append(pad(h101)).append(":")
	    .append(pad(m101)));
    }
    private void updateLecture102() {
	    lecture10_time2
	    .setText(new StringBuilder().append(pad(h102)).append(":")
		    .append(pad(m102)));
	    }
    
	/**
	 * Reads the hour from the first two characters of an "HH:MM" string, so "09:45" gives 9. An
	 * empty string or "--:--" (case-insensitively) gives 0.
	 */
	public int getHours(String str) {
		
		// The single | evaluates both tests on every call. Any other string must be at least two
		// characters long, with digits there, or substring or parsing throws.
		if ((str.length() == 0) | (str.compareToIgnoreCase("--:--") == 0)) str = "0";
		else str = str.substring(0, 2);
		
		return Integer.valueOf(str);
	}
		
	/**
	 * Reads the minute from characters 3 and 4 of an "HH:MM" string, so "09:45" gives 45. The
	 * placeholder or an empty string gives 0, and other strings need five characters.
	 */
	public int getMinutes(String str) {
		
		if ((str.length() == 0) | (str.compareToIgnoreCase("--:--") == 0)) str = "0";
		else str = str.substring(3, 5);	
		return Integer.valueOf(str);
	}
	
	/**
	 * Loads the schedule rows into the views and the static time strings, seeding the table the
	 * first time it is found empty.
	 */
	private void setValues() {
		
		dbAdapter = new DBAdapter(this);
		Cursor cursor = dbAdapter.getSchedule();
		
		// moveToFirst returns false when the cursor has no rows, so this branch runs only for an
		// empty schedule table.
		if (!(cursor.moveToFirst())) {
			// Closes the read cursor and adapter first, then opens a fresh adapter for the
			// inserts.
			cursor.close();
			dbAdapter.close();
			
			dbAdapter = new DBAdapter(this);
			SQLiteDatabase db = dbAdapter.getWritableDatabase();
			// Inserts rows numbered 1 through 10, each with start and end set to the "--:--"
			// placeholder, matching the ten lectures and the numbers initValues switches on.
			for (int i=1; i<11; i++) {
				ContentValues cv = new ContentValues();
				cv.put("number", i);
				cv.put("time_start", "--:--");
				cv.put("time_end", "--:--");
				db.insert("schedule", null, cv);
			}
			db.close();
			
			// Runs the load again so the rows just inserted fill the views through the normal
			// branch.
			this.setValues();
			
		} else {
			// do/while because moveToFirst has already placed the cursor on the first row, which
			// must be handled before stepping on.
			do { 
				initValues(cursor);
	        } while(cursor.moveToNext());

			cursor.close();
			dbAdapter.close();

		}
	}
	
	/**
	 * Dispatches one row by column 0, its lecture number, reading column 1 as the start time and
	 * column 2 as the end time. Numbers outside 1 to 10 match no case and are ignored.
	 */
	private void initValues(Cursor cursor) {
		switch (cursor.getInt(0)) {
		case 1: {
			// Keeps the raw strings for presetting the pickers and shows the same text in the
			// views; the text later goes back to the database unchanged unless a time is picked.
			time11 = cursor.getString(1);
			time12 = cursor.getString(2);
			lecture1_time1.setText(cursor.getString(1));
			lecture1_time2.setText(cursor.getString(2));
			break;
        }	 
        case 2: {
        	time21 = cursor.getString(1);
			time22 = cursor.getString(2);
        	lecture2_time1.setText(cursor.getString(1));
        	lecture2_time2.setText(cursor.getString(2));
        	break; 
        }
        case 3: {
        	time31 = cursor.getString(1);
			time32 = cursor.getString(2);
        	lecture3_time1.setText(cursor.getString(1));
        	lecture3_time2.setText(cursor.getString(2));
        	break; 
        }
        case 4: {
        	time41 = cursor.getString(1);
			time42 = cursor.getString(2);
        	lecture4_time1.setText(cursor.getString(1));
        	lecture4_time2.setText(cursor.getString(2));
        	break; 
        }
        case 5: {
        	time51 = cursor.getString(1);
			time52 = cursor.getString(2);
        	lecture5_time1.setText(cursor.getString(1));
        	lecture5_time2.setText(cursor.getString(2));
        	break; 
        }
        case 6: {
        	time61 = cursor.getString(1);
			time62 = cursor.getString(2);
        	lecture6_time1.setText(cursor.getString(1));
        	lecture6_time2.setText(cursor.getString(2));
        	break; 
        }
        case 7: {
        	time71 = cursor.getString(1);
			time72 = cursor.getString(2);
        	lecture7_time1.setText(cursor.getString(1));
        	lecture7_time2.setText(cursor.getString(2));
        	break; 
        }
        case 8: {
        	time81 = cursor.getString(1);
			time82 = cursor.getString(2);
        	lecture8_time1.setText(cursor.getString(1));
        	lecture8_time2.setText(cursor.getString(2));
        	break; 
        }
        case 9: {
        	time91 = cursor.getString(1);
			time92 = cursor.getString(2);
        	lecture9_time1.setText(cursor.getString(1));
        	lecture9_time2.setText(cursor.getString(2));
        	break; 
        }
        case 10: {
        	time101 = cursor.getString(1);
			time102 = cursor.getString(2);
        	lecture10_time1.setText(cursor.getString(1));
        	lecture10_time2.setText(cursor.getString(2));
        	break;
        }

		}
	}
	
	/**
	 * Return closes the screen without saving; Save writes all twenty times and then closes.
	 */
	public void onClick(View v) {
		// Identity comparison against the view found by each button's id, which is the same object
		// that was given this listener in onCreate.
		if (v == findViewById(R.id.return_schedule)) {
			this.finish();
		} else if (v == findViewById(R.id.save_schedule)) {
			// Index k holds lecture k+1, so time1[0] is lecture 1's start. Each value is either
			// the loaded text (possibly "--:--") or an "HH:MM" string written by a listener.
			String[ ] time1 = new String[]{
					lecture1_time1.getText().toString(),
					lecture2_time1.getText().toString(),
					lecture3_time1.getText().toString(),
					lecture4_time1.getText().toString(),
					lecture5_time1.getText().toString(),
					lecture6_time1.getText().toString(),
					lecture7_time1.getText().toString(),
					lecture8_time1.getText().toString(),
					lecture9_time1.getText().toString(),
					lecture10_time1.getText().toString()
			};
			String[ ] time2 = new String[]{
					lecture1_time2.getText().toString(),
					lecture2_time2.getText().toString(),
					lecture3_time2.getText().toString(),
					lecture4_time2.getText().toString(),
					lecture5_time2.getText().toString(),
					lecture6_time2.getText().toString(),
					lecture7_time2.getText().toString(),
					lecture8_time2.getText().toString(),
					lecture9_time2.getText().toString(),
					lecture10_time2.getText().toString()
			};
			// Opens a new adapter for writing, replacing the one kept from setValues.
			dbAdapter = new DBAdapter(this);
			SQLiteDatabase db = dbAdapter.getWritableDatabase();
			
			// Row number i takes array index i-1, so lecture 1 reads time1[0] and time2[0], and
			// lecture 10 reads index 9.
			for (int i=1; i<11; i++) {
				ContentValues cv = new ContentValues();
				cv.put("time_start", time1[i-1]);
				cv.put("time_end", time2[i-1]);
				// Updates the row whose number column equals i; if no such row exists, nothing is
				// written for that lecture.
				db.update("schedule", cv, "number="+i, null);
			}
			db.close();
			// Closes the screen only after the database has been closed, whatever the updates
			// affected.
			this.finish();
		}
		
	}
}
