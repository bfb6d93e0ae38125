/*
 * Robolectric tests of UnlockActivity. The activity is opened with AsyncTask work run inline, then
 * driven by a typed code or the PayPal button. The outcome is read from the latest toast, the
 * unlocked preference and the notes table. pay() follows the checkout by building PayPalActivity
 * from the started intent and passing a result code back to the unlock screen, which lets a test
 * choose that result. TrialTest uses open and pay to reach the unlocked state.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unlock screen refuses a wrong code, and a purchase through the stand-in comes back unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
	private static int unlocked() {
		// 0 while the unlocked key was never stored; a paid result sets it to 1.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("unlocked", 0);
	}

	static UnlockActivity open() {
		// Makes any AsyncTask run on the calling thread; idling the main looper afterwards runs
		// the work the activity posted during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return unlock;
	}

	/** Clicks the PayPal button and answers the result the payment screen gives, or the one a test gives. */
	static void pay(UnlockActivity unlock, Integer testResult) {
		unlock.findViewById(R.id.paypal_button_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The button starts the checkout for a result; only the target class is checked, not the
		// request code.
		ShadowActivity.IntentForResult checkout = shadowOf(unlock).getNextStartedActivityForResult();
		assertEquals(PayPalActivity.class.getName(), checkout.intent.getComponent().getClassName());
		Activity payment = Robolectric.buildActivity(PayPalActivity.class, checkout.intent).setup().get();
		// The checkout screen finishes during setup, and its result code is what pay passes on
		// when testResult is null.
		assertTrue(payment.isFinishing());
		int result = testResult != null ? testResult : shadowOf(payment).getResultCode();
		// Hands the result back with null data, so the unlock screen sees only the result code.
		shadowOf(unlock).receiveResult(checkout.intent, result, null);
	}

	@Test
	public void wrongCodeIsRefused() {
		UnlockActivity unlock = open();
		((EditText) unlock.findViewById(R.id.code)).setText("000000000000");
		unlock.findViewById(R.id.unlock_button).performClick();
		assertEquals(unlock.getString(R.string.dont_match), ShadowToast.getTextOfLatestToast());
		assertEquals(0, unlocked());
	}

	@Test
	public void purchaseThroughTheStandInComesBackUnpaid() {
		UnlockActivity unlock = open();
		pay(unlock, null);
		// Without a paid result the screen reports a canceled payment and leaves unlocked at 0.
		assertEquals(unlock.getString(R.string.payment_canceled), ShadowToast.getTextOfLatestToast());
		assertEquals(0, unlocked());
	}

	@Test
	public void paidResultUnlocksAndKeepsTheCodeAsANote() {
		UnlockActivity unlock = open();
		pay(unlock, Activity.RESULT_OK);
		assertEquals(1, unlocked());
		assertEquals(unlock.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
		// A paid result also stores the code as a row in the notes table: the task is the code
		// label and the text starts with the code notice.
		Cursor notes = new DBAdapter(unlock).getReadableDatabase().rawQuery("select task, text from notes", null);
		assertTrue(notes.moveToFirst());
		assertEquals(unlock.getString(R.string.code), notes.getString(0));
		assertTrue(notes.getString(1).startsWith(unlock.getString(R.string.code_notice)));
		notes.close();
	}

	@Test
	public void payPalButtonWithoutTheLibraryFailsToConnect() {
		UnlockActivity unlock = open();
		// Clearing PayPal's static instance field makes the button report a failed connection and
		// start no activity.
		ReflectionHelpers.setStaticField(PayPal.class, "instance", null);
		unlock.findViewById(R.id.paypal_button_layout).performClick();
		assertEquals(unlock.getString(R.string.fail_connect), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(unlock).getNextStartedActivity());
	}

	@Test
	public void returnClosesTheScreen() {
		UnlockActivity unlock = open();
		unlock.findViewById(R.id.unlock_return_button).performClick();
		assertTrue(unlock.isFinishing());
	}
}
