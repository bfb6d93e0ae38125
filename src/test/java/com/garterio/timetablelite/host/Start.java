/*
 * Launches the manifest's launcher activity under Robolectric and walks its decor view tree,
 * printing each visible non-empty text. It then prints the dialogs still showing and every toast
 * shown. Under native graphics it draws the screen, then the latest showing dialog centered over
 * it, into one bitmap written as PNG. print recurses through ViewGroups and skips a view that is
 * not VISIBLE together with all its children.
 */
package com.garterio.timetablelite.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the manifest's launcher activity on the stand-in device as a user would, prints
 * what the screen shows (texts, dialogs, toasts) and saves target/screenshot.png. It seeds no data
 * and drives no job. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.graphics=NATIVE
 * (without native graphics, as on Linux Arm, leave out the last flag: the texts print, no screenshot is drawn).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void open() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no activity carries the MAIN/LAUNCHER
		// filter, and the next line then throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the layout is attached and
		// measured before it is read.
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		// Idling runs work posted to the main thread, such as dialogs or toasts shown from a
		// handler, before anything prints.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + type.getSimpleName() + ": " + activity.getTitle());
		View screen = activity.getWindow().getDecorView();
		print(screen, "  ");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// The toast's text is read from the shadow's private "text" field by reflection.
			System.out.println("== toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
		}

		// The legacy graphics mode draws nothing into a bitmap, so the PNG would be blank.
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			System.out.println("== no screenshot: legacy graphics draw nothing");
			return;
		}
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// The black fill keeps transparent areas from staying empty in the PNG.
		canvas.drawColor(Color.BLACK);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// A dialog floats in the middle of the screen, so its window is shifted by half the
			// size difference: a 1080-wide screen and a 900-wide dialog give an offset of 90.
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText() + (view.isSelected() ? "  [selected]" : ""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each child of a selected view gets "> " added to its indent, so the contents
				// under a selected view stand out in the printout.
				print(group.getChildAt(i), indent + (view.isSelected() ? "> " : ""));
			}
		}
	}
}
