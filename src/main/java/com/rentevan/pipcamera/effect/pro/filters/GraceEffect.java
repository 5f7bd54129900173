package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Soft and warm: half a light blur, more red, less blue.
 */
public class GraceEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(blend(mix(0.5f), false, blur(1)),
				matrix(1.08f, 0, 0, 6, 0, 1.02f, 0, 4, 0, 0, 0.88f, 0));
	}
}
