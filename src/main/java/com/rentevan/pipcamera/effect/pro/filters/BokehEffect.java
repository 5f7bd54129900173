package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Sharp centre, wide blur taking over toward the edges.
 */
public class BokehEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(blend(mix(1), true, blur(6)));
	}
}
