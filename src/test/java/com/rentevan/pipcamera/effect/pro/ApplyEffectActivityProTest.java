/*
 * Drives the effect-and-text screen through Robolectric. Before each test it writes a 320-pixel
 * quadrant picture into the external temp folder and opens the screen on it. Each test clicks the
 * screen's buttons, gallery items, dialogs and menu items, then checks the preview bitmap, the
 * overlaid text view, started intents, broadcasts and toasts. Results posted by background tasks
 * are waited for by polling while idling the main looper. Native graphics mode is needed because
 * the tests read real pixel colours from drawn and decoded bitmaps.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyEffectActivityProTest {
	/**
	 * Rebuilt by start before every test, so no test sees views or bitmaps left by another.
	 */
	private ApplyEffectActivityPro activity;
	/**
	 * The external folder the source picture is written into; the first test expects the screen to
	 * leave it empty once loading has finished.
	 */
	private File temp;

	@Before
	public void start() throws Exception {
		// Storage must read as mounted before the activity is built; the done test later switches
		// it to removed to reach the no-card branch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		temp = new File(Environment.getExternalStorageDirectory(), "PipCameraTemp");
		// The top-left pixel of this picture is red, which several tests use as a reference colour
		// after effects and saves.
		File photo = TestPictures.write(new File(temp, "pip.png"), TestPictures.quadrants(320));
		// The picture's path goes in as the "imagePath" extra, and setup() runs the whole create,
		// start and resume sequence so views exist when a test body runs.
		activity = Robolectric.buildActivity(ApplyEffectActivityPro.class,
				new Intent().putExtra("imagePath", photo.getPath())).setup().get();
	}

	/**
	 * Returns the bitmap object currently shown; tests compare it with == to tell whether the
	 * screen swapped in a new bitmap or kept the same one.
	 */
	private Bitmap preview() {
		ImageView view = activity.findViewById(R.id.apply_effect_imageview);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Decodes a drawable resource so a gallery icon can be compared pixel for pixel with sameAs.
	 */
	private Bitmap resource(int id) {
		return BitmapFactory.decodeResource(activity.getResources(), id);
	}

	/** Runs the main looper until the background task has posted its result. */
	private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls at most 500 times with 10 ms sleeps, so about five seconds. Each round idles the
		// main looper so results posted from the background run. On timeout it returns without
		// error, and the assertions that follow then fail.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private TextView text() {
		return activity.findViewById(R.id.text_view);
	}

	@Test
	public void loadsPictureAndEmptiesTempFolder() {
		// The preview keeps the picture's full 320-pixel width and its red corner, and the temp
		// folder holds no files after loading.
		assertEquals(320, preview().getWidth());
		assertEquals(Color.RED, preview().getPixel(10, 10));
		assertEquals(0, temp.list().length);
	}

	@Test
	public void effectGalleryShowsHoverIconAndRunsTheTappedEffect() throws Exception {
		Bitmap original = preview();
		activity.findViewById(R.id.effect_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_gallery).getVisibility());
		Gallery gallery = activity.findViewById(R.id.galleryFilter);
		// The effect gallery must offer exactly 21 entries.
		assertEquals(21, gallery.getAdapter().getCount());

		// Item 13 is the black-and-white entry, as the hover icon compared below shows.
		View black = gallery.getAdapter().getView(13, null, gallery);
		gallery.performItemClick(black, 13, 13);
		// The effect runs in a background task, so the test waits until a new preview bitmap
		// replaces the original.
		await(() -> preview() != original);
		assertTrue(((BitmapDrawable) ((ImageView) black).getDrawable()).getBitmap()
				.sameAs(resource(R.drawable.black_white_hover)));
		// A grey pixel has equal red, green and blue, so the once-red corner proves the effect
		// removed its colour.
		int red = preview().getPixel(10, 10);
		assertEquals(Color.red(red), Color.green(red));
		assertEquals(Color.green(red), Color.blue(red));

		// Tapping index 0 resets the screen. Item 13 gets its plain icon back, index 0 gets its
		// hover icon, and the preview is the very same original bitmap object.
		View none = gallery.getAdapter().getView(0, null, gallery);
		gallery.performItemClick(none, 0, 0);
		assertTrue(((BitmapDrawable) ((ImageView) black).getDrawable()).getBitmap()
				.sameAs(resource(R.drawable.black_white)));
		assertTrue(((BitmapDrawable) ((ImageView) none).getDrawable()).getBitmap()
				.sameAs(resource(R.drawable.none_hover)));
		assertTrue(preview() == original);
	}

	@Test
	public void failedEffectClosesTheProgressDialogAndFreesItsCopy() throws Exception {
		Bitmap original = preview();
		ImagePipeline[] seen = new ImagePipeline[1];
		// Builds the task directly with an effect that records its pipeline and then throws, to
		// reach the failure path without a real memory shortage.
		activity.new ApplyEffectTask(pipeline -> {
			seen[0] = pipeline;
			throw new IllegalStateException("out of memory");
		}).execute(new Void[0]);
		// The progress dialog is already showing when execute returns, before the background work
		// has run.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		await(() -> !progress.isShowing());
		assertFalse(progress.isShowing());
		// After the failure the pipeline's destination bitmap is null and the preview still holds
		// the original object.
		assertNull(seen[0].dstBitmap);
		assertTrue(preview() == original);
	}

	@Test
	public void typedTextGoesOverThePictureOrIsCancelled() {
		// The text button shows the shutter text and the input layout. Cancel hides the input
		// again without showing the overlay text view.
		activity.findViewById(R.id.text_button).performClick();
		View input = activity.findViewById(R.id.text_layout);
		assertTrue(activity.findViewById(R.id.shutter_text).isShown());
		assertTrue(input.isShown());
		activity.findViewById(R.id.text_cancel_btn).performClick();
		assertFalse(input.isShown());
		assertFalse(text().isShown());

		// Typing and pressing OK hides the input and shows the text on the overlay view, which
		// sits inside the sticker view container.
		activity.findViewById(R.id.edit).performClick();
		((EditText) activity.findViewById(R.id.edit_text)).setText("Hello");
		activity.findViewById(R.id.text_ok_btn).performClick();
		assertFalse(input.isShown());
		assertTrue(text().isShown());
		assertEquals("Hello", text().getText().toString());
		assertTrue(text().getParent() == activity.findViewById(R.id.sticker_view_container));
	}

	@Test
	public void longTextKeepsWithinTheSquare() {
		// Builds 400 copies of "word ", 2000 characters, by replacing the NUL characters of a
		// fresh char array. Measured with at most 320 px of width, the view must fit a 320 by 320
		// square and end with a text size below 30.
		String longText = new String(new char[400]).replace("\0", "word ");
		text().setText(longText);
		text().setVisibility(View.VISIBLE);
		text().measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(text().getMeasuredWidth() <= 320);
		assertTrue(text().getMeasuredHeight() <= 320);
		assertTrue(text().getTextSize() < 30);
	}

	@Test
	public void fontListSetsThePickedTypeface() {
		activity.findViewById(R.id.font).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView fonts = dialog.findViewById(R.id.id_list_view);
		// The font dialog lists 16 fonts, and the last one, index 15, must build a row view.
		// Picking it changes the overlay typeface and closes the dialog.
		assertEquals(16, fonts.getAdapter().getCount());
		assertNotNull(fonts.getAdapter().getView(15, null, fonts));
		android.graphics.Typeface before = text().getTypeface();
		fonts.performItemClick(null, 15, 15);
		assertNotEquals(before, text().getTypeface());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sizeBarMapsToTwentyToFiftyFiveSp() {
		// The size bar starts at 10. Progress 35 gives 55 and progress 0 gives 20, so the size is
		// progress plus 20 and the start value of 10 means 30.
		activity.findViewById(R.id.size).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = find(dialog.getWindow().getDecorView(), SeekBar.class);
		assertEquals(10, bar.getProgress());
		bar.setProgress(35);
		assertEquals(55, text().getTextSize(), 0.01);
		bar.setProgress(0);
		assertEquals(20, text().getTextSize(), 0.01);
	}

	/**
	 * Depth-first search of a view tree that returns the first view of the given type, or null
	 * when there is none. It is used to reach the seek bar inside the alert dialog's decor view.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void colourDialogAppliesOnOkOnly() {
		// Keeps the starting text colour so that the cancel path can be shown to leave it
		// unchanged.
		int white = text().getCurrentTextColor();
		activity.findViewById(R.id.color).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ColorPicker) dialog.findViewById(R.id.picker)).setColor(Color.BLUE);
		// Cancel leaves the colour alone even though the picker was set to blue, so a fresh dialog
		// is opened for the OK path.
		dialog.findViewById(R.id.cancel_dialog_button).performClick();
		assertEquals(white, text().getCurrentTextColor());

		activity.findViewById(R.id.color).performClick();
		dialog = ShadowDialog.getLatestDialog();
		ColorPicker picker = dialog.findViewById(R.id.picker);
		picker.setColor(Color.BLUE);
		dialog.findViewById(R.id.ok_dialog_button).performClick();
		// Compares against the colour the picker reports rather than the constant put into it.
		assertEquals(picker.getColor(), text().getCurrentTextColor());
		assertNotEquals(white, text().getCurrentTextColor());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pickedStickerShowsInStickerView() {
		// The sticker button opens the sticker chooser. The test then feeds back result code 103
		// with position 2 and category "stars", the same extras the chooser test sees returned.
		activity.findViewById(R.id.sticker_button).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseStickerActivityPro.class.getName(), pick.getComponent().getClassName());
		shadowOf(activity).receiveResult(pick, 103,
				new Intent().putExtra("position", 2).putExtra("category", "stars"));
		View stickers = activity.findViewById(R.id.sticker_view);
		Bitmap drawn = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		stickers.draw(new Canvas(drawn));
		// Position 2 in "stars" must draw the resource named stars3, so the drawn sticker view is
		// checked at one pixel against that drawable.
		Bitmap star3 = resource(activity.getResources().getIdentifier("stars3", "drawable",
				activity.getPackageName()));
		assertEquals(star3.getPixel(48, 80), drawn.getPixel(160, 192));
	}

	@Test
	public void doneSavesNumberedPngsAndOpensShare() throws Exception {
		// Two saves in a row must land in PipCamera as pip_0.png and then pip_1.png. Each save
		// keeps the red corner, opens the share screen with the file's path as "imagePath", and
		// broadcasts a media scan for that path.
		for (int fno = 0; fno < 2; fno++) {
			shadowOf(activity).clickMenuItem(R.id.action_done);
			await(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShareActivityPro.class.getName(), share.getComponent().getClassName());
			File saved = new File(share.getStringExtra("imagePath"));
			assertEquals(new File(new File(Environment.getExternalStorageDirectory(), "PipCamera"),
					"pip_" + fno + ".png"), saved);
			assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(10, 10));
			// Each save adds exactly one broadcast, so the scan for save number fno is at index
			// fno.
			Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(fno);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(saved.getPath(), scan.getData().getPath());
		}

		// With storage removed, done shows the no-card message and starts no screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(activity).clickMenuItem(R.id.action_done);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.no_sdcard_found_msg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void homeClosesTheScreen() {
		// The home menu item finishes the screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
