/*
 * Blurs with radius 1, posterizes each channel to 0, 85, 170 or 255, then darkens pixels whose
 * luminance jumps more than 24 to a neighbour.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Cartoon: smoothed, four levels a channel, dark outlines.
 */
public class CartoonEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(blur(1), posterize(4), edges(24));
	}
}
