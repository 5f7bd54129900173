/*
 * Smooths a picture by mixing in a blurred copy, then brightens and softens contrast.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Skin smoothing: mostly blurred, brighter, softer contrast.
 */
public class BeautyEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		// The contrast offset is 128 - 121.6 + 12 = 18.4, so level 200 becomes 208.4, rounded to
		// 208.
		return pipeline.add(blend(mix(0.6f), false, blur(2)), brightnessContrast(12, 0.95f));
	}
}
