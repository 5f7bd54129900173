package com.rentevan.pipcamera.effect.pro.filters;

import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline.Step;

/**
 * Pixel steps shared by the effects. Colour steps keep alpha; warps move it with the pixel.
 */
public final class EffectUtils {

	/** Gives a colour 0xRRGGBB. */
	public interface ColorMap {
		int map(int r, int g, int b);
	}

	/** Combines a channel of the pixel (a) and of the copy (b). */
	public interface Mix {
		int mix(int a, int b);
	}

	/** For pixel (x, y): an overlay colour 0xAARRGGBB or a warp's source index. */
	public interface Field {
		int at(int x, int y, int w, int h);
	}

	/** The cool effect's red, green and blue gains: less red, more blue. */
	public static float[] createCoolParameter() {
		return new float[] {0.85f, 1.0f, 1.2f};
	}

	static int clamp(double v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
	}

	static int rgb(double r, double g, double b) {
		return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	/** Index of the pixel nearest (x, y) in the picture. */
	static int at(double x, double y, int w, int h) {
		return Math.min(h - 1, Math.max(0, (int) y)) * w + Math.min(w - 1, Math.max(0, (int) x));
	}

	public static Step map(ColorMap m) {
		return (p, w, h) -> {
			for (int i = 0; i < p.length; i++) {
				int c = p[i];
				p[i] = c & 0xFF000000 | m.map(c >> 16 & 255, c >> 8 & 255, c & 255) & 0xFFFFFF;
			}
		};
	}

	/** Rows {r, g, b, offset} for red, green, blue. */
	public static Step matrix(float... m) {
		return map((r, g, b) -> rgb(m[0] * r + m[1] * g + m[2] * b + m[3],
				m[4] * r + m[5] * g + m[6] * b + m[7], m[8] * r + m[9] * g + m[10] * b + m[11]));
	}

	/** 0 grey, 1 unchanged, above 1 stronger. */
	public static Step saturation(float s) {
		float r = 0.299f * (1 - s), g = 0.587f * (1 - s), b = 0.114f * (1 - s);
		return matrix(r + s, g, b, 0, r, g + s, b, 0, r, g, b + s, 0);
	}

	/** Adds brightness levels; scales contrast around mid grey. */
	public static Step brightnessContrast(float brightness, float contrast) {
		float o = 128 - 128 * contrast + brightness;
		return matrix(contrast, 0, 0, o, 0, contrast, 0, o, 0, 0, contrast, o);
	}

	public static Step posterize(int levels) {
		float s = 255f / (levels - 1);
		return map((r, g, b) -> rgb(Math.round(r / s) * s, Math.round(g / s) * s, Math.round(b / s) * s));
	}

	/** Moves pixels the fraction amount toward color (0xRRGGBB). */
	public static Step tint(int color, float amount) {
		int c = clamp(amount * 255) << 24 | color & 0xFFFFFF;
		return overlay((x, y, w, h) -> c);
	}

	public static Step overlay(Field colors) {
		return (p, w, h) -> {
			for (int i = 0; i < p.length; i++) {
				int b = colors.at(i % w, i / w, w, h);
				p[i] = mixed(p[i], b, (b >>> 24) / 255f);
			}
		};
	}

	/** a's colour moved the fraction k toward b's, with a's alpha. */
	private static int mixed(int a, int b, float k) {
		int c = a & 0xFF000000;
		for (int s = 0; s <= 16; s += 8) {
			int x = a >> s & 255;
			c |= clamp(x + ((b >> s & 255) - x) * k) << s;
		}
		return c;
	}

	/** Box blur of the colours, horizontal then vertical. */
	public static Step blur(int radius) {
		return (p, w, h) -> {
			blurPass(p, w, h, radius, 1, w);
			blurPass(p, h, w, radius, w, 1);
		};
	}

	private static void blurPass(int[] p, int len, int lines, int r, int step, int stride) {
		int[] line = new int[len];
		int n = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++) {
				line[i] = p[l * stride + i * step];
			}
			for (int i = 0; i < len; i++) {
				int sr = 0, sg = 0, sb = 0;
				for (int k = i - r; k <= i + r; k++) {
					int c = line[Math.min(len - 1, Math.max(0, k))];
					sr += c >> 16 & 255;
					sg += c >> 8 & 255;
					sb += c & 255;
				}
				p[l * stride + i * step] = line[i] & 0xFF000000 | sr / n << 16 | sg / n << 8 | sb / n;
			}
		}
	}

	/** Runs steps on a copy and mixes it in; radial fades it in from the centre outward. */
	public static Step blend(Mix mix, boolean radial, Step... steps) {
		return (p, w, h) -> {
			int[] q = p.clone();
			for (Step s : steps) {
				s.run(q, w, h);
			}
			for (int i = 0; i < p.length; i++) {
				float dx = (2f * (i % w) + 1 - w) / w, dy = (2f * (i / w) + 1 - h) / h;
				int a = p[i], b = q[i], c = 0;
				for (int s = 0; s <= 16; s += 8) {
					c |= mix.mix(a >> s & 255, b >> s & 255) << s;
				}
				p[i] = mixed(a, c, radial ? Math.min(1, dx * dx + dy * dy) : 1);
			}
		};
	}

	public static Mix mix(float k) {
		return (a, b) -> clamp(a + (b - a) * k);
	}

	/** Screens the copy over the pixels with strength k. */
	public static Mix screen(float k) {
		return (a, b) -> clamp(a + (255 - (255 - a) * (255 - b) / 255f - a) * k);
	}

	/** Near-black where luminance jumps by more than threshold to the next pixel. */
	public static Step edges(int threshold) {
		return (p, w, h) -> {
			int[] l = new int[p.length];
			for (int i = 0; i < p.length; i++) {
				l[i] = ((p[i] >> 16 & 255) * 299 + (p[i] >> 8 & 255) * 587 + (p[i] & 255) * 114) / 1000;
			}
			for (int i = 0; i < p.length; i++) {
				int dx = i % w + 1 < w ? Math.abs(l[i] - l[i + 1]) : 0;
				int dy = i + w < p.length ? Math.abs(l[i] - l[i + w]) : 0;
				if (Math.max(dx, dy) > threshold) {
					p[i] = p[i] & 0xFF000000 | 0x1A1A1A;
				}
			}
		};
	}

	/** Takes pixel (x, y) from the index source gives, see at(). */
	public static Step warp(Field source) {
		return (p, w, h) -> {
			int[] q = p.clone();
			for (int i = 0; i < p.length; i++) {
				p[i] = q[source.at(i % w, i / w, w, h)];
			}
		};
	}
}
