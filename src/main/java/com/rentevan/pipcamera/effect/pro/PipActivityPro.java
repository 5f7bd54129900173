package com.rentevan.pipcamera.effect.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.rentevan.pipcamera.effect.pro.adapter.IconGalleryAdapter;
import com.rentevan.pipcamera.effect.pro.customviews.MyGalleryPro;
import com.rentevan.pipcamera.effect.pro.customviews.SandboxView;
import com.rentevan.pipcamera.effect.pro.utils.AppInstallChecker;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture-in-picture screen. The photo from the intent's data lies in a square SandboxView that
 * the user moves, scales and turns, under the frame picked in the gallery below; done saves the
 * square into the temp folder and passes its path to ApplyEffectActivityPro.
 */
public class PipActivityPro extends Activity {
	private FrameLayout pipContainer;
	private ImageView frameImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		Toolbar toolBar = findViewById(R.id.tool_bar);
		setActionBar(toolBar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		toolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// The square is as wide as the screen, and the photo is decoded toward that size.
		int imageSize = AppInstallChecker.getImageSize(this);
		pipContainer = findViewById(R.id.pip_container);
		ViewGroup.LayoutParams params = pipContainer.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		pipContainer.setLayoutParams(params);
		Bitmap photo = ImageLoader.getInstance().loadImageSync(getIntent().getData().toString(),
				new ImageSize(imageSize, imageSize));
		pipContainer.addView(new SandboxView(this, photo), 0);

		frameImage = findViewById(R.id.frame_image);
		MyGalleryPro gallery = findViewById(R.id.frame_gallery);
		gallery.setAdapter(new IconGalleryAdapter(this, AppInstallChecker.getScreenWidthDp(this)));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Icon n (f<n>_icon) shows frame n (f<n>) over the photo.
				frameImage.setImageResource(getResources().getIdentifier("f" + (position + 1),
						"drawable", getPackageName()));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_apply_effect, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_done) {
			saveAndContinue();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes the composed square into the temp folder and opens the effect screen with its path.
	 */
	private void saveAndContinue() {
		File folder = new File(Environment.getExternalStorageDirectory(),
				getString(R.string.temp_folder_name));
		folder.mkdirs();
		File file = new File(folder, "pip.png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			AppInstallChecker.getBitmapFromView(pipContainer).compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(this, ApplyEffectActivityPro.class);
		intent.putExtra("imagePath", file.getAbsolutePath());
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}
}
