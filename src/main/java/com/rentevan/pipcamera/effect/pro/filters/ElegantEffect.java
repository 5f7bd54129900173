/*
 * Mutes saturation to 0.6, tones 25 percent toward color, then lifts contrast.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Muted colours toned toward color (0xRRGGBB).
 */
public class ElegantEffect implements Effect {

	private final int color;

	public ElegantEffect(int color) {
		this.color = color;
	}

	public ImagePipeline apply(ImagePipeline pipeline) {
		// The offset is 128 - 138.24 = -10.24, so 64 becomes 58.88, rounded to 59, and 192 becomes
		// 197.12, rounded to 197.
		return pipeline.add(saturation(0.6f), tint(color, 0.25f), brightnessContrast(0, 1.08f));
	}
}
