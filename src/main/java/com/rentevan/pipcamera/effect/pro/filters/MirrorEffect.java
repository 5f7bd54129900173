package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Folds the picture: mode bit 1 mirrors left onto right, bit 2 top onto bottom, 3 both.
 */
public class MirrorEffect implements Effect {

	private final int mode;

	public MirrorEffect(int mode) {
		this.mode = mode;
	}

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(warp((x, y, w, h) -> at((mode & 1) > 0 && x >= w / 2 ? w - 1 - x : x,
				(mode & 2) > 0 && y >= h / 2 ? h - 1 - y : y, w, h)));
	}
}
