package com.rentevan.pipcamera.effect.pro;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Small pictures of flat colour blocks for the tests. */
final class TestPictures {

	/** size x size: red, green / blue, white quadrants, with a grey stripe down the middle. */
	static Bitmap quadrants(int size) {
		int[] pixels = new int[size * size];
		for (int i = 0; i < pixels.length; i++) {
			int x = i % size, y = i / size;
			boolean left = x < size / 2, top = y < size / 2;
			pixels[i] = Math.abs(x - size / 2) < 2 ? Color.GRAY
					: top ? (left ? Color.RED : Color.GREEN) : (left ? Color.BLUE : Color.WHITE);
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}

	static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	static File write(File file, Bitmap bitmap) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png(bitmap));
		}
		return file;
	}

	private TestPictures() {
	}
}
