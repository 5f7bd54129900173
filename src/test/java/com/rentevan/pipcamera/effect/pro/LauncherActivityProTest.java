/*
 * Tests the launcher screen: its gallery and camera buttons, the rate dialog shown on start, and
 * the intents each path starts. Whether the dialog shows depends on values in the default shared
 * preferences: a run counter, an "onRateClicked" flag and a "rated" value. The tests set and read
 * these values between launches. Each launch clears the recorded dialogs first, so the helper sees
 * only the dialog from that launch.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityProTest {

	/**
	 * Resets the latest recorded dialog so a launch that shows no dialog yields null.
	 */
	private LauncherActivityPro start() {
		ShadowDialog.reset();
		return Robolectric.buildActivity(LauncherActivityPro.class).setup().get();
	}

	/**
	 * Returns the latest dialog only while it is showing, so a dismissed dialog counts as none.
	 */
	private AlertDialog rateDialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Clicks the button, then idles the main looper so any work the click posted has finished
	 * before the test checks it.
	 */
	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsSourceButtonsWithImageLoaderReady() {
		LauncherActivityPro activity = start();
		// The application object is MyApplication, and the image loader is already initialised
		// once the launcher is up.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals("Gallery", ((TextView) activity.findViewById(R.id.from_gallery)).getText());
		assertEquals("Camera", ((TextView) activity.findViewById(R.id.from_camera)).getText());
		assertTrue(activity.findViewById(R.id.plus_one_button) instanceof PlusOneButton);
	}

	@Test
	public void rateDialogShowsOnOddRunsOrOnceRateWasClicked() {
		// Worked sequence: runs 1 and 3 show the dialog and run 2 does not. With "onRateClicked"
		// set to true, run 4, an even run, still shows it, and the counter reads 4 after four
		// launches.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(start());
		assertTrue(rateDialog().isShowing());
		start();
		assertNull(rateDialog());
		start();
		assertTrue(rateDialog().isShowing());
		prefs.edit().putBoolean("onRateClicked", true).commit();
		start();
		assertTrue(rateDialog().isShowing());
		assertEquals(4, prefs.getInt("appRunCounter", 0));
	}

	@Test
	public void rateDialogButtons() {
		// Sets "onRateClicked" first so every launch in this test shows the dialog, whatever the
		// run count.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("onRateClicked", true).commit();
		LauncherActivityPro activity = start();
		// The negative button dismisses the dialog and starts nothing.
		press(rateDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(rateDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = start();
		// The neutral button opens a chooser that wraps an email intent of type message/rfc822
		// with a fixed recipient and subject.
		press(rateDialog(), AlertDialog.BUTTON_NEUTRAL);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for Picture in Picture", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		activity = start();
		// The positive button stores "rated" as 1 and opens the store page for this package. Later
		// launches show no dialog even with "onRateClicked" still true.
		press(rateDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("rated", 0));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
		assertNull(rateDialog());
		start();
		assertNull(rateDialog());
	}

	@Test
	public void loveItWithoutAStoreAppStillCloses() {
		// checkActivities(true) makes starting an intent that nothing resolves fail, as on a
		// device with no store app. The positive button must still close the dialog and store
		// "rated".
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		LauncherActivityPro activity = start();
		press(rateDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(rateDialog());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("rated", 0));
	}

	@Test
	public void galleryPickOpensPipScreenOrShowsFailure() {
		LauncherActivityPro activity = start();
		// The gallery button starts a pick from external images. An OK result forwards the picked
		// Uri as data to the framing screen.
		activity.findViewById(R.id.from_gallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent pip = shadowOf(activity).getNextStartedActivity();
		assertEquals(PipActivityPro.class.getName(), pip.getComponent().getClassName());
		assertEquals(photo, pip.getData());

		activity.findViewById(R.id.from_gallery).performClick();
		// A cancelled pick with no data shows the load-failure message and starts nothing.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
				Activity.RESULT_CANCELED, null);
		assertEquals("Unable to load image", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cameraShotOpensPipScreenWithTempFile() {
		LauncherActivityPro activity = start();
		// With storage removed, the camera button starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.findViewById(R.id.from_camera).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.from_camera).performClick();
		// With storage mounted, it starts an image capture whose output is temp.jpg in
		// PipCameraTemp.
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.getPath().endsWith(File.separator + "PipCameraTemp" + File.separator + "temp.jpg"));
		// the folder is made for the camera; the platform leaves an empty output file in it
		assertTrue(new File(output.getPath()).getParentFile().isDirectory());
		assertEquals(0, new File(output.getPath()).length());

		// The result carries no data, because the shot is in the output file, so the framing
		// screen is opened with that output Uri.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent pip = shadowOf(activity).getNextStartedActivity();
		assertEquals(PipActivityPro.class.getName(), pip.getComponent().getClassName());
		assertEquals(output, pip.getData());
	}
}
