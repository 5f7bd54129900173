/*
 * Brightens by 14 levels at contrast 1.05, then mixes about 14 percent toward 0x3CE6C8.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Brighter, crisper, toward green-cyan.
 */
public class FreshEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		// The offset is 128 - 134.4 + 14 = 7.6, so 100 becomes 112.6, rounded to 113.
		return pipeline.add(brightnessContrast(14, 1.05f), tint(0x3CE6C8, 0.14f));
	}
}
