/*
 * Mixes in 40 percent of a blurred copy, tints 20 percent toward 0xFF8CC6, then adds 10 levels at
 * contrast 0.95.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Soft pink: part blurred, pink tint, lighter and gentler.
 */
public class RomanticEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		// Blur radius 3 averages 7 pixels along each axis.
		return pipeline.add(blend(mix(0.4f), false, blur(3)), tint(0xFF8CC6, 0.2f),
				brightnessContrast(10, 0.95f));
	}
}
