/*
 * Adds one step at saturation 0, which sets red, green and blue each to 0.299r + 0.587g + 0.114b
 * and keeps alpha.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Grey by luminance.
 */
public class BlackWhiteEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(saturation(0));
	}
}
