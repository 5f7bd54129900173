/*
 * Edits one picture and hands the result to sharing. The image path arrives in the launching
 * intent and is decoded once into originalBitmap at a square size, imageSize. Filter effects are
 * applied to that bitmap on a background task, and the result is shown in the preview. Text can be
 * typed and styled through font, size and colour dialogs, and stickers come back from a chooser
 * activity. On "done", the bitmap for the sticker container is written as a numbered PNG on
 * external storage by a second task, which then opens the share screen with the saved path.
 */
package com.rentevan.pipcamera.effect.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.rentevan.pipcamera.effect.pro.adapter.EffectGalleryAdapter;
import com.rentevan.pipcamera.effect.pro.adapter.FontAdapter;
import com.rentevan.pipcamera.effect.pro.customviews.StickerViewPro;
import com.rentevan.pipcamera.effect.pro.effects.Effect;
import com.rentevan.pipcamera.effect.pro.processing.ImagePipeline;
import com.rentevan.pipcamera.effect.pro.text.TextFitter;
import com.rentevan.pipcamera.effect.pro.utils.AppInstallChecker;
import com.rentevan.pipcamera.effect.pro.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 * Activity to apply effects, text and stickers on the selected image and
 * save it for sharing.
 */
public class ApplyEffectActivityPro extends Activity implements
		View.OnClickListener {
	/**
	 * Side length in pixels of the square used for decoding, the sticker container and the text
	 * layout; loadImage sets it, so it must run before the setup methods that read it.
	 */
	private int imageSize;
	private StickerViewPro stickerView;
	private RelativeLayout textLayout;
	private RelativeLayout shutterTextLayout;
	private ImageButton fontButton;
	private ImageButton editButton;
	private ImageButton colorButton;
	private ImageButton sizeButton;
	private Toolbar toolBar;
	private Paint paint;
	private TextView textView;
	/**
	 * Text size passed to setTextSize; the size dialog keeps it between 20 and 55.
	 */
	private int textSize = 30;
	private RelativeLayout stickerContainer;
	/**
	 * The decoded, unfiltered image; each effect starts from it, so filters replace one another
	 * instead of stacking.
	 */
	private Bitmap originalBitmap;
	private ImageView previewImage;
	/**
	 * Normal gallery icons, indexed by gallery position; entry 0 is the "none" item that restores
	 * the original image.
	 */
	private static final int[] filterIcons = new int[] {R.drawable.none,
			R.drawable.rosy, R.drawable.cute, R.drawable.grace, R.drawable.old,
			R.drawable.paper, R.drawable.elegant, R.drawable.cool,
			R.drawable.fresh, R.drawable.mirror, R.drawable.dazzing,
			R.drawable.cutetexture, R.drawable.frozen, R.drawable.black_white,
			R.drawable.cartoon, R.drawable.beauty, R.drawable.colorful,
			R.drawable.glow, R.drawable.bokeh, R.drawable.romantic,
			R.drawable.funny };
	/**
	 * Highlighted icons at the same positions as filterIcons, so both arrays must keep the same
	 * order and length.
	 */
	private static final int[] filterHoverIcons = new int[] {
			R.drawable.none_hover, R.drawable.rosy_hover,
			R.drawable.cute_hover, R.drawable.grace_hover,
			R.drawable.old_hover, R.drawable.paper_hover,
			R.drawable.elegant_hover, R.drawable.cool_hover,
			R.drawable.fresh_hover, R.drawable.mirror_hover,
			R.drawable.dazzing_hover, R.drawable.cutetexture_hover,
			R.drawable.frozen_hover, R.drawable.black_white_hover,
			R.drawable.cartoon_hover, R.drawable.beauty_hover,
			R.drawable.colorful_hover, R.drawable.glow_hover,
			R.drawable.bokeh_hover, R.drawable.romantic_hover,
			R.drawable.funny_hover };
	private ProgressDialog progressDialog;
	/**
	 * Set by saveBitmap on the save task's thread and read later in onSaveResult on the UI thread.
	 */
	private String savedImagePath;
	/**
	 * The gallery item last highlighted and its position, used to put its normal icon back when
	 * another item is tapped.
	 */
	private View selectedFilterView;
	private int selectedFilterIndex;
	

	/**
	 * A task that applies the selected effect on a background thread
	 */

	public class ApplyEffectTask extends AsyncTask {

		/**
		 * May be null, in which case applyEffect returns the unprocessed pipeline result.
		 */
		private Effect effect;

		public ApplyEffectTask(Effect effect) {
			super();
			this.effect = effect;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The message is only replaced when the dialog is not already up, so a dialog already
			// showing keeps the text it has.
			if (!progressDialog.isShowing())
				progressDialog.setMessage(getString(R.string.apply_effect));
			progressDialog.show();
		}

		/**
		 * Builds a fresh pipeline from originalBitmap, lets the effect configure it, runs it, and
		 * returns its result bitmap, or null if any step throws.
		 */
		public Bitmap applyEffect(Void... params) {
			ImagePipeline pipeline = null;
			try {
				pipeline = new ImagePipeline(originalBitmap);
				if (effect != null) {
					pipeline = effect.apply(pipeline);
					pipeline.process();
				}
				return pipeline.getResult();
			} catch (Exception e) {
				// On failure the partly built destination bitmap is recycled so its memory is
				// released before null is returned.
				if (pipeline != null) {
					if (!pipeline.dstBitmap.isRecycled()) {
						pipeline.dstBitmap.recycle();
						pipeline.dstBitmap = null;
						System.gc();
					}
				}

				return null;

			} finally {
				if (pipeline != null) {
					if (pipeline.srcBitmap.isRecycled()) {
						pipeline.srcBitmap.recycle();
						pipeline.srcBitmap = null;
						System.gc();
					}
				}

			}
		}

		@Override
		public Object doInBackground(Object... params) {

			// The cast succeeds because the task is started with a Void[] array, so the varargs
			// array passed in is already of that type.
			return applyEffect((Void[]) params);
		}

		protected void showResult(Bitmap result) {
			// A null result leaves the preview as it is.
			if (result != null) {
				// Only a non-null bitmap reaches the preview; the progress dialog is dismissed in
				// both cases.
				super.onPostExecute(result);
				previewImage.setImageBitmap(result);
			}
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Bitmap) result);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_effect);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		setupToolbar();
		loadImage();
		setupStickerViews();
		setupTextViews();
		setupNavigation();

		initProgressDialog();

	}

	/**
	 * Initialize the progress dialog
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
	}

	/**
	 * Initiate the filter gallery
	 */
	private void setupFilterGallery() {
		// Runs again on each press of the effect button, so the adapter and click listener are set
		// anew every time.
		Gallery gallery = findViewById(R.id.galleryFilter);

		final EffectGalleryAdapter adapter = new EffectGalleryAdapter(this);
		gallery.setAdapter(new EffectGalleryAdapter(this));
		gallery.setAnimationDuration(3000);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Restores the normal icon on the previous selection before highlighting the
				// tapped one, so only one item appears selected.
				if (selectedFilterView != null) {
					((ImageView) selectedFilterView)
							.setImageResource(filterIcons[selectedFilterIndex]);
					selectedFilterView.invalidate();

				}
				((ImageView) view).setImageResource(filterHoverIcons[position]);
				view.invalidate();
				selectedFilterView = view;
				selectedFilterIndex = position;
				// Tapping position 3 highlights filterHoverIcons[3] and runs the effect at adapter
				// index 2; position 0 shows originalBitmap without starting a task.
				if (position == 0) {
					previewImage.setImageBitmap(originalBitmap);
				} else {
					// the first gallery item is "none", so effects start one position later
					Effect effect = (Effect) adapter.getItem(position - 1);
					new ApplyEffectTask(effect).execute(new Void[0]);

				}
			}
		});

	}

	/**
	 * A function to setup the toolbar
	 */
	private void setupToolbar() {
		toolBar = findViewById(R.id.tool_bar);
		// Installs the toolbar as the activity's action bar so the menu and home-as-up button
		// appear on it.
		setActionBar(toolBar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
	}

	/**
	 * A function to setup the navigation
	 */
	private void setupNavigation() {
		// The toolbar's navigation icon closes the activity, the same as the home menu item.
		toolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * A setup text function for effect on image
	 */

	private void setupTextViews() {
		paint = new Paint();
		PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		paint.setXfermode(xfermode);
		textView = findViewById(R.id.text_view);
		textView.setTextSize(textSize);
		textView.setTextColor(Color.WHITE); // Text Color
		// Black at alpha 100 of 255, drawn 3 pixels right and down with a 0.01 radius, giving a
		// nearly hard-edged drop shadow.
		int shadowColor = Color.argb(100, 0, 0, 0);

		textView.setShadowLayer(0.01f, 3, 3, shadowColor);
		new TextFitter(textView, 0, imageSize).fit();

		/* Text Layout setup */

	
		textLayout = findViewById(R.id.text_layout);
		// The text input layout is made the same imageSize square as the image and centred over
		// it.
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.setLayoutParams(textLayoutParams);
		shutterTextLayout = findViewById(R.id.shutter_text);
		editButton = findViewById(R.id.edit);
		fontButton = findViewById(R.id.font);
		sizeButton = findViewById(R.id.size);
		colorButton = findViewById(R.id.color);
	}

	/**
	 * A setup function for setup the sticker view
	 */
	private void setupStickerViews() {
		stickerContainer = findViewById(R.id.sticker_view_container);
		stickerView = findViewById(R.id.sticker_view);
		// Sizing the container to imageSize by imageSize makes the saved snapshot match the
		// preview's square.
		ViewGroup.LayoutParams photoFrameParams = stickerContainer
				.getLayoutParams();
		photoFrameParams.width = imageSize;
		photoFrameParams.height = imageSize;
		stickerContainer.setLayoutParams(photoFrameParams);

	}

	/**
	 * A setup for loading the image
	 */
	private void loadImage() {
		// The path comes from the "imagePath" extra of the starting intent.
		String selectedImagePath = getIntent().getStringExtra("imagePath");
		Uri selectedImageUri = Uri.fromFile(new File(selectedImagePath));
		imageSize = AppInstallChecker.getImageSize(this);
		if (selectedImagePath != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Universal Image Loader decodes synchronously, scaled for an imageSize square target,
			// so this runs on the UI thread before the screen is built.
			ImageSize targetSize = new ImageSize(imageSize, imageSize);
			Bitmap bitmap = imageLoader.loadImageSync(
					selectedImageUri.toString(), targetSize);

			originalBitmap = bitmap;
			previewImage = findViewById(R.id.apply_effect_imageview);

			previewImage.setImageBitmap(bitmap);
		}

		// Runs on every onCreate, emptying the temp folder each time the editor opens.
		clearTempFolder();

	}

	/**
	 * A private method for clear the temp folder
	 */
	private void clearTempFolder() {
		String tempDirectoryPath = Environment.getExternalStorageDirectory()
				+ File.separator + getString(R.string.temp_folder_name);
		File tempFolder = new File(tempDirectoryPath);
		// Only files directly inside the folder are deleted; a subfolder is removed only if it is
		// already empty.
		if (tempFolder.isDirectory()) {
			String[] children = tempFolder.list();
			for (int i = 0; i < children.length; i++) {
				new File(tempFolder, children[i]).delete();
			}
		}
	}

	/**
	 * On click listener for the text layout
	 */
	public void textLayoutClick(View v) {
		// Copies the typed text into the overlay text view, hides the input layout and closes the
		// keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		EditText input = findViewById(R.id.edit_text);
		TextView textView = findViewById(R.id.text_view);
		RelativeLayout layout = findViewById(R.id.text_layout);
		layout.setVisibility(View.GONE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		textView.setText(input.getText());
		textView.setVisibility(View.VISIBLE);
		textView.invalidate();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_apply_effect, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		// Shows the saving message, then takes the bitmap for stickerContainer and hands it to
		// SaveImageTask, which writes it off the UI thread.
		if (id == R.id.action_done) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			progressDialog.setMessage(getResources().getString(
					R.string.saving_image_msg));
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = AppInstallChecker.getBitmapFromView(stickerContainer);
					new SaveImageTask(bitmap).execute(new Void[0]);
				}
			});

		} else if (id == android.R.id.home) {
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout textLayout = findViewById(R.id.text_layout);
		LinearLayout galleryFilter = findViewById(R.id.filter_gallery);
		// Each text tool button highlights itself and resets the other three, and hides the input
		// layout except for the edit button, which toggles it.
		switch (v.getId()) {
		case R.id.text_cancel_btn:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			EditText input = findViewById(R.id.edit_text);
			RelativeLayout layout = findViewById(R.id.text_layout);
			layout.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			break;
		case R.id.text_button:
			// The text panel and the input layout are shown or hidden together, and the filter
			// gallery is always hidden.
			if (shutterTextLayout.isShown()) {
				shutterTextLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
			} else {
				shutterTextLayout.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.VISIBLE);
			}
			galleryFilter.setVisibility(View.GONE);
			fontButton.setBackgroundResource(R.drawable.font__button_normal);
			editButton.setBackgroundResource(R.drawable.edit_button_hover);
			colorButton.setBackgroundResource(R.drawable.color_button_normal);
			sizeButton.setBackgroundResource(R.drawable.size_button_normal);

			break;
		case R.id.effect_button:
			shutterTextLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.GONE);
			galleryFilter.setVisibility(View.VISIBLE);
			setupFilterGallery();
			break;
		case R.id.edit:
			fontButton.setBackgroundResource(R.drawable.font__button_normal);
			editButton.setBackgroundResource(R.drawable.edit_button_hover);
			colorButton.setBackgroundResource(R.drawable.color_button_normal);
			sizeButton.setBackgroundResource(R.drawable.size_button_normal);
			if (textLayout.isShown()) {
				textLayout.setVisibility(View.GONE);
			} else {
				textLayout.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.font:
			fontButton.setBackgroundResource(R.drawable.font__button_hover);
			editButton.setBackgroundResource(R.drawable.edit_button_normal);
			colorButton.setBackgroundResource(R.drawable.color_button_normal);
			sizeButton.setBackgroundResource(R.drawable.size_button_normal);
			textLayout.setVisibility(View.GONE);

			showFontDialog();
			break;
		case R.id.size:
			fontButton.setBackgroundResource(R.drawable.font__button_normal);
			editButton.setBackgroundResource(R.drawable.edit_button_normal);
			colorButton.setBackgroundResource(R.drawable.color_button_normal);
			sizeButton.setBackgroundResource(R.drawable.size_button_hover);
			textLayout.setVisibility(View.GONE);
			showTextSizeDialog();
			break;
		case R.id.color:
			fontButton.setBackgroundResource(R.drawable.font__button_normal);
			editButton.setBackgroundResource(R.drawable.edit_button_normal);
			colorButton.setBackgroundResource(R.drawable.color_button_hover);
			sizeButton.setBackgroundResource(R.drawable.size_button_normal);
			textLayout.setVisibility(View.GONE);
			showColorDialog();
			break;
		case R.id.sticker_button:
			// Request code 103 marks the sticker chooser; its result is handled in
			// onActivityResult.
			Intent intent = new Intent(this, ChooseStickerActivityPro.class);
			startActivityForResult(intent, 103);
			textLayout.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Function for show font dialog
	 */
	private void showFontDialog() {
		// The tapped list position indexes this array directly, so the FontAdapter rows must list
		// these 16 files in the same order.
		final String[] fontFiles = { "brannbollfet.ttf", "cheri.ttf",
				"chinrg.ttf", "floralie.ttf", "handsean.ttf",
				"josheoriginal.ttf", "korean_calligraphy.ttf",
				"simplelife.ttf", "Akronim-Regular.ttf",
				"Colored Crayons.ttf", "Drift___.ttf",
				"Hot Chocolate Latte.ttf", "LittleLordFontleroyNF.ttf",
				"MysteryQuest-Regular.ttf", "SnackerComic_PerosnalUseOnly.ttf",
				"waltograph42.otf" };
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View fontLayout = inflater.inflate(R.layout.effect_font_photo_list, null,
				false);
		ListView listView = fontLayout.findViewById(R.id.id_list_view);
		listView.setAdapter(new FontAdapter(this));
		listView.setTextFilterEnabled(true);
		listView.setCacheColorHint(0);
		listView.requestFocus(0);
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setTitle("Select Font");
		dialog.setContentView(fontLayout);
		dialog.setCancelable(true);
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		dialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Loads the chosen font file from the app's assets and applies it to the overlay
				// text.
				Typeface typeface = Typeface.createFromAsset(getAssets(),
						fontFiles[position]);
				textView.setTypeface(typeface);
				textView.invalidate();
				dialog.dismiss();

			}
		});

	}

	/**
	 * Function to show the text color dialog
	 */
	private void showColorDialog() {
		final Dialog dialog = new Dialog(
				this, R.style.AppCompatAlertDialogStyle);
		dialog.setContentView(R.layout.choose_color_dialog);
		dialog.setTitle("Choose Color");

		final ColorPicker picker = dialog.findViewById(R.id.picker);
		SVBar svBar = dialog.findViewById(R.id.svbar);
		OpacityBar opacityBar = dialog.findViewById(R.id.opacitybar);
		Button cancelButton = dialog.findViewById(R.id.cancel_dialog_button);
		Button okButton = dialog.findViewById(R.id.ok_dialog_button);
		// The saturation/value bar and opacity bar are linked to the picker, so getColor includes
		// their settings, alpha too.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the OK button applies the colour; cancel dismisses without changing the
				// text.
				textView.setTextColor(picker.getColor());
				picker.setOldCenterColor(picker.getColor());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Function to show the text size adjust dialog
	 */
	private void showTextSizeDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				this, R.style.AppCompatAlertDialogStyle);
		alert.setTitle("Adjust Text Size");
		SeekBar seekBar = new SeekBar(this);
		// Progress 0 to 35 maps to text size 20 to 55; the default 30 opens at progress 10, and
		// progress 15 gives size 35.
		seekBar.setMax(35);
		seekBar.setProgress(textSize - 20);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// The text is resized live as the bar moves; the dialog's button only closes it.
				textSize = 20 + progress;
				textView.setTextSize(textSize);
				textView.invalidate();

			}
		});
		alert.setView(seekBar);
		alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.create();
		alert.show();
	}

	private class SaveImageTask extends AsyncTask {
		/**
		 * The snapshot taken on the UI thread before the task starts.
		 */
		private Bitmap bitmapToSave;

		public SaveImageTask(Bitmap bitmap) {
			bitmapToSave = bitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Any exception from saveBitmap is printed and reported as false, so a failed save never
		 * opens the share screen.
		 */
		protected Boolean saveInBackground(Void... params) {
			Boolean result = false;
			try {
				result = saveBitmap(bitmapToSave);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onSaveResult(Boolean result) {
			super.onPostExecute(result);
			try {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				// ShareActivityPro receives the path saveBitmap stored in savedImagePath under the
				// same "imagePath" extra key this activity reads.
				if (result) {
					Intent i = new Intent(ApplyEffectActivityPro.this,
							ShareActivityPro.class);
					i.putExtra("imagePath", savedImagePath);
					startActivity(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {

			return saveInBackground((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {

			onSaveResult((Boolean) result);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("request code :" + requestCode + "result code : " + resultCode);
		switch (resultCode) {
		case 103: {
			// The drawable name is the category followed by position plus one; category "x" with
			// position 2 looks up drawable "x3" by name.
			int position = data.getIntExtra("position", -1);
			String category = data.getStringExtra("category");
			String imageName = category
					+ (position + 1);
			Logger.log("image id : " + imageName);
			int resID = getResources().getIdentifier(imageName, "drawable",
					getPackageName());

			Bitmap sticker = BitmapFactory.decodeResource(
					getResources(), resID);
			stickerView.addSticker(sticker);

		}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sets the transition animations used when this activity goes to the background.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the toolbar up again if it is not on screen when the activity resumes.
		if (!toolBar.isShown()) {
			setupToolbar();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A function to save image bitmap
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		boolean result = false;
		try {

			// Saving only proceeds when external storage is mounted; otherwise a toast is shown
			// and false is returned.
			Boolean isSDStorageAvailable = Environment
					.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED);
			if (isSDStorageAvailable) {
				String folderPath = Environment.getExternalStorageDirectory()
						+ java.io.File.separator
						+ getString(R.string.final_folder_name);
				File folder = new File(folderPath);
				// mkdir creates only the final folder level, so the storage root must already
				// exist.
				if (!folder.exists())
					folder.mkdir();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				SharedPreferences sharedPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				// A counter in default shared preferences names each file; with fno 4 the file is
				// the final name plus "4.png" and 5 is stored for the next save.
				int fno = sharedPref.getInt("fno", 0);
				String fileName = getString(R.string.final_file_name) + fno
						+ ".png";
				SharedPreferences.Editor editor = sharedPref.edit();
				// The counter is committed before the file is written, so a failed write still
				// uses up its number.
				editor.putInt("fno", ++fno);
				editor.commit();

				File file = new File(folder.toString(), fileName);
				savedImagePath = file.getAbsolutePath();
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(bos.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}
				// True is reported only when the file exists after writing and closing.
				if (file.exists()) {
					result = true;
				}
				// Broadcasts a media-scanner request so the new PNG appears in gallery apps.
				scanMediaFile(savedImagePath);

			} else {
				// This runs on the save task's background thread, which cannot show a toast.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ApplyEffectActivityPro.this, getString(R.string.no_sdcard_found_msg),
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Function for the scanning of media file after saving
	 */
	private void scanMediaFile(String imagePath) {
		// The file path is turned into a file Uri that becomes the broadcast's data.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(imagePath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
