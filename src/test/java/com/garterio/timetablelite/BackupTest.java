/*
 * Robolectric tests of the backup menu. The first test saves a day's entry to a named file in the
 * app directory on external storage, empties that day's table, restores the file and sees the
 * entry again. The second test asks to restore a file name that was never saved and checks that a
 * single toast is the only result. Both tests start the app with SettingsTest.start, write rows
 * with DatabaseTest.add and read the day list with DatabaseTest.shown.
 */
package com.garterio.timetablelite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.garterio.timetablelite.DatabaseTest.add;
import static com.garterio.timetablelite.DatabaseTest.shown;
import static com.garterio.timetablelite.SettingsTest.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/** Menu backup, item 0 (save) or 1 (restore), the file name typed, the dialog's button pressed. */
	private static void backup(TimeTableLite main, int item, String name) {
		// The backup menu item opens an alert list whose item 0 saves and item 1 restores.
		shadowOf((Activity) main).clickMenuItem(R.id.menu_backup);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Choosing an item opens a second dialog holding the file name field and the confirm
		// button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.savebackup_filename)).setText(name);
		dialog.findViewById(R.id.savebackup_button).performClick();
		// The dialog must close after the button, whether the save or restore succeeded or was
		// refused.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void savedBackupRestoresADeletedEntry() {
		TimeTableLite main = start();
		int day = main.getTabHost().getCurrentTab();
		add(day, "Math", "08:00", "09:00", "3", "red");
		backup(main, 0, "mine");
		// The save toast names this directory, so the expected text and the file check both derive
		// from it.
		File dir = new File(Environment.getExternalStorageDirectory(), TimeTableLite.APP_DIRECTORY);
		assertEquals(main.getString(R.string.savedin) + " " + dir, ShadowToast.getTextOfLatestToast());
		assertTrue(new File(dir, "mine").exists());
		assertEquals(asList("Math"), shown());

		DBAdapter db = new DBAdapter(main);
		// The rows are deleted straight from the current day's table, not through the screens, so
		// only the restore can bring "Math" back.
		db.getWritableDatabase().delete("day" + day, null, null);
		db.close();
		// updateContent reloads the list from the database, so the emptied table shows as an empty
		// list before the restore.
		main.updateContent();
		assertEquals(asList(), shown());
		backup(main, 1, "mine");
		assertEquals("Database restored", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("Math"), shown());
	}

	@Test
	public void restoreOfAMissingFileIsRefused() {
		TimeTableLite main = start();
		add(main.getTabHost().getCurrentTab(), "Math", "08:00", "09:00", "3", "red");
		backup(main, 1, "nothing");
		assertEquals("File not found", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("Math"), shown());
		// The whole test shows exactly one toast, so the refused restore adds no other message.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
	}
}
