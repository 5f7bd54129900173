/*
 * Mixes about 22 percent toward 0xFF6E9A, then adds 8 levels at contrast 1.05.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * A light pink cast, a little brighter.
 */
public class RosyEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		// The tint alpha is clamp(56.1) = 56, so the real fraction is 56/255, about 0.2196.
		return pipeline.add(tint(0xFF6E9A, 0.22f), brightnessContrast(8, 1.05f));
	}
}
