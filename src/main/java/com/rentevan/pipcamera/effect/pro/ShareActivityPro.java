/*
 * Displays a finished image whose path arrives in the "imagePath" extra, with a row of share
 * buttons beneath it. onCreate loads the image and sets up the toolbar. It then builds one button
 * per name in shareTargets, resolving that name to a view id and a drawable by resource name. Taps
 * reach onClick, which maps the view id to a per-app ACTION_SEND intent carrying the image as a
 * file Uri, or to a general chooser. The imagePath field, set in loadImage, is shared by every
 * share method.
 */
package com.rentevan.pipcamera.effect.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentevan.pipcamera.effect.pro.utils.AppInstallChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ShareActivityPro extends Activity implements View.OnClickListener {

	private String imagePath;
	private Toolbar toolbar;
	/**
	 * Each name must match both a view id resource and a drawable named
	 * pip_<name>_button_selector; the array order is the button order.
	 */
	private static final String[] shareTargets = { "whatsapp", "facebook",
			"instagram", "messenger", "twitter", "others" };
	// linear layout to populate the dynamically created button
	private LinearLayout shareContainer;
	private SharedPreferences prefs;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// load the image built from imagepath
		loadImage();
		// Creating toolbar
		setupToolbar();
		
		// Populate the container which will hold the sharing apps
		shareContainer = findViewById(R.id.share_imageLayout_container);
		// For "twitter" this resolves R.id.twitter and the drawable pip_twitter_button_selector;
		// getIdentifier returns 0 when a name is not found.
		for (int i = 0; i < shareTargets.length; i++) {
			int resId = getResources().getIdentifier(shareTargets[i], "id",
					getPackageName());
			int icRes = getResources().getIdentifier(
					"pip_" + shareTargets[i] + "_button_selector", "drawable",
					getPackageName());
			// The resolved id becomes the button's view id, which is what onClick switches on.
			addShareButton(resId, icRes, shareTargets[i]);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The home/up arrow enabled in setupToolbar closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	private void openImageViewer() {

		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + imagePath), "image/*");
		startActivity(intent);
	}

	/**
	 * Initialize a toolbar & setup some defaults
	 */
	private void setupToolbar() {
		toolbar = findViewById(R.id.tool_bar);
		// Makes the toolbar the action bar, so getActionBar returns it and home taps reach
		// onOptionsItemSelected.
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
	}

	private void loadImage() {

		imagePath = getIntent().getStringExtra("imagePath");
		Uri finalImageUri = Uri.fromFile(new File(imagePath));

		if (imagePath != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The app icon is shown for an empty Uri or a failed load. RGB_565 uses 2 bytes per
			// pixel instead of 4, at the cost of alpha.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.icon)
					.showImageOnFail(R.drawable.icon).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageView imageView = findViewById(R.id.final_icon_imageView);

			// size the image view to the thumbnail drawable's dimensions
			Resources resources = getResources();
			// Gives the view the pixel size of the thumbnail drawable, whatever the source image's
			// size; a 300x400 thumbnail gives a 300x400 view.
			BitmapDrawable drawable = (BitmapDrawable) resources
					.getDrawable(R.drawable.thumbnail);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.width = drawable.getBitmap().getWidth();
			params.height = drawable.getBitmap().getHeight();
			imageView.setLayoutParams(params);

			// Loads asynchronously into the view, using the loader configured at app start.
			imageLoader.displayImage(finalImageUri.toString(), imageView,
					options);

			// setting the position of the zoom icon
			// relative to the image view
			ImageView zoomImageView = findViewById(R.id.zoom_icon_imageView);
			RelativeLayout.LayoutParams zoomParams = (RelativeLayout.LayoutParams) zoomImageView
					.getLayoutParams();
			// Places the zoom icon half the image width from the left edge; a 300 px wide image
			// puts it 150 px in.
			zoomParams.leftMargin = params.width / 2;
			zoomImageView.setLayoutParams(zoomParams);

		}
	}

	/**
	 * Inflates item_shareview without attaching it (false), fills its inner layout with an icon
	 * and a label, then adds it to shareContainer. The icon carries the target's resolved id and
	 * selector background, and the label shows the raw target name.
	 */
	private void addShareButton(int resId, int icRes, String title) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.item_shareview, shareContainer,
				false);

		ImageView iv = new ImageView(this);
		iv.setId(resId);
		// drawable set to the image view
		iv.setBackgroundResource(icRes);
		// Every share button reports to this activity's onClick.
		iv.setOnClickListener(this);

		// set the label
		TextView tv = new TextView(this);
		tv.setText(title);
		tv.setGravity(Gravity.CENTER);
		// 10 raw pixels of top padding separate the label from the icon.
		tv.setPadding(0, 10, 0, 0);

		// add image view & text view to the linear layout
		LinearLayout shareViewLayout = v.findViewById(R.id.shareViewLayout);
		shareViewLayout.addView(iv);
		shareViewLayout.addView(tv);

		// add the view to the parent
		shareContainer.addView(v);
	}

	@Override
	public void onClick(View v) {
		// An id with no case does nothing.
		switch (v.getId()) {
		case R.id.facebook:
			shareToFacebook();
			break;
		case R.id.instagram:
			shareToInstagram();
			break;
		case R.id.messenger:
			shareToMessenger();
			break;
		case R.id.others:
			shareToOthers();
			break;
		case R.id.twitter:
			shareToTwitter();
			break;
		case R.id.whatsapp:
			shareToWhatsapp();
			break;
		case R.id.final_icon_imageView:
			openImageViewer();
			break;
		case R.id.zoom_icon_imageView:
			openImageViewer();
			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	private void shareToFacebook() {
		// Each app-specific share follows the same pattern: check the package is installed, and if
		// so send ACTION_SEND with the file Uri as EXTRA_STREAM. setPackage restricts the intent
		// to that app, so no chooser appears. Otherwise a toast asks the user to install it.
		boolean isAppInstalled = AppInstallChecker.isAppInstalled(this,
				"com.facebook.katana");

		if (isAppInstalled) {
			Intent share = new Intent(Intent.ACTION_SEND);
			Uri path = Uri.fromFile(new File(imagePath));
			share.putExtra(Intent.EXTRA_STREAM, path);
			share.setType("image/png");
			share.setPackage("com.facebook.katana");
			startActivity(share);
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.install_facebook_app_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToWhatsapp() {
		boolean isAppInstalled = AppInstallChecker.isAppInstalled(this,
				"com.whatsapp");
		if (isAppInstalled) {
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			Uri path = Uri.fromFile(new File(imagePath));
			waIntent.putExtra(Intent.EXTRA_STREAM, path);
			waIntent.setType("image/png");
			waIntent.setPackage("com.whatsapp");
			startActivity(waIntent);

		} else {
			Toast.makeText(this,
					getResources().getString(R.string.install_whatsapp_app_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToInstagram() {
		boolean isAppInstalled = AppInstallChecker.isAppInstalled(this,
				"com.instagram.android");
		if (isAppInstalled) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			// Starts the Instagram activity in a new task.
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri path = Uri.fromFile(new File(imagePath));
			share.putExtra(Intent.EXTRA_STREAM, path);
			share.setPackage("com.instagram.android");
			startActivity(share);
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.install_instagram_app_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToOthers() {

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

		sharingIntent.setType("*/*");
		Uri path = Uri.fromFile(new File(imagePath));
		sharingIntent.putExtra(Intent.EXTRA_STREAM, path);
		String shareBody = "\n\nHey there, I made this wonderful image using "
				+ getString(getApplicationInfo().labelRes)
				+ " on Android. You can download it here: https://play.google.com/store/apps/details?id="
				+ getPackageName();
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Awesome Image created using " + getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				shareBody);

		startActivity(Intent.createChooser(sharingIntent, "Choose"));

	}

	private void shareToTwitter() {

		boolean isAppInstalled = AppInstallChecker.isAppInstalled(this,
				"com.twitter.android");
		if (isAppInstalled) {
			Intent share = new Intent();
			share.setAction(android.content.Intent.ACTION_SEND);
			share.setType("image/*");
			Uri path = Uri.fromFile(new File(imagePath));
			share.putExtra(Intent.EXTRA_STREAM, path);
			share.setPackage("com.twitter.android");
			startActivity(share);
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.install_twitter_app_msg),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void shareToMessenger() {
		// Same pattern as shareToFacebook, aimed at the Messenger package.
		boolean isAppInstalled = AppInstallChecker.isAppInstalled(this,
				"com.facebook.orca");

		if (isAppInstalled) {
			Intent share = new Intent(Intent.ACTION_SEND);
			Uri path = Uri.fromFile(new File(imagePath));
			share.putExtra(Intent.EXTRA_STREAM, path);
			share.setType("image/png");
			share.setPackage("com.facebook.orca");
			startActivity(share);
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.install_messenger_app_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

}
