/*
 * Checks the info dialog opened from the menu: its title, its text, the visible advantages view,
 * the market link's VIEW intent, the toast shown when nothing can open that link, and that the
 * info button closes the dialog.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garterio.timetablelite.SettingsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Test
	public void infoDialogLinksToTheMarketAndCloses() {
		TimeTableLite main = start();
		shadowOf((Activity) main).clickMenuItem(R.id.menu_info);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("TimeTable Lite", shadowOf(dialog).getTitle());
		assertEquals(main.getString(R.string.info), ((TextView) dialog.findViewById(R.id.info_text)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.plus_advantage).getVisibility());

		dialog.findViewById(R.id.market_link).performClick();
		// By default Robolectric records a started activity without resolving it, so the first
		// click yields the intent.
		Intent market = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.garterio.timetableliteplus", market.getDataString());
		// with no store to open it, a toast
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.market_link).performClick();
		assertEquals("Exception: unable to start Android Market", ShadowToast.getTextOfLatestToast());

		dialog.findViewById(R.id.info_button).performClick();
		// The info button dismisses the dialog.
		assertFalse(dialog.isShowing());
	}
}
