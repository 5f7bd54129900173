/*
 * Tests the share screen, which is opened with an "imagePath" extra. Each of the five named share
 * buttons first shows that target's install message while its package is absent. Once that package
 * is installed, the same button sends the file as an ACTION_SEND stream to it. The remaining
 * button opens a chooser with the file and a line of text. The picture and the zoom icon both open
 * a viewer for the file.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityProTest {

	/**
	 * The picture's path goes in as the "imagePath" extra; the second test passes a path to a file
	 * that is never written, since it checks only intents.
	 */
	private ShareActivityPro start(File picture) {
		return Robolectric.buildActivity(ShareActivityPro.class,
				new Intent().putExtra("imagePath", picture.getPath())).setup().get();
	}

	@Test
	public void shareButtonsAskToInstallOrSendTheFile() throws Exception {
		File picture = TestPictures.write(new File(RuntimeEnvironment.getApplication().getCacheDir(),
				"pip_0.png"), TestPictures.quadrants(16));
		ShareActivityPro activity = start(picture);
		// Six share buttons: the five named targets plus the one that opens a chooser.
		assertEquals(6, ((ViewGroup) activity.findViewById(R.id.share_imageLayout_container)).getChildCount());
		// Each row pairs the name used for the view id and install-message string with the package
		// the send intent must target.
		String[][] targets = { { "whatsapp", "com.whatsapp" }, { "facebook", "com.facebook.katana" },
				{ "instagram", "com.instagram.android" }, { "messenger", "com.facebook.orca" },
				{ "twitter", "com.twitter.android" } };
		for (String[] target : targets) {
			int id = activity.getResources().getIdentifier(target[0], "id", activity.getPackageName());
			activity.findViewById(id).performClick();
			assertEquals(activity.getString(activity.getResources().getIdentifier(
					"install_" + target[0] + "_app_msg", "string", activity.getPackageName())),
					ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());

			// Adding a bare PackageInfo to the shadow package manager is enough for the screen to
			// treat the target as installed.
			PackageInfo installed = new PackageInfo();
			installed.packageName = target[1];
			shadowOf(activity.getPackageManager()).installPackage(installed);
			activity.findViewById(id).performClick();
			Intent send = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(target[1], send.getPackage());
			assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		}

		// The last button wraps the send intent in a chooser instead of naming a package, and its
		// text extra must contain the fixed sharing line.
		activity.findViewById(R.id.others).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("using Picture in Picture on Android"));
	}

	@Test
	public void pictureAndZoomIconOpenViewerAndHomeCloses() {
		File picture = new File("/sdcard/PipCamera/pip_3.png");
		ShareActivityPro activity = start(picture);
		for (int id : new int[] { R.id.final_icon_imageView, R.id.zoom_icon_imageView }) {
			activity.findViewById(id).performClick();
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse("file://" + picture.getPath()), view.getData());
			assertEquals("image/*", view.getType());
		}
		// The zoom icon must have a left margin of 120 px.
		assertEquals(240 / 2, ((ViewGroup.MarginLayoutParams) activity.findViewById(
				R.id.zoom_icon_imageView).getLayoutParams()).leftMargin);
		// The home menu item finishes the screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
