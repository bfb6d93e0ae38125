package com.garterio.timetablelite.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * Host shim: the framework starts tab activities through ActivityThread, which fails under
 * Robolectric. Here a tab's activity is built by Robolectric (created, started, resumed, not made
 * visible, so its decor view can go into the tab content) and kept under its id, and a second
 * start of the same id and class answers the same window, as the framework does.
 */
@Implements(LocalActivityManager.class)
public class TabActivityManager {
	private final HashMap<String, Activity> activities = new HashMap<String, Activity>();
	private Activity current;
	@RealObject
	private LocalActivityManager manager;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Activity activity = activities.get(id);
		String name = intent.getComponent().getClassName();
		if (activity == null || !activity.getClass().getName().equals(name)) {
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// Embedded in the tab host's window, as the framework does: embedded screens have no title.
			controller.get().getWindow().setContainer(((Activity) ReflectionHelpers.getField(manager, "mParent")).getWindow());
			activity = controller.create().start().postCreate(null).resume().get();
			activities.put(id, activity);
		}
		current = activity;
		return activity.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}
}
