package com.garterio.timetablelite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AppService for SCREEN_ON and SCREEN_OFF; hands the screen state on to AppService
 * as "screen_on" or "screen_off", so the widget updater runs only while the screen is on.
 */
public class IntentsListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			context.startService(new Intent(context, AppService.class).setAction("screen_off"));
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			context.startService(new Intent(context, AppService.class).setAction("screen_on"));
		}
	}
}
