package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Cool cast: gains (EffectUtils.createCoolParameter) scale red, green and blue; shift
 * levels are added to blue.
 */
public class CoolEffect implements Effect {

	private final float shift;
	private final float[] gains;

	public CoolEffect(float shift, float[] gains) {
		this.shift = shift;
		this.gains = gains;
	}

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(matrix(gains[0], 0, 0, 0, 0, gains[1], 0, 0, 0, 0, gains[2], shift));
	}
}
