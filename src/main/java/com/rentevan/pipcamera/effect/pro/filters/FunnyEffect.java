/*
 * Moves each pixel by sine waves: its horizontal shift follows y and its vertical shift follows x.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Funhouse wobble: two sine waves bend the picture both ways.
 */
public class FunnyEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(warp((x, y, w, h) -> {
			// A 600-pixel-wide picture gives an amplitude of 20 pixels and a period of 300, so two
			// waves cross it.
			double a = Math.max(w, h) / 30.0, f = 4 * Math.PI / Math.max(w, h);
			// at() clamps to the border, so shifts past an edge repeat the edge pixels.
			return at(x + a * Math.sin(y * f), y + a * Math.sin(x * f), w, h);
		}));
	}
}
