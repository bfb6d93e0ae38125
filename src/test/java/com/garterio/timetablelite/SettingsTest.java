/*
 * Robolectric tests of the settings dialog opened from the main menu. Boxes are clicked in order
 * and saved, and then the stored int preferences and the main screen are checked. The dialog is
 * also reopened to see the saved values read back into its views. TrialTest uses the static
 * helpers start, settings and click.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static TimeTableLite start() {
		return Robolectric.buildActivity(TimeTableLite.class).setup().get();
	}

	static Dialog settings(TimeTableLite main) {
		// Clicking the menu item opens the dialog; getLatestDialog returns the dialog most
		// recently created.
		shadowOf((Activity) main).clickMenuItem(R.id.menu_settings);
		return ShadowDialog.getLatestDialog();
	}

	static Dialog click(Dialog dialog, int... ids) {
		for (int id : ids) {
			// Clicks the views in the order given; an id not found in the dialog fails with
			// NullPointerException.
			dialog.findViewById(id).performClick();
		}
		return dialog;
	}

	static int pref(String key) {
		// Reads an int preference, with -1 meaning the key was never stored.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, -1);
	}

	private static boolean checked(Dialog dialog, int id) {
		return ((CompoundButton) dialog.findViewById(id)).isChecked();
	}

	@Test
	public void savedWeekAndWeekendModesChangeTheMainScreen() {
		TimeTableLite main = start();
		// With week mode off, the week change button starts disabled.
		assertFalse(main.findViewById(R.id.weekChangeButton).isEnabled());
		Dialog dialog = click(settings(main), R.id.week_mode_box, R.id.weekend, R.id.save_button_settings);
		assertFalse(dialog.isShowing());
		assertTrue(main.findViewById(R.id.weekChangeButton).isEnabled());
		// The label names whichever week applies now, A or B.
		assertTrue(((TextView) main.findViewById(R.id.lable)).getText().toString().matches("Week [AB] applies"));

		// A new start reads the saved modes: weekend on gives seven tabs, and week mode adds the
		// change-week menu item.
		TimeTableLite next = start();
		assertEquals(7, next.getTabHost().getTabWidget().getTabCount());
		RoboMenu menu = new RoboMenu(next);
		next.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.menu_changeweek));
	}

	@Test
	public void eachGroupIsStoredAndReadBack() {
		TimeTableLite main = start();
		Dialog dialog = settings(main);
		// A group box comes before the choices inside it; for example, notification_box then
		// notify_ten_min stores a notification_delay of 10.
		click(dialog, R.id.week_mode_box, R.id.week_switch_box, R.id.auto_vibro_mode, R.id.vibro_mode, R.id.widget_color_box,
				R.id.color_red, R.id.baseB, R.id.notification_box, R.id.notify_ten_min, R.id.events_limit, R.id.widget_large_limit);
		((Spinner) dialog.findViewById(R.id.language_spinner)).setSelection(2);
		click(dialog, R.id.save_button_settings);
		String[] keys = {"week_mode", "switch_weeks", "auto_vibro_mode", "auto_silent_mode", "widget_bg_color", "language", "database",
				"notification_enabled", "notification_delay", "widget_limit", "small_limit", "large_limit", "full_limit"};
		// The values match the keys by index: color_red stores 7, baseB stores 2, and among the
		// limits only large_limit is 1. auto_silent_mode stays 0 because vibro_mode was clicked.
		int[] stored = {1, 1, 1, 0, 7, 2, 2, 1, 10, 1, 0, 1, 0};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], stored[i], pref(keys[i]));
		}

		dialog = settings(main);
		for (int id : new int[] {R.id.week_mode_box, R.id.week_switch_box, R.id.vibro_mode, R.id.color_red, R.id.baseB,
				R.id.notify_ten_min, R.id.widget_large_limit}) {
			assertTrue(checked(dialog, id));
		}
		// The small widget limit was never clicked, so it stays unchecked.
		assertFalse(checked(dialog, R.id.widget_small_limit));
		assertEquals(2, ((Spinner) dialog.findViewById(R.id.language_spinner)).getSelectedItemPosition());

		// turning a group off clears what belongs to it, the week switch included
		click(dialog, R.id.week_mode_box, R.id.auto_vibro_mode, R.id.events_limit, R.id.save_button_settings);
		for (String key : new String[] {"week_mode", "switch_weeks", "auto_vibro_mode", "auto_silent_mode", "widget_limit", "large_limit"}) {
			assertEquals(key, 0, pref(key));
		}
		// Language belongs to no group that was turned off, so it keeps 2.
		assertEquals(2, pref("language"));
	}

	@Test
	public void linksOpenScheduleSettingsAndUnlock() {
		TimeTableLite main = start();
		Dialog dialog = click(settings(main), R.id.lectures_schedule);
		assertFalse(dialog.isShowing());
		assertEquals(ScheduleSettings.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		click(settings(main), R.id.unlock_link);
		assertEquals(UnlockActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
