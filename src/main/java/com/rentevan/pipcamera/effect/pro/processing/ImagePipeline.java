package com.rentevan.pipcamera.effect.pro.processing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs pixel steps in order on a mutable ARGB_8888 copy of a picture; the source is never changed.
 */
public class ImagePipeline {

	/** One stage of an effect, working in place on row-major ARGB pixels. */
	public interface Step {
		void run(int[] pixels, int width, int height);
	}

	public Bitmap srcBitmap;
	public Bitmap dstBitmap;
	private final List<Step> steps = new ArrayList<Step>();

	public ImagePipeline(Bitmap source) {
		srcBitmap = source;
		dstBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
	}

	public ImagePipeline add(Step... more) {
		Collections.addAll(steps, more);
		return this;
	}

	/** Reads dstBitmap's pixels once, runs every step on them and writes them back. */
	public ImagePipeline process() {
		int w = dstBitmap.getWidth(), h = dstBitmap.getHeight();
		int[] pixels = new int[w * h];
		dstBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (Step s : steps) {
			s.run(pixels, w, h);
		}
		dstBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return this;
	}

	public Bitmap getResult() {
		return dstBitmap;
	}
}
