/*
 * Initializes the shared ImageLoader singleton at app start so that later
 * ImageLoader.getInstance() calls find it configured.
 */
package com.rentevan.pipcamera.effect.pro;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
	
		super.onCreate();
		initImageLoader(getApplicationContext());
	}
	
	
	public static void initImageLoader(Context context) 
	{
	    // Keeps one decoded size per image in memory, within a cap of 2 * 1024 * 1024 = 2,097,152
	    // bytes.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	            .denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
	            .build();

	    ImageLoader.getInstance().init(config);
	}

}
