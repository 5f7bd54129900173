/*
 * Overlays a grid of cell-by-cell squares, each with a central disc about cell/2 across in
 * 0xFF8FC7 at alpha and white at alpha/4 around it; every second row of cells shifts half a cell.
 */
package com.rentevan.pipcamera.effect.pro.filters;

import static com.rentevan.pipcamera.effect.pro.filters.EffectUtils.*;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;

/**
 * Staggered pink dots, one per cell (pixels), at alpha (0..255), over a faint white haze.
 */
public class CuteTextureEffect implements Effect {

	private final int cell;
	private final int alpha;

	public CuteTextureEffect(int cell, int alpha) {
		this.cell = cell;
		this.alpha = alpha;
	}

	public ImagePipeline apply(ImagePipeline pipeline) {
		return pipeline.add(overlay((x, y, w, h) -> {
			// dx and dy are doubled offsets from the cell centre; for cell 8 they run from -7 to 7
			// in steps of 2.
			int dx = (x + y / cell % 2 * cell / 2) % cell * 2 + 1 - cell, dy = y % cell * 2 + 1 - cell;
			return dx * dx + dy * dy <= cell * cell / 4 ? alpha << 24 | 0xFF8FC7
					: alpha / 4 << 24 | 0xFFFFFF;
		}));
	}
}
