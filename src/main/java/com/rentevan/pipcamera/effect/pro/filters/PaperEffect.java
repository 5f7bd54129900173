/*
 * Halves saturation, mixes 30 percent toward 0xF4E9D2, then overlays 0x6B5A44 with a grain alpha.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Faded cream paper with a fixed fibre grain.
 */
public class PaperEffect implements Effect {

	public ImagePipeline apply(ImagePipeline pipeline) {
		// The shift >>> 26 keeps six bits, so alpha stays between 0 and 63; x/3 makes each grain
		// three pixels wide, and the pattern is the same on every run.
		return pipeline.add(saturation(0.5f), tint(0xF4E9D2, 0.3f),
				overlay((x, y, w, h) -> (x / 3 * 0x2F1A9E37 ^ y * 0x6C8E9CF5) * 0x4C1F6A35 >>> 26 << 24
						| 0x6B5A44));
	}
}
