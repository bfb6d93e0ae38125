package com.garterio.timetablelite.host;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import static org.robolectric.Shadows.shadowOf;

/** Host stand-in device: the application Robolectric runs the app in gives the phone a device id. */
public class Device extends Application {
	public static final String DEVICE_ID = "358240051111110";

	@Override
	public void onCreate() {
		super.onCreate();
		shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
	}
}
