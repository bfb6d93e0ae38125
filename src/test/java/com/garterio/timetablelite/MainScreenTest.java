/*
 * Checks the main screen at default preferences: five tabs from Mon to Fri, today's tab selected
 * through getDay, the every-week label, a tab content view and no exception toast. With
 * weekend_mode set to 1 there are seven tabs ending with Sun.
 */
package com.garterio.timetablelite;

import android.preference.PreferenceManager;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private static String tab(TabWidget tabs, int i) {
		return ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText)).getText().toString();
	}

	private static boolean exceptionToast() {
		// The latest toast text is null when no toast was shown, so it is checked before
		// startsWith.
		return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Exception");
	}

	@Test
	public void opensWithDayTabsTodayAndWeekLabel() {
		TimeTableLite main = Robolectric.buildActivity(TimeTableLite.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertEquals("Mon", tab(tabs, 0));
		assertEquals("Fri", tab(tabs, 4));
		// getDay's value serves directly as the tab index that is selected at start.
		assertEquals(main.getDay(), main.getTabHost().getCurrentTab());
		assertEquals("Timetable for every week", ((TextView) main.findViewById(R.id.lable)).getText().toString());
		assertTrue(main.getTabHost().getCurrentView() != null);
		assertFalse(exceptionToast());
	}

	@Test
	public void weekendModeAddsSaturdayAndSunday() {
		// Committed before the activity is built so the weekend tabs are created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("weekend_mode", 1).commit();
		TimeTableLite main = Robolectric.buildActivity(TimeTableLite.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		assertEquals(7, tabs.getTabCount());
		assertEquals("Sun", tab(tabs, 6));
		assertFalse(exceptionToast());
	}
}
