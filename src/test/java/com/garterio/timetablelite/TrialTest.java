/*
 * Robolectric tests of the trial and locked state, which is kept in the default shared
 * preferences. Each main-screen start may count a day of use, show the trial end dialog and the
 * change log, and put an ad in the ads container while the app is locked. Tests seed the
 * preferences before start() and read them back afterwards. start() clears recorded dialogs, so
 * showing() sees only dialogs from the latest start. Unlocking goes through UnlockTest's open and
 * pay helpers.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trial's day count and end dialog, the change log and the ad while locked. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	/**
	 * The day of the month, which is what trial_day and day_ad_clicked are checked against.
	 */
	private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	private TimeTableLite start() {
		// Clears the dialogs recorded by earlier starts, so showing() sees only the dialogs from
		// this start.
		ShadowDialog.reset();
		return Robolectric.buildActivity(TimeTableLite.class).setup().get();
	}

	/**
	 * True only when a dialog recorded as shown is still open and contains the view.
	 */
	private static boolean showing(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void trialCountsDistinctDaysOfUseAndEndsOnce() {
		start();
		assertEquals(1, prefs.getInt("trial_count", 0));
		assertEquals(today, prefs.getInt("trial_day", 0));
		start();
		assertEquals("a second start on the same day counts nothing", 1, prefs.getInt("trial_count", 0));

		// today % 28 + 1 is always a valid day of month that differs from today: 28 gives 1, 31
		// gives 4, and 5 gives 6. This makes the next start count as a new day.
		prefs.edit().putInt("trial_count", 7).putInt("trial_day", today % 28 + 1).commit();
		start();
		assertEquals(8, prefs.getInt("trial_count", 0));
		assertEquals(today, prefs.getInt("trial_day", 0));
		assertFalse(showing(R.id.trial_ok_button));

		// From a count of 8, the next start shows the end dialog and raises the count to 9, even
		// on the same day. A count of 9 then keeps the dialog from showing again.
		start();
		assertTrue("the eighth day shows the end dialog", showing(R.id.trial_ok_button));
		assertEquals(9, prefs.getInt("trial_count", 0));
		start();
		assertFalse("shown only once", showing(R.id.trial_ok_button));
		assertEquals(9, prefs.getInt("trial_count", 0));
	}

	@Test
	public void chosenLanguageIsNoLongerAppliedAfterTheTrial() {
		// A count of 9 marks the trial as over, so the saved language 2 is ignored and the label
		// keeps its default text.
		prefs.edit().putInt("trial_count", 9).putInt("language", 2).commit();
		TimeTableLite main = start();
		assertEquals("Timetable for every week", ((TextView) main.findViewById(R.id.lable)).getText().toString());
	}

	@Test
	public void premiumSettingsAreOffAndDisabledAfterTheTrial() {
		// The premium settings are seeded as on, to show they are forced off once the trial has
		// ended.
		prefs.edit().putInt("trial_count", 9).putInt("language", 2).putInt("widget_bg_color", 3).putInt("database", 2).putInt("notification_enabled", 1).commit();
		Dialog settings = SettingsTest.settings(start());
		for (int id : new int[] {R.id.widget_color_box, R.id.baseA, R.id.baseB, R.id.notification_box}) {
			assertFalse(((CompoundButton) settings.findViewById(id)).isChecked());
			assertFalse(settings.findViewById(id).isEnabled());
		}
		assertFalse(settings.findViewById(R.id.language_spinner).isEnabled());
		assertEquals(0, ((Spinner) settings.findViewById(R.id.language_spinner)).getSelectedItemPosition());
		// Saving writes the forced-off values back, so language and notification_enabled become 0.
		settings.findViewById(R.id.save_button_settings).performClick();
		assertEquals(0, prefs.getInt("language", -1));
		assertEquals(0, prefs.getInt("notification_enabled", -1));
	}

	/** Unlocks the app the one way a test may: the PayPal checkout is handed a paid result. */
	private static void unlock() {
		// Goes through UnlockActivity's own result handling, which stores unlocked as 1, as
		// UnlockTest checks.
		UnlockTest.pay(UnlockTest.open(), Activity.RESULT_OK);
	}

	@Test
	public void unlockedInfoHidesThePlusAdvertisement() {
		unlock();
		TimeTableLite main = start();
		shadowOf((Activity) main).clickMenuItem(R.id.menu_info);
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, info.findViewById(R.id.plus_advantage).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.market_link).getVisibility());
		assertEquals(main.getString(R.string.info_plus), ((TextView) info.findViewById(R.id.info_text)).getText().toString());
	}

	@Test
	public void unlockedAppHasNoTrialAndNoAd() {
		unlock();
		// A count of 8 would bring the end dialog while locked; once unlocked, the dialog neither
		// shows nor raises the count.
		prefs.edit().putInt("trial_count", 8).commit();
		TimeTableLite main = start();
		assertFalse(showing(R.id.trial_ok_button));
		assertEquals(8, prefs.getInt("trial_count", 0));
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.ads_container)).getChildCount());
	}

	@Test
	public void changeLogShowsUntilItsOkButton() {
		start();
		assertTrue(showing(R.id.changelog_ok));
		ShadowDialog.getLatestDialog().findViewById(R.id.changelog_ok).performClick();
		// The OK button stores changes_shown as 1, and the next start then skips the change log.
		assertEquals(1, prefs.getInt("changes_shown", 0));
		start();
		assertFalse(showing(R.id.changelog_ok));
	}

	@Test
	public void clickedAdStaysHiddenForTheRestOfThatDay() {
		TimeTableLite main = start();
		LinearLayout ads = (LinearLayout) main.findViewById(R.id.ads_container);
		// While the app is locked and no ad was clicked today, the container's first child is the
		// AdView.
		View ad = ads.getChildAt(0);
		assertNotNull(ad);
		assertTrue(ad instanceof AdView);
		ad.performClick();
		assertEquals(View.GONE, ad.getVisibility());
		// A click hides the ad and stores today's day of month.
		assertEquals(today, prefs.getInt("day_ad_clicked", 0));

		// A start on the same day adds no ad; a different stored day (today % 28 + 1 never equals
		// today) brings it back.
		assertNull(((LinearLayout) start().findViewById(R.id.ads_container)).getChildAt(0));
		prefs.edit().putInt("day_ad_clicked", today % 28 + 1).commit();
		assertNotNull("shown again on another day", ((LinearLayout) start().findViewById(R.id.ads_container)).getChildAt(0));
	}
}
