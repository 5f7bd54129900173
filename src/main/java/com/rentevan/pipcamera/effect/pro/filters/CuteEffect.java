/*
 * Moves colours 30 percent toward white and 12 percent toward 0xFFC2E0, then saturates by 1.25 so
 * the washed-out tint regains strength.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Bright pastel: lifted toward white and pink, then resaturated.
 */
public class CuteEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(tint(0xFFFFFF, 0.3f), tint(0xFFC2E0, 0.12f), saturation(1.25f));
	}
}
