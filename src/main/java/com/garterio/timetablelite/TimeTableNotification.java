/*
 * Shows a full-screen alert with the task, place and time from the "content" string-array extra.
 * It posts a system notification that plays the default sound, or vibrates instead when the ringer
 * is not in normal mode. A tap on the layout finishes the screen, and so does the closer runnable
 * posted to the handler once the delay runs out. onDestroy removes the pending closer.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TimeTableNotification extends Activity implements View.OnClickListener {
    
    /**
     * Fixed id, so each alert replaces the previous notification posted with this id.
     */
    static final int NOTIFICATION_ID = 123;
      
    NotificationManager notificationManager;
    Notification notification;
    AudioManager mAudio;
    
    RelativeLayout notify_layout;
    
    Intent intent;
    String[] content;
    
    TextView notify_task;
    TextView notify_place;
    TextView notify_time;
    
    private Handler handler = new Handler();
    /**
     * Posted with a delay in onCreate so the alert closes itself if nobody taps it.
     */
    private Runnable closer = new Runnable(){
      public void run(){
        finish();
      }
    };
        
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        
        notify_layout = (RelativeLayout) findViewById(R.id.notify_layout);
        notify_task = (TextView) findViewById(R.id.notify_task);
        notify_place = (TextView) findViewById(R.id.notify_place);
        notify_time = (TextView) findViewById(R.id.notify_time);
        
        notify_layout.setOnClickListener(this);
        
        intent = getIntent();
        // Expects at least three entries: index 0 is the task, 1 the place and 2 the time; a
        // shorter array throws on the setText calls.
        content = intent.getStringArrayExtra("content");
        
        notify_task.setText(content[0]);
        notify_place.setText(content[1]);
        notify_time.setText(content[2]);
        
        notificationManager = ((NotificationManager)(this.getSystemService(NOTIFICATION_SERVICE)));
        notification = new Notification();
    	// Sound is the default; the assignment below replaces it rather than adding to it, so
    	// silent or vibrate mode gets vibration only.
    	notification.defaults = Notification.DEFAULT_SOUND;
    	
        mAudio = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        if (mAudio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
        	notification.defaults = Notification.DEFAULT_VIBRATE;
        }
        
        notificationManager.notify(NOTIFICATION_ID, notification);
        // 270000 ms is four and a half minutes before closer finishes the screen.
        handler.postDelayed(closer, 270000);
        
	}
    
	// A tap or back closes the alert before the timeout, so the pending closer goes with it.
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(closer);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only taps on the whole layout close the alert.
		if(v == findViewById(R.id.notify_layout)){
	    	finish();
	    }
	}
}
