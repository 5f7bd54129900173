/*
 * Backs a gallery of effect thumbnails. getView draws one preview image per entry of the thumbIds
 * drawable table, while getItem returns Effect instances built once in the constructor. These are
 * two separate lists, so the row count comes from the thumbnail table, and getItem returns null
 * for positions past the end of the effect list. Rows are inflated by casting the context to
 * Activity, so it must be one.
 */
package com.rentevan.pipcamera.effect.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rentevan.pipcamera.effect.pro.R;
import com.rentevan.pipcamera.effect.pro.filters.BeautyEffect;
import com.rentevan.pipcamera.effect.pro.filters.BlackWhiteEffect;
import com.rentevan.pipcamera.effect.pro.filters.BokehEffect;
import com.rentevan.pipcamera.effect.pro.filters.CartoonEffect;
import com.rentevan.pipcamera.effect.pro.filters.ColorfulEffect;
import com.rentevan.pipcamera.effect.pro.filters.CoolEffect;
import com.rentevan.pipcamera.effect.pro.filters.CuteEffect;
import com.rentevan.pipcamera.effect.pro.filters.CuteTextureEffect;
import com.rentevan.pipcamera.effect.pro.filters.DazzingEffect;
import com.rentevan.pipcamera.effect.pro.filters.EffectUtils;
import com.rentevan.pipcamera.effect.pro.filters.ElegantEffect;
import com.rentevan.pipcamera.effect.pro.filters.FreshEffect;
import com.rentevan.pipcamera.effect.pro.filters.FrozenEffect;
import com.rentevan.pipcamera.effect.pro.filters.FunnyEffect;
import com.rentevan.pipcamera.effect.pro.filters.GlowEffect;
import com.rentevan.pipcamera.effect.pro.filters.GraceEffect;
import com.rentevan.pipcamera.effect.pro.filters.MirrorEffect;
import com.rentevan.pipcamera.effect.pro.filters.OldEffect;
import com.rentevan.pipcamera.effect.pro.filters.PaperEffect;
import com.rentevan.pipcamera.effect.pro.filters.RomanticEffect;
import com.rentevan.pipcamera.effect.pro.filters.RosyEffect;
import com.rentevan.pipcamera.effect.pro.effects.Effect;

import java.util.ArrayList;
import java.util.List;

public class EffectGalleryAdapter extends BaseAdapter {

	private Context context;
    private List<EffectItem> effects = new ArrayList<EffectItem>();

    /**
     * Pairs an Effect with a display label; getItem hands out only the effect.
     */
    private class EffectItem {

        public Effect effect;
        public String label;

        public EffectItem(Effect effect, String label) {
            this.effect = effect;
            this.label = label;
        }
    }
	
    // references to our images
   private static final int[] thumbIds = {
    R.drawable.none,
    R.drawable.rosy,
    R.drawable.cute,
    R.drawable.grace,
    R.drawable.old,
    R.drawable.paper,
    R.drawable.elegant,
    R.drawable.cool,
    R.drawable.fresh,
    R.drawable.mirror,
    R.drawable.dazzing,
    R.drawable.cutetexture,
    R.drawable.frozen,
    R.drawable.black_white,
    R.drawable.cartoon,
    R.drawable.beauty,
    R.drawable.colorful,
    R.drawable.glow,
    R.drawable.bokeh,
    R.drawable.romantic,
    R.drawable.funny
   };
    
	/**
	 * Builds twenty effects in a fixed order, each with constant settings, such as a mirror effect
	 * given 3 or a frozen effect given 20.0f. This order is the one getItem uses for positions 0
	 * to 19.
	 */
	public EffectGalleryAdapter(Context context)
	{
		this.context = context;
		
		effects.add(new EffectItem(new RosyEffect(), "Rosy"));
        effects.add(new EffectItem(new CuteEffect(), "cute"));
        effects.add(new EffectItem(new GraceEffect(), "Grace"));
        effects.add(new EffectItem(new OldEffect(), "old"));
        effects.add(new EffectItem(new PaperEffect(), "paper"));
        effects.add(new EffectItem(new ElegantEffect(0xFF0000), "Elegant"));
        effects.add(new EffectItem(new CoolEffect(5.0f, EffectUtils.createCoolParameter()), "cool"));
        effects.add(new EffectItem(new FreshEffect(), "Fresh"));
        effects.add(new EffectItem(new MirrorEffect(3), "Mirror"));
        effects.add(new EffectItem(new DazzingEffect(10, 0.1f, 0.1f), "Dazzing"));
        effects.add(new EffectItem(new CuteTextureEffect(16, 100), "cuteTexture"));
        effects.add(new EffectItem(new FrozenEffect(20.0f), "Frozen"));
        effects.add(new EffectItem(new BlackWhiteEffect(), "Black & white"));
        effects.add(new EffectItem(new CartoonEffect(), "cartoon"));
        effects.add(new EffectItem(new BeautyEffect(), "Beauty"));
        effects.add(new EffectItem(new ColorfulEffect(), "Colorfull"));
        effects.add(new EffectItem(new GlowEffect(), "Glow"));
        effects.add(new EffectItem(new BokehEffect(), "Bokeh"));
        effects.add(new EffectItem(new RomanticEffect(), "Romantic"));
        effects.add(new EffectItem(new FunnyEffect(), "Funny"));
	}

	/**
	 * The count is the thumbnail table's 21 entries, one more than the effect list, so the gallery
	 * shows 21 cells.
	 */
	public int getCount() {
	        return thumbIds.length;
	}

	public Object getItem(int position) {
	        // With 20 effects, positions 0 to 19 return an effect and position 20 returns null, so
	        // callers must handle a null item.
	        return (position < effects.size()) ? effects.get(position).effect : null;
	}

	public long getItemId(int position) {
	        return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		PreviewHolder holder = null;

        if (v == null)
        {
    		// Passing the parent with false gives the inflated view the parent's layout parameters
    		// without attaching it. The holder caches the image view so recycled cells skip the
    		// lookup.
    		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
    		v = inflater.inflate(R.layout.item_gallery_image_layout, parent, false);
        	
            holder = new PreviewHolder();
            holder.imageView = v.findViewById(R.id.gallery_image_preview_item);
        
            v.setTag(holder);
	    } else {
	        holder = (PreviewHolder) v.getTag();
	    }
 	
        // Only the thumbnail is set here, taken from thumbIds at the same position; the Effect
        // objects are not touched while drawing.
        holder.imageView.setImageResource(thumbIds[position]);
	    return v;
	}

	/**
	 * Stored in each view's tag so a recycled view finds its image view without searching again.
	 */
	private class PreviewHolder {
        private ImageView imageView;
    }
}
