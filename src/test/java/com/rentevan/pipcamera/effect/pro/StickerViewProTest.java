/*
 * Lays a StickerViewPro out at 320x320, drives it with synthetic touch events and draws it after
 * each add and each event. The private sticker list is read by reflection, and assertCorner checks
 * points from the last sticker in it. The tests check dragging, scaling, turning, deleting, and
 * which sticker a tap picks.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rentevan.pipcamera.effect.pro.customviews.StickerItem;
import com.rentevan.pipcamera.effect.pro.customviews.StickerViewPro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewProTest {
	private StickerViewPro view;

	@Before
	public void layOut() {
		view = new StickerViewPro(RuntimeEnvironment.getApplication());
		int exactly = android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY);
		view.measure(exactly, exactly);
		// Fixes the view at 320x320, so a new 96x96 sticker sits centred at (160, 160), which the
		// first assertion checks at index 8.
		view.layout(0, 0, 320, 320);
	}

	private void add(int color) {
		Bitmap sticker = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		sticker.eraseColor(color);
		view.addSticker(sticker);
		redraw();
	}

	private void redraw() {
		view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event's down time and event time are both now, and metaState is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		redraw();
	}

	/**
	 * Reads the private field by name, so renaming it in StickerViewPro breaks these tests; the
	 * list returned is the view's own.
	 */
	@SuppressWarnings("unchecked")
	private List<StickerItem> stickers() throws Exception {
		Field field = StickerViewPro.class.getDeclaredField("stickers");
		field.setAccessible(true);
		return (List<StickerItem>) field.get(view);
	}

	private void assertCorner(int index, float x, float y) throws Exception {
		// Always checks the last sticker in the list, within half a pixel.
		float[] points = stickers().get(stickers().size() - 1).getMappedPoints();
		assertEquals(x, points[index], 0.5);
		assertEquals(y, points[index + 1], 0.5);
	}

	@Test
	public void dragTurnScaleWithinBoundsAndDelete() throws Exception {
		add(Color.RED);
		assertCorner(8, 160, 160);
		touch(MotionEvent.ACTION_DOWN, 160, 160);
		touch(MotionEvent.ACTION_MOVE, 200, 170);
		touch(MotionEvent.ACTION_UP, 200, 170);
		assertCorner(8, 200, 170);

		// the control corner dragged outward along the diagonal scales by 1.5
		touch(MotionEvent.ACTION_DOWN, 248, 218);
		// The corner moves from (48, 48) to (72, 72) off the centre (200, 170), and 72 / 48 gives
		// the 1.5.
		touch(MotionEvent.ACTION_MOVE, 272, 242);
		assertEquals(1.5f, stickers().get(0).getScale(), 0.01);
		assertCorner(4, 272, 242);
		// steps that would leave 0.5..5 are dropped
		touch(MotionEvent.ACTION_MOVE, 1200, 1170);
		touch(MotionEvent.ACTION_MOVE, 205, 175);
		assertEquals(1.5f, stickers().get(0).getScale(), 0.01);
		touch(MotionEvent.ACTION_UP, 205, 175);

		// a quarter turn round the centre
		touch(MotionEvent.ACTION_DOWN, 272, 242);
		// The corner goes from (+72, +72) to (-72, +72) about the centre (200, 170), a turn of 90
		// degrees.
		touch(MotionEvent.ACTION_MOVE, 128, 242);
		touch(MotionEvent.ACTION_UP, 128, 242);
		assertCorner(4, 128, 242);
		assertCorner(0, 272, 98);

		// A tap on the point at index 0 removes the sticker, as the empty list shows.
		touch(MotionEvent.ACTION_DOWN, 272, 98);
		touch(MotionEvent.ACTION_UP, 272, 98);
		assertTrue(stickers().isEmpty());
	}

	@Test
	public void wideStickerIsDraggedFromNearItsEnd() throws Exception {
		view.addSticker(Bitmap.createBitmap(160, 40, Bitmap.Config.ARGB_8888));
		redraw();
		// The 160x40 sticker spans x 80 to 240, so (205, 165) falls inside it near its right end;
		// the 30-pixel drag moves the centre to (130, 160).
		touch(MotionEvent.ACTION_DOWN, 205, 165);
		touch(MotionEvent.ACTION_MOVE, 175, 165);
		touch(MotionEvent.ACTION_UP, 175, 165);
		assertCorner(8, 130, 160);
	}

	@Test
	public void tapPicksTheTopStickerUnderTheFinger() throws Exception {
		add(Color.RED);
		touch(MotionEvent.ACTION_DOWN, 160, 160);
		touch(MotionEvent.ACTION_MOVE, 80, 160);
		touch(MotionEvent.ACTION_UP, 80, 160);
		add(Color.BLUE);
		// The sticker added last sits at the end of the list.
		assertEquals(Color.BLUE, stickers().get(1).getBitmap().getPixel(0, 0));

		// Red now spans x 32 to 128 and blue x 112 to 208, so (70, 160) hits only red, which moves
		// to the end of the list and takes focus.
		touch(MotionEvent.ACTION_DOWN, 70, 160);
		touch(MotionEvent.ACTION_UP, 70, 160);
		assertEquals(Color.RED, stickers().get(1).getBitmap().getPixel(0, 0));
		assertTrue(stickers().get(1).isFocused());
		assertFalse(stickers().get(0).isFocused());

		// (120, 150) lies in both stickers, and red, now last in the list, stays there.
		touch(MotionEvent.ACTION_DOWN, 120, 150);
		touch(MotionEvent.ACTION_UP, 120, 150);
		assertEquals(Color.RED, stickers().get(1).getBitmap().getPixel(0, 0));
	}
}
