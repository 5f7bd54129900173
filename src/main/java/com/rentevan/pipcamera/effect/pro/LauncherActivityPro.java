/*
 * Entry screen that counts launches in default shared preferences, may show a rate dialog, and
 * lets the user pick a gallery image or take a camera photo. A camera photo is written to a fixed
 * temp file, and each successful result is forwarded as intent data to PipActivityPro.
 * incrementRunCounter must run before maybeShowRateDialog, because it is where prefs is assigned.
 * The keys "appRunCounter" and "rated" decide whether the dialog appears, and the "Love it!"
 * button writes "rated".
 */
package com.rentevan.pipcamera.effect.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import java.io.File;

public class LauncherActivityPro extends Activity {
	/**
	 * Assigned in incrementRunCounter; also read by the "Love it!" button handler.
	 */
	private SharedPreferences prefs;

	private PlusOneButton plusOneButton;
	private Uri imageUri;

	/**
	 * Computed once when the class loads; the camera writes to this path, and onActivityResult
	 * rebuilds the same path for request 102.
	 */
	static final String tempImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "PipCameraTemp" + File.separator +"temp.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);

		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		plusOneButton = findViewById(R.id.plus_one_button);
        // Order matters: maybeShowRateDialog reads prefs, which incrementRunCounter assigns.
        incrementRunCounter();
        maybeShowRateDialog();

	}
	

    /**
     * =======RATE ME FEATURE=======
     */

    private void incrementRunCounter() {
        // Read, add one, commit: a stored 4 becomes 5, and a missing key starts at 0 and becomes
        // 1. commit writes synchronously.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int runCount = prefs.getInt("appRunCounter", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("appRunCounter", runCount + 1);
        editor.commit();
    }
    
    private void maybeShowRateDialog() {
        // The count read here already includes the current launch, because incrementRunCounter ran
        // first.
        int runCount = prefs.getInt("appRunCounter", 0);
        // Once rated, never again. Otherwise it shows on odd-numbered runs (1st, 3rd, 5th); on
        // even runs it shows only if onRateClicked is true.
        if (prefs.getInt("rated", 0) == 1) {
            return;
        }
        if (runCount == 0 || runCount % 2 != 0) {
            showRateDialog();
        } else {
            if (prefs.getBoolean("onRateClicked", false)) {
                showRateDialog();
            }
        }
    }


	/**
	 * Dispatches by view id; any other id does nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.from_gallery:
			pickFromGallery();
			break;

		case R.id.from_camera:
			captureFromCamera();
			break;

		default:

			break;
		}
	}

	private void pickFromGallery() {
		
		// The picked image comes back in onActivityResult under request code 101.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		
		startActivityForResult(intent, 101);
	}

	private void captureFromCamera() {

		try {

			// Only when external storage is mounted; otherwise the method does nothing and the
			// user gets no feedback.
			Boolean isSDPresent = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);

			if (isSDPresent) {

				File imgFile = new File(tempImagePath);

				// Removes any earlier capture so an old photo is not left at this path.
				if (imgFile.exists()) {
					imgFile.delete();
				}
				// The camera does not create the folder it writes into.
				imgFile.getParentFile().mkdirs();

				imageUri = Uri.fromFile(imgFile);

				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				// With EXTRA_OUTPUT the camera writes the full image to this file instead of
				// returning it in the result intent.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

				startActivityForResult(cameraIntent,
						102);
			}
		} catch (Exception e) {

			// Any exception is printed and swallowed, so the tap ends with no visible result.
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("check1", "img uri" + requestCode + "  " + RESULT_OK);

		// Any non-OK result, including a cancelled pick or capture, shows this toast for both
		// request codes.
		if (resultCode != RESULT_OK) {
			Toast.makeText(getApplicationContext(), "Unable to load image",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, PipActivityPro.class);
			switch (requestCode) {
			case 101:
				// The gallery returns the chosen image's Uri in the result intent.
				imageUri = data.getData();
				intent.setData(imageUri);
				startActivity(intent);

				break;

			case 102:

				// The result data is not read; the image is in the file named by tempImagePath.
				intent.setData(Uri.fromFile(new File(tempImagePath)));
				startActivity(intent);
				break;
			default:
				break;
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The +1 button is initialized on every resume with this app's store page URL.
		String url = "https://play.google.com/store/apps/details?id="
				+ getPackageName();
		plusOneButton.initialize(url, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}
	
    /**
     * ==== RATE ME FUNCTIONALITY = ==========
     */
    private void showRateDialog() {
		try {
			
			// The dialog is not cancelable, so it closes only through one of its three buttons.
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					R.style.AppCompatAlertDialogStyle);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getResources().getString(R.string.app_name));
			builder.setMessage(
					"We are constantly working to improve this app for you. \n"
							+ "If you enjoy using "
							+ getString(R.string.app_name)
							+ ", please take a moment to rate it. Thank You!")
					.setCancelable(false)
					.setNegativeButton("Later", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Writes no preference, so the run-count rule decides again on the
							// next launch.
							dialog.cancel();
						}
					})
					.setNeutralButton("Needs Work", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Opens a chooser for an email with a preset recipient and subject;
							// "rated" is not set, so the dialog can appear again.
							final Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							emailIntent.setType("message/rfc822");
							emailIntent.putExtra(Intent.EXTRA_EMAIL,
									new String[] { "support@app.example" });
							emailIntent.putExtra(
									Intent.EXTRA_SUBJECT,
									"Feedback for "
											+ LauncherActivityPro.this
													.getResources().getString(
															R.string.app_name));
							startActivity(Intent.createChooser(emailIntent,
									"Choose"));
							dialog.cancel();
						}

					})
					.setPositiveButton("Love it!", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// "rated" is committed before the store is opened, so
							// maybeShowRateDialog returns early on later launches even if no store
							// app opens.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("rated", 1);
							editor.commit();
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getPackageName())));
							} catch (ActivityNotFoundException e) {
								// No store app is installed to open the link.
							}

							dialog.cancel();

						}
					});
			// Any exception while building or showing the dialog is swallowed, and the launcher
			// carries on without it.
			final AlertDialog alertDialog = builder.create();
			alertDialog.show();

		} catch (Exception e) {

		}

	}

}
