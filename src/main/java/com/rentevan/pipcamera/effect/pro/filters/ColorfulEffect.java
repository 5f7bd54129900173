/*
 * Saturates by 1.5, then mixes in a diagonal rainbow at alpha 0x30, about 19 percent.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Strong saturation under a faint rainbow wash.
 */
public class ColorfulEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(saturation(1.5f), overlay((x, y, w, h) -> {
			// t runs from 0 at the top left to nearly 2π at the bottom right, since x + y peaks at
			// w + h - 2.
			double t = 2 * Math.PI * (x + y) / (w + h);
			return 0x30000000 | rgb(128 + 127 * Math.cos(t), 128 + 127 * Math.cos(t - 2),
					128 + 127 * Math.cos(t + 2));
		}));
	}
}
