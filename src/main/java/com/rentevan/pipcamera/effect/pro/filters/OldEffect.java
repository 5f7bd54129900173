/*
 * Adds sepia, flatter and darker tones, then a vignette.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Old photo: sepia, flat contrast, dark corners.
 */
public class OldEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		// The copy turns black and is mixed in at 45 percent, weighted by dx²+dy² from 0 at the
		// centre to full strength on and outside the inscribed ellipse.
		return pipeline.add(
				matrix(.393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0),
				brightnessContrast(-8, 0.9f), blend(mix(0.45f), true, map((r, g, b) -> 0)));
	}
}
