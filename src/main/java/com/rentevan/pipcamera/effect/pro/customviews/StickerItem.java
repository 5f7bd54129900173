package com.rentevan.pipcamera.effect.pro.customviews;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker of StickerViewPro: its bitmap, the matrix that places it, and its four corners
 * (top left, top right, bottom right, bottom left) and centre before and after the matrix.
 */
public class StickerItem {
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final float[] sourcePoints;
	private final float[] mappedPoints = new float[10];
	private final Paint borderPaint = new Paint();
	private boolean focused;
	private float scale = 1;

	/**
	 * Places the sticker at the centre of a width by height area.
	 */
	public StickerItem(Bitmap bitmap, int width, int height) {
		this.bitmap = bitmap;
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		sourcePoints = new float[] { 0, 0, w, 0, w, h, 0, h, w / 2, h / 2 };
		matrix.postTranslate((width - w) / 2, (height - h) / 2);
		matrix.mapPoints(mappedPoints, sourcePoints);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setAntiAlias(true);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public float[] getSourcePoints() {
		return sourcePoints;
	}

	public float[] getMappedPoints() {
		return mappedPoints;
	}

	public Paint getBorderPaint() {
		return borderPaint;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
}
