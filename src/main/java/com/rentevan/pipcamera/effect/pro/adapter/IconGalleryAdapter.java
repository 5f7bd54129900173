/*
 * Feeds a Gallery widget with square icon images, one per entry in a fixed table of 56 drawables.
 * Sizes and padding are computed once in the constructor. getView chooses the size per view from
 * the width the caller passed in. Images load through the shared Universal Image Loader instance,
 * which caches them in memory and on disk.
 */
package com.rentevan.pipcamera.effect.pro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.rentevan.pipcamera.effect.pro.R;
import com.rentevan.pipcamera.effect.pro.utils.AppInstallChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IconGalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Set once in the constructor. largeSize, padding and smallSize come from
	 * AppInstallChecker.dpToPx, and screenWidth is the caller's value, used only for the size
	 * choice in getView.
	 */
	private final int screenWidth, largeSize, padding, smallSize;
	
	private final ImageLoader imageLoader;
	private final DisplayImageOptions displayOptions;
	
    private final int[] icons = new int[] {
		//1
	    	R.drawable.f1_icon,
	    	R.drawable.f2_icon,
	    	R.drawable.f3_icon,
	    	R.drawable.f4_icon,
	    	R.drawable.f5_icon,
	    //2
	    	R.drawable.f6_icon,
	    	R.drawable.f7_icon, 
	    	R.drawable.f8_icon, 
	    	R.drawable.f9_icon, 
	    	R.drawable.f10_icon,
	    //3
	    	R.drawable.f11_icon,
	    	R.drawable.f12_icon, 
	    	R.drawable.f13_icon, 
	    	R.drawable.f14_icon,
	    	R.drawable.f15_icon,
	    //4
	    	R.drawable.f16_icon,
	    	R.drawable.f17_icon, 
	    	R.drawable.f18_icon, 
	    	R.drawable.f19_icon,
	    	R.drawable.f20_icon,
	    //5
	    	R.drawable.f21_icon,
	    	R.drawable.f22_icon, 
	    	R.drawable.f23_icon, 
	    	R.drawable.f24_icon,
	    	R.drawable.f25_icon,
	    //6
	    	R.drawable.f26_icon,
	    	R.drawable.f27_icon, 
	    	R.drawable.f28_icon, 
	    	R.drawable.f29_icon,
	    	R.drawable.f30_icon,
	    //7
	    	R.drawable.f31_icon, 
	    	R.drawable.f32_icon, 
	    	R.drawable.f33_icon,
	    	R.drawable.f34_icon,
	    	R.drawable.f35_icon,
	    //8
	    	R.drawable.f36_icon,
	    	R.drawable.f37_icon, 
	    	R.drawable.f38_icon, 
	    	R.drawable.f39_icon,
	    	R.drawable.f40_icon,
	    //9
	    	R.drawable.f41_icon, 
	    	R.drawable.f42_icon, 
	    	R.drawable.f43_icon,
	    	R.drawable.f44_icon,
	    	R.drawable.f45_icon,
	    //10
	    	R.drawable.f46_icon, 
	    	R.drawable.f47_icon, 
	    	R.drawable.f48_icon,
	    	R.drawable.f49_icon,
	    	R.drawable.f50_icon,
	    //11
	    	R.drawable.f51_icon, 
	    	R.drawable.f52_icon, 
	    	R.drawable.f53_icon,
	    	R.drawable.f54_icon,
	    	R.drawable.f55_icon,
	    //12
	    	R.drawable.f56_icon, 
    };

	public IconGalleryAdapter(Context context, int width) {

		this.context = context;
		this.screenWidth = width;
		this.largeSize = AppInstallChecker.dpToPx(this.context, 80f);
		this.padding = AppInstallChecker.dpToPx(this.context, 3f);
		// The small size is derived from one seventh of the value
		// AppInstallChecker.getScreenWidthDp returns.
		this.smallSize = AppInstallChecker.dpToPx(this.context, AppInstallChecker.getScreenWidthDp(this.context) / 7);
		
		imageLoader = ImageLoader.getInstance();
		// Empty or failed loads show R.drawable.icon. RGB_565 stores 2 bytes per pixel with no
		// alpha channel, half the memory of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
	}

	public int getCount() {
		return icons.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
			
		// The views passed back here are ImageViews this adapter returned, so the cast holds and
		// the view is reused.
		ImageView imageView = (ImageView) convertView;
		if(imageView == null)
			imageView = new ImageView(context);
		// For example, a width of 320 or more picks the large size and 240 picks the small one.
		// Layout and padding are reapplied even on reused views.
		if(screenWidth >= 320)
			imageView.setLayoutParams(new Gallery.LayoutParams(largeSize, largeSize));
		else
			imageView.setLayoutParams(new Gallery.LayoutParams(smallSize, smallSize));
		imageView.setPadding(padding, padding, padding, 0);
		
		String imgDrawable = "drawable://" + icons[position];
		
		imageLoader.displayImage(imgDrawable, imageView, displayOptions);
		
		return imageView;
	}

}
