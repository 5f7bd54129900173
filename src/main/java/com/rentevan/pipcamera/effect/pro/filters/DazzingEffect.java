/*
 * Brightens and scales contrast by 1 + contrast, then screens a blurred copy that keeps only
 * bright pixels over the picture.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Adds brightness (levels) and contrast (fraction), then blooms the highlight fraction of
 * the luminance range.
 */
public class DazzingEffect implements Effect {

	private final int brightness;
	private final float contrast;
	private final float highlight;

	public DazzingEffect(int brightness, float contrast, float highlight) {
		this.brightness = brightness;
		this.contrast = contrast;
		this.highlight = highlight;
	}

	public ImagePipeline apply(ImagePipeline pipeline) {
		// Weighted luminance times 1000 tops out at 255000; a highlight of 0.2 gives min 204000,
		// so luminance 204 and above glows.
		int min = (int) (255000 * (1 - highlight));
		// Screening a black copy pixel leaves the channel unchanged, so only the areas near
		// highlights lighten.
		return pipeline.add(brightnessContrast(brightness, 1 + contrast), blend(screen(0.6f), false,
				map((r, g, b) -> r * 299 + g * 587 + b * 114 >= min ? rgb(r, g, b) : 0), blur(4)));
	}
}
