/*
 * Tests the framing screen, which places a photo inside a 320-pixel square under a chosen frame.
 * The first test serves a gallery photo through the content resolver, picks a frame, presses done
 * and decodes the saved square passed on to the effect screen. The second test loads a camera file
 * and sends touch events to the sandbox view. It reads drawn pixels after a one-finger drag and a
 * two-finger pinch and turn.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.rentevan.pipcamera.effect.pro.customviews.SandboxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipActivityProTest {

	/**
	 * The photo Uri goes in as the intent's data, as the launcher sends it.
	 */
	private PipActivityPro start(Uri photo) {
		return Robolectric.buildActivity(PipActivityPro.class, new Intent().setData(photo)).setup().get();
	}

	/**
	 * Draws the view into a bitmap of its own size so its pixels can be read.
	 */
	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Builds an event with one pointer for each x, y pair, with ids counting from 0; four floats
	 * make two pointers. For a pointer-down, the caller must already have put the pointer index
	 * into the action.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments set meta state, buttons, x and y precision of 1, device, edge
		// flags, source and flags, all plain defaults.
		return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void galleryPhotoInFramedSquareIsSavedForTheEffectScreen() {
		Uri photo = Uri.parse("content://gallery.test/photos/7");
		byte[] png = TestPictures.png(TestPictures.quadrants(64));
		// The supplier makes a fresh stream on each call, so the image bytes are still readable if
		// the screen opens the Uri more than once.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
		PipActivityPro activity = start(photo);

		Gallery frames = activity.findViewById(R.id.frame_gallery);
		// The frame gallery offers 56 frames, and index 5 is the frame drawable f6.
		assertEquals(56, frames.getAdapter().getCount());
		frames.performItemClick(null, 5, 5);
		shadowOf(activity).clickMenuItem(R.id.action_done);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplyEffectActivityPro.class.getName(), next.getComponent().getClassName());
		File saved = new File(next.getStringExtra("imagePath"));
		// The square is saved in the folder named by the temp_folder_name string.
		assertEquals(activity.getString(R.string.temp_folder_name), saved.getParentFile().getName());
		Bitmap square = BitmapFactory.decodeFile(saved.getPath());
		// The square is 320 by 320. The 64-pixel photo is not scaled and is centred, so it covers
		// 128 to 192 on each axis. That puts (140, 140) in its red top-left quarter and (180, 180)
		// in its white bottom-right quarter.
		assertEquals(320, square.getWidth());
		assertEquals(320, square.getHeight());
		// the photo lies unscaled in the middle, frame 6 round it
		assertEquals(Color.RED, square.getPixel(140, 140));
		assertEquals(Color.WHITE, square.getPixel(180, 180));
		Bitmap frame6 = BitmapFactory.decodeResource(activity.getResources(), activity.getResources()
				.getIdentifier("f6", "drawable", activity.getPackageName()));
		// The frame's own pixels show at the square's edge, and the frame is transparent at (100,
		// 100) so the photo can show through its middle.
		assertEquals(frame6.getPixel(2, 2), square.getPixel(3, 3));
		assertEquals(Color.TRANSPARENT, frame6.getPixel(100, 100));
	}

	@Test
	public void cameraPhotoMovesWithOneFingerAndScalesAndTurnsWithTwo() throws Exception {
		File shot = TestPictures.write(new File(RuntimeEnvironment.getApplication().getCacheDir(),
				"temp.jpg"), TestPictures.quadrants(64));
		PipActivityPro activity = start(Uri.fromFile(shot));
		SandboxView sandbox = (SandboxView) ((ViewGroup) activity.findViewById(R.id.pip_container)).getChildAt(0);
		// Before any touch, the camera photo sits at the same centre as the gallery photo, so
		// (140, 140) is red.
		assertEquals(Color.RED, draw(sandbox).getPixel(140, 140));

		// A 40-pixel drag right moves the red quarter to 168 to 200 horizontally, so (175, 140) is
		// red and (140, 140) is now uncovered. The photo's centre moves from (160, 160) to (200,
		// 160).
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 100));
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 100));
		Bitmap moved = draw(sandbox);
		assertEquals(Color.RED, moved.getPixel(175, 140));
		assertEquals(Color.TRANSPARENT, moved.getPixel(140, 140));

		// two fingers spread from 20 to 40 px apart: the photo doubles round its centre at (200, 160)
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 190, 160));
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 190, 160, 210, 160));
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 180, 160, 220, 160));
		// After scaling by two, the photo spans 136 to 264 across and 96 to 224 down, so (145,
		// 105) is in the red quarter and (255, 215) in the white one.
		Bitmap scaled = draw(sandbox);
		assertEquals(Color.RED, scaled.getPixel(145, 105));
		assertEquals(Color.WHITE, scaled.getPixel(255, 215));

		// turning the fingers by a quarter turn clockwise turns the photo with them
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 140, 200, 180));
		// The fingers go from a horizontal pair to a vertical pair still 40 px apart, so the size
		// stays the same while the red quarter turns from top-left to top-right.
		Bitmap turned = draw(sandbox);
		assertEquals(Color.RED, turned.getPixel(255, 105));
		assertNotEquals(Color.RED, turned.getPixel(145, 105));
	}
}
