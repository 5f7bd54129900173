/*
 * Scales saturation, tint and brightness together from one strength given in percent.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Icy: strength (percent) drains colour, tints pale blue, brightens.
 */
public class FrozenEffect implements Effect {

	private final float strength;

	public FrozenEffect(float strength) {
		this.strength = strength;
	}

	public ImagePipeline apply(ImagePipeline pipeline) {
		// Strength 20 gives saturation 0.5, a 20 percent tint and 10 levels more; at 40 and above
		// the colour is fully grey.
		return pipeline.add(saturation(Math.max(0, 1 - strength / 40)), tint(0xBFE6FF, strength / 100),
				brightnessContrast(strength / 2, 1));
	}
}
