/*
 * Lists fonts bundled as assets, one row per file name in fontFiles, and each row shows the word
 * Hello drawn in that font. The row holder caches the label, so a recycled row only gets a new
 * typeface and text. Items and ids are both just the position.
 */
package com.rentevan.pipcamera.effect.pro.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentevan.pipcamera.effect.pro.R;

public class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	
	 /**
	  * Each entry must match a file under the app's assets exactly, spaces and case included,
	  * because getView loads it by this string.
	  */
	 private final String[] fontFiles = new String[] {
		 "brannbollfet.ttf",
		 "cheri.ttf",
		 "chinrg.ttf",
		 "floralie.ttf",
		 "handsean.ttf",
		 "josheoriginal.ttf",
		 "korean_calligraphy.ttf",
		 "simplelife.ttf",
		 "Akronim-Regular.ttf",
		 "Colored Crayons.ttf",
		 "Drift___.ttf",
		 "Hot Chocolate Latte.ttf",
		 "LittleLordFontleroyNF.ttf",
		 "MysteryQuest-Regular.ttf",
		 "SnackerComic_PerosnalUseOnly.ttf",
		 "waltograph42.otf"
	 };

	 private final String[] fontNames = new String[] {
			 "baby blocks",
			 "batman",
			 "brannbollfet",
			 "calphi",
			 "caviar dreams",
			 "cheri",
			 "chinrg",
			 "floralie",
			 "gisele",
			 "good foot",
			 "hand letter",
			 "hand writing",
			 "hand sean",
			 "i hate cs",
			 "jester",
			 "joshe",
			 "korean calligraphy",
			 "lucky penny",
			 "ott trial",
			 "simple life",
			 "tabitha",
			 "wildflowers n wings"
	 };
	 
    public FontAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The count comes from fontFiles alone, 16 entries, so the last position, 15, loads
        // waltograph42.otf.
        return fontFiles.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FontHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.effect_photo_list_item_icon_text, null);
            holder = new FontHolder();
            holder.label = rowView.findViewById(R.id.fontTextType);
            rowView.setTag(holder);
        } else {
            holder = (FontHolder) rowView.getTag();
        }
        
        // The typeface is read from assets on every call, recycled rows included, so the label
        // always matches its position even when the view last showed another font.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontFiles[position]);
        holder.label.setTypeface(typeface);
        holder.label.setText("Hello");
        
        return rowView;
    }
    
    public static final class FontHolder {
        
        TextView label;
        
    }
}
