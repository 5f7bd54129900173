/*
 * Fills a grid with square sticker images whose drawables are found at run time by name: a prefix
 * plus a 1-based index. The caller supplies the cell size, prefix and count. getView resolves each
 * name to a resource id and lets the shared Universal Image Loader instance load it, with caching
 * and a fallback icon.
 */
package com.rentevan.pipcamera.effect.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentevan.pipcamera.effect.pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StickerGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Static, so all StickerGridAdapter instances share one cell size, set by the most recently
	 * constructed adapter.
	 */
	private static int itemSize;
	private String prefix;
	private int count;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	/**
	 * context must be an Activity, because getView casts it. count sets how many cells appear and
	 * should match how many drawables carry the prefix.
	 */
	public StickerGridAdapter(Context context, int itemSize, String prefix, int count) {
		this.context = context;
		StickerGridAdapter.itemSize = itemSize;
		this.prefix = prefix;
		this.count = count;
		
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View rowView = convertView;
		StickerHolder holder = null;

		if (rowView == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(R.layout.item_grid_stickers, null);

			RelativeLayout row = rowView.findViewById(R.id.sticker_row);
			// The cell size is applied only when a view is first inflated; recycled cells keep the
			// size they were given then.
			row.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

			holder = new StickerHolder();
			holder.image = rowView.findViewById(R.id.img);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			rowView.setTag(holder);
		} else {
			holder = (StickerHolder) rowView.getTag();
		}
		
		// sticker drawables are named by the prefix followed by a 1-based index
		String name = prefix + (pos + 1);
		// For prefix st at position 4 the name is st5. getIdentifier turns that into its resource
		// id, or into 0 when no drawable has that name.
		String imgDrawable = "drawable://" + context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		
		imageLoader.displayImage(imgDrawable, holder.image, displayOptions);
	    
		return rowView;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int pos) {
		// There is no item object and every id is 0, so the grid works by position only. Callers
		// map a position back to the prefix plus position + 1 themselves.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	
private class StickerHolder{
	ImageView image;
}

}
