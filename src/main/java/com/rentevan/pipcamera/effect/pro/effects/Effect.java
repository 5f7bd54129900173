package com.rentevan.pipcamera.effect.pro.effects;

import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * A picture effect: it adds its pixel steps to a pipeline, which runs them on process().
 */
public interface Effect {
	ImagePipeline apply(ImagePipeline pipeline);
}
