/*
 * Tests the sticker chooser screen. Its drawer lists five categories with their sticker counts,
 * and tapping a category refills the grid and retitles the action bar. Tapping a sticker returns
 * its position and category name to the caller with result code 103 and finishes the screen. A
 * second test checks that home opens and closes the drawer, and that the settings item is hidden
 * while the drawer is open.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ChooseStickerActivityProTest {

	/**
	 * Idles the main looper first, so grid changes posted after a drawer tap are applied before
	 * the grid is read.
	 */
	private GridView grid(ChooseStickerActivityPro activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(R.id.stickers_grid);
	}

	@Test
	public void drawerListsCategoriesAndTappedStickerIsReturned() {
		ChooseStickerActivityPro activity = Robolectric.buildActivity(ChooseStickerActivityPro.class)
				.setup().get();
		ListView drawer = activity.findViewById(R.id.list);
		// Expected counters in drawer order; the first category's 64 is also the grid size at
		// start.
		String[] counts = { "64", "30", "20", "117", "66" };
		for (int i = 0; i < 5; i++) {
			View row = drawer.getAdapter().getView(i, null, drawer);
			assertEquals(counts[i], ((TextView) row.findViewById(R.id.counter)).getText());
		}
		assertEquals(64, grid(activity).getAdapter().getCount());

		// Index 3 is the animals category with 117 stickers, and its last index, 116, must still
		// build a view.
		drawer.performItemClick(null, 3, 3);
		assertEquals("Animals", activity.getActionBar().getTitle());
		GridView animals = grid(activity);
		assertEquals(117, animals.getAdapter().getCount());
		assertTrue(animals.getAdapter().getView(116, null, animals) != null);
		// Sticker 4 comes back as the "position" extra, with the category in lower case.
		animals.performItemClick(null, 4, 4);
		assertEquals(103, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(4, result.getIntExtra("position", -1));
		assertEquals("animals", result.getStringExtra("category"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeTogglesDrawerAndSettingsHideWhileItIsOpen() {
		ChooseStickerActivityPro activity = Robolectric.buildActivity(ChooseStickerActivityPro.class)
				.setup().get();
		View drawer = activity.findViewById(R.id.list);
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The drawer starts open with the activity title in the bar, and while it is open the
		// settings item is hidden.
		assertTrue(drawer.isShown());
		assertEquals(activity.getTitle(), activity.getActionBar().getTitle());
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.action_settings).isVisible());

		// Closing the drawer shows the current category's title, "Hearts", and makes settings
		// visible again; a second home press reopens the drawer.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(drawer.isShown());
		assertEquals("Hearts", activity.getActionBar().getTitle());
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_settings).isVisible());

		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawer.isShown());
	}
}
