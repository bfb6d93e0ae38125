/*
 * Checks the stored "language" preference. A value of 2 gives German tab names and week label at
 * start, and a value of 0 gives English. Each start commits the preference before the activity is
 * built. The after-method sets the default locale and the application's resource configuration
 * back to US English, because the language change alters state that later tests share. The test
 * also calls it between its two starts.
 */
package com.garterio.timetablelite;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	private static TimeTableLite startWithLanguage(int language) {
		// The preference is committed before buildActivity, so the language is read during this
		// start.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("language", language).commit();
		return Robolectric.buildActivity(TimeTableLite.class).setup().get();
	}

	private static String tab(TimeTableLite main, int i) {
		TabWidget tabs = main.getTabHost().getTabWidget();
		return ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText)).getText().toString();
	}

	private static String lable(TimeTableLite main) {
		return ((TextView) main.findViewById(R.id.lable)).getText().toString();
	}

	@After
	public void restoreEnglish() {
		Locale.setDefault(Locale.US);
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Configuration conf = new Configuration(res.getConfiguration());
		conf.locale = Locale.US;
		// The application's resources are updated as well as the default locale, since tab and
		// label strings come from those resources.
		res.updateConfiguration(conf, res.getDisplayMetrics());
	}

	@Test
	public void storedLanguageAppliesAtNextStartAndDefaultStaysEnglish() {
		TimeTableLite main = startWithLanguage(2);
		assertEquals("Mo", tab(main, 0));
		assertEquals("Fr", tab(main, 4));
		assertEquals("Stundenplan für jede Woche", lable(main));

		// Resetting first means the start with 0 must produce English by itself rather than keep
		// the German configuration from the first start.
		restoreEnglish();
		main = startWithLanguage(0);
		assertEquals("Mon", tab(main, 0));
		assertEquals("Timetable for every week", lable(main));
	}
}
