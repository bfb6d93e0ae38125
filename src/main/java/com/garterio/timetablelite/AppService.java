package com.garterio.timetablelite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

/**
 * Serwis wykorzystywany przez Widget do powiadamiania widżetu
 */
public class AppService extends Service {
    SharedPreferences app_preferences;
    AlarmManager notifyManager;
    AlarmManager silentManager;


    // This is the time interval used to requery the data.
    static final int INTERVAL = 1000*30;
    // This is the time interval used to update content on the screen. Don't reduce it too much, otherwise foreground CPU usage will be high.
    static final int UPDATE_DELAY = 1000*5;
    // This is the name of broadcast which contains an update request for widget.
    final static String UPDATE_WIDGET = "garterio.TimeTableLite.UPDATE_WIDGET";
    /**
     * Shared by every instance of the service, and set to null once unregistered so that it is
     * never unregistered twice; unregisterReceiver throws for a receiver that is not registered.
     * onCreate makes a new one when it is null, so a restarted service listens again.
     */
    static IntentsListener intentsListener = new IntentsListener();
    // If > 0 then there are some widget instances in the system, so we should update contents.
    public static int widget_enabled = 0;

    // This is an object used to post delayed updates of the displayed data on the screen.
    Handler handler = new Handler();

    // This broadcast sender runs on UPDATE_DELAY milliseconds interval and simply sends broadcast to update widget's data on the screen.
    Runnable        updater = new Runnable() {
        public void run() {
            AppService.this.sendBroadcast(new Intent().setAction(UPDATE_WIDGET));
            // The chain only goes on while a widget exists, so setting the count to zero and
            // removing the callback together end it.
            if (widget_enabled != 0) handler.postDelayed(updater, UPDATE_DELAY);
        }
    };

    // Register receiver to get notifications when the screen state changes
    @Override
    public void onCreate() {
        if (intentsListener == null) intentsListener = new IntentsListener();
        IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(intentsListener, screenFilter);

        super.onCreate();
    }

    // Destroy receiver on service destroying
    @Override
    public void onDestroy() {
        if (intentsListener != null) {
            unregisterReceiver(intentsListener);
            intentsListener = null;
        }

        if (silentManager != null) {
            // Set phone to normal mode and cancel the running alarm
            new VibroService().setNormalMode();
            // The PendingIntent must match the one from startVibroService (same request code 0 and
            // same target class), or cancel finds no alarm to remove.
            silentManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, VibroService.class), 0));
        }

        if (notifyManager != null) {
            // Cancel the notify services
            notifyManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationService.class), 0));
        }

        super.onDestroy();
    }

    // When getting request to enable frequent updates (there is a widget instance) - add time to trigger broadcast sender,
    // when there are no widget instances - deactivate broadcast sender, so cpu is not used and delete intent reciever
    @Override public void onStart(Intent intent, int startId) {
        // Only the first enabled widget posts the updater; later ones just raise the count, so
        // only one update chain runs.
        if(intent.getAction().equalsIgnoreCase("widget_enabled") && widget_enabled == 0) {
           widget_enabled++;
           handler.postDelayed(updater, UPDATE_DELAY);
        } else if(intent.getAction().equalsIgnoreCase("widget_enabled") && widget_enabled != 0) {
                widget_enabled++;
        } else if(intent.getAction().equalsIgnoreCase("widget_disabled")) {
            // Disabling clears the count whatever its value, unlike deletion, which removes one
            // widget at a time.
            widget_enabled = 0;
            handler.removeCallbacks(updater);
            if (intentsListener != null) {
                unregisterReceiver(intentsListener);
                intentsListener = null;
            }

            // The service is kept running while either alarm is set; stop_service_main clears
            // those fields.
            if (silentManager == null && notifyManager == null) {
                stopSelf();
            }
        } else if(intent.getAction().equalsIgnoreCase("widget_deleted")) {
            // Deleting the last widget, or one when the count is already zero, is handled like
            // widget_disabled.
            if (widget_enabled > 1) {
                widget_enabled--;
            } else {
                widget_enabled = 0;
                handler.removeCallbacks(updater);
                if (intentsListener != null) {
                    unregisterReceiver(intentsListener);
                    intentsListener = null;
                }
                if (silentManager == null && notifyManager == null) {
                    stopSelf();
                }
            }
        } else if(intent.getAction().equalsIgnoreCase("screen_off")) {
            // When the screen state changes - stop or start the broadcast sender so contents are updated only when the screen is on.
            handler.removeCallbacks(updater);
        } else if(intent.getAction().equalsIgnoreCase("screen_on") && widget_enabled != 0) {
            // Updates resume after the screen turns on only if a widget is still counted.
            handler.postDelayed(updater, UPDATE_DELAY);
        } else if(intent.getAction().equalsIgnoreCase("start_service_main")) {
            app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Start vibro service
            if (TimeTableLite.auto_silent_mode == 1 || TimeTableLite.auto_vibro_mode == 1) {
                startVibroService();
            }

            // Start notifications service, or cancel it when reminders were turned off while auto mode stays on
            if (TimeTableLite.notification_enabled == 1) {
                startNotificationService();
            } else if (notifyManager != null) {
                notifyManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationService.class), 0));
            }
        } else if(intent.getAction().equalsIgnoreCase("stop_service_main")) {
            if (silentManager != null) {
                // Set phone to normal mode and cancel the running alarm
                new VibroService().setNormalMode();
                silentManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, VibroService.class), 0));
                silentManager = null;
            }

            if (notifyManager != null) {
                // Cancel the notify services
                notifyManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationService.class), 0));
                notifyManager = null;
            }

            // Stop service if there is no widget
            if (widget_enabled == 0) {
                // With a widget present, the service stays up to keep refreshing it.
                stopSelf();
            }
        }

        super.onStart(intent, startId);
    }

    private void startVibroService() {
        silentManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Set a repeating AlarmManager that will trigger every 0.5 minutes
        silentManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + UPDATE_DELAY, INTERVAL,
                PendingIntent.getBroadcast(this, 0, new Intent(this, VibroService.class), 0));
    }

    private void startNotificationService() {
        notifyManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Set another repeating AlarmManager that will trigger every 0.5 minutes
        notifyManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + UPDATE_DELAY, INTERVAL,
                PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationService.class), 0));
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.
        return null;
    }
}
