/*
 * Runs image effects on a 40-pixel quadrant picture through an ImagePipeline and compares the
 * resulting pixel arrays. It checks that the first 20 effects from the gallery adapter each change
 * the picture and differ from one another. It also checks that changing a single parameter changes
 * an effect's result, and it checks a few colour and symmetry rules. Native graphics mode lets the
 * result bitmaps be read back pixel by pixel.
 */
package com.rentevan.pipcamera.effect.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.rentevan.pipcamera.effect.pro.adapter.EffectGalleryAdapter;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.filters.CoolEffect;
import com.rentevan.pipcamera.effect.pro.filters.CuteTextureEffect;
import com.rentevan.pipcamera.effect.pro.filters.DazzingEffect;
import com.rentevan.pipcamera.effect.pro.filters.EffectUtils;
import com.rentevan.pipcamera.effect.pro.filters.ElegantEffect;
import com.rentevan.pipcamera.effect.pro.filters.FrozenEffect;
import com.rentevan.pipcamera.effect.pro.filters.MirrorEffect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
	/**
	 * A single source picture shared by every run; the first test ends by proving that no effect
	 * wrote into it.
	 */
	private final Bitmap picture = TestPictures.quadrants(40);

	/**
	 * Wraps the shared picture in a new pipeline, applies the effect, processes it and copies the
	 * result's 1600 pixels row by row with a stride of 40. It assumes the result is 40 by 40.
	 */
	private int[] run(Effect effect) {
		Bitmap result = effect.apply(new ImagePipeline(picture)).process().getResult();
		int[] pixels = new int[40 * 40];
		result.getPixels(pixels, 0, 40, 0, 0, 40, 40);
		return pixels;
	}

	@Test
	public void eachGalleryEffectChangesThePictureInItsOwnWay() {
		// An effect that returns the pipeline unchanged gives the baseline pixels.
		int[] original = run(pipeline -> pipeline);
		EffectGalleryAdapter adapter = new EffectGalleryAdapter(RuntimeEnvironment.getApplication());
		int[][] results = new int[20][];
		for (int i = 0; i < 20; i++) {
			results[i] = run((Effect) adapter.getItem(i));
			assertFalse("effect " + i, Arrays.equals(original, results[i]));
			// Compares every earlier result with the new one, 190 pairs for 20 effects, so no two
			// effects may give the same picture.
			for (int j = 0; j < i; j++) {
				assertFalse("effects " + j + ", " + i, Arrays.equals(results[j], results[i]));
			}
		}
		// After all runs the source bitmap must still match the baseline.
		int[] kept = new int[40 * 40];
		picture.getPixels(kept, 0, 40, 0, 0, 40, 40);
		assertArrayEquals(original, kept);
	}

	@Test
	public void parametersChangeTheResult() {
		// The two effects in each pair differ in exactly one argument, so a changed result shows
		// that argument is used.
		Effect[][] pairs = {
				{ new ElegantEffect(0xFF0000), new ElegantEffect(0x0000FF) },
				{ new CoolEffect(5.0f, EffectUtils.createCoolParameter()), new CoolEffect(40.0f, EffectUtils.createCoolParameter()) },
				{ new MirrorEffect(1), new MirrorEffect(2) },
				{ new DazzingEffect(10, 0.1f, 0.1f), new DazzingEffect(40, 0.1f, 0.1f) },
				{ new DazzingEffect(10, 0.1f, 0.1f), new DazzingEffect(10, 0.5f, 0.1f) },
				{ new DazzingEffect(10, 0.1f, 0.1f), new DazzingEffect(10, 0.1f, 0.5f) },
				{ new CuteTextureEffect(16, 100), new CuteTextureEffect(8, 100) },
				{ new CuteTextureEffect(16, 100), new CuteTextureEffect(16, 200) },
				{ new FrozenEffect(20.0f), new FrozenEffect(40.0f) } };
		for (Effect[] pair : pairs) {
			assertFalse(pair[1].getClass().getSimpleName(), Arrays.equals(run(pair[0]), run(pair[1])));
		}
	}

	@Test
	public void colourAndFoldRules() {
		// Index 40 * 20 + 20 = 820 is the pixel at row 20, column 20.
		int grey = 40 * 20 + 20;
		int[] cool = run(new CoolEffect(5.0f, EffectUtils.createCoolParameter()));
		assertTrue(Color.blue(cool[grey]) > Color.red(cool[grey]));
		int[] red = run(new ElegantEffect(0xFF0000));
		assertTrue(Color.red(red[grey]) > Color.blue(red[grey]));
		// MirrorEffect(3) must give a picture that is unchanged by a half turn: pixel (x, y)
		// equals pixel (39 - x, 39 - y), and the bottom-right corner becomes red.
		int[] mirror = run(new MirrorEffect(3));
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < 40; x++) {
				assertEquals(mirror[y * 40 + x], mirror[(39 - y) * 40 + 39 - x]);
			}
		}
		assertEquals(Color.RED, mirror[39 * 40 + 39]);
	}
}
