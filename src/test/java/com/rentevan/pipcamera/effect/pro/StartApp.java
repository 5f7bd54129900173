/*
 * Resolves the app's launcher activity through the package manager, runs it with Robolectric, then
 * works on the window's decor view: printTexts walks its tree and the view is drawn into one ARGB
 * bitmap saved as PNG. If a dialog is showing, it goes through the same walk and is drawn onto the
 * same canvas, centred over the screen.
 */
package com.rentevan.pipcamera.effect.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from the manifest's launcher entry, prints the start screen's
 * visible texts (and the rate dialog's, on a first run) and writes a picture of it to
 * target/start-screen.png. Not a test: run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws when no activity answers the launcher intent, and takes the first match
		// when several do.
		ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> screen = Class.forName(entry.activityInfo.name)
				.asSubclass(Activity.class);
		// setup() runs the activity through create, start, resume and visible, so the decor view
		// is laid out before its size is read below.
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("Screen: " + screen.getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// createBitmap throws on a zero width or height, so this needs the layout done by setup().
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			System.out.println("Dialog:");
			printTexts(dialogView);
			// Centres the dialog over the screen picture: a 480x800 screen and a 400x300 dialog
			// give a shift of (40, 250).
			canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f,
					(root.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		// The relative path resolves against the working directory, and FileOutputStream fails if
		// target does not exist there.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A hidden or gone view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView subclasses such as buttons are printed too; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
