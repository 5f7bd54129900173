/*
 * Shows a navigation drawer of sticker categories and swaps a fragment into frame_container for
 * the chosen entry, passing it a category name and an int from resource arrays at the same index.
 * onCreate loads the arrays, builds the drawer rows and toggle, selects entry 0 on a fresh start,
 * then opens the drawer. The title alternates between the activity's own title while the drawer is
 * open and the selected entry's title while it is closed. Each drawer open or close invalidates
 * the menu, and onPrepareOptionsMenu then hides the settings item while the drawer is open.
 */
package com.rentevan.pipcamera.effect.pro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentevan.pipcamera.effect.pro.adapter.DrawerListAdapter;
import com.rentevan.pipcamera.effect.pro.customviews.DrawerItem;
import com.rentevan.pipcamera.effect.pro.stickers.StickerBrowserFragment;
import com.rentevan.pipcamera.effect.pro.stickers.StickerCategoryFragment;
import com.rentevan.pipcamera.effect.pro.stickers.StickerGridFragment;
import com.rentevan.pipcamera.effect.pro.stickers.StickerLoggingFragment;
import com.rentevan.pipcamera.effect.pro.stickers.StickerPickerFragment;
import com.rentevan.pipcamera.effect.pro.stickers.StickerThumbFragment;
import com.rentevan.pipcamera.effect.pro.utils.Logger;

import java.util.ArrayList;

public class ChooseStickerActivityPro extends Activity {
	private DrawerLayout drawerLayout;
	private ListView listView;
	/**
	 * Drawer row titles; indexed by the same position as categoryNames and stickerCounts in
	 * selectItem.
	 */
	private String[] navItemTitles;
	private int[] stickerCounts;
	private String[] categoryNames;
	private TypedArray navItemIcons;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Activity title at startup, shown while the drawer is open; currentTitle tracks the last
	 * title passed to setTitle.
	 */
	private CharSequence originalTitle;
	private CharSequence currentTitle;
	private ActionBar actionBar;
	private ArrayList<DrawerItem> stickerCategories;
	private DrawerListAdapter stickerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_dailog);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		
		// categoryNames and stickerCounts are read at the drawer position in selectItem, so each
		// needs an entry for every position that can be selected.
		categoryNames = getResources().getStringArray(R.array.stickers_categories);
		Logger.log("array length : " + categoryNames.length);
		
		stickerCounts = getResources().getIntArray(R.array.num_of_stickers);

		currentTitle = originalTitle = getTitle();
		navItemTitles = getResources().getStringArray(R.array.nav_drawer_items); // load
		navItemIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = findViewById(R.id.drawer_layout);
		listView = findViewById(R.id.list);

		stickerCategories = new ArrayList<DrawerItem>();

		// Each row takes its title and icon from the two arrays at the same index; getResourceId
		// yields -1 when that index holds no resource.
		stickerCategories.add(new DrawerItem(navItemTitles[0], navItemIcons
				.getResourceId(0, -1), true, "64"));
		stickerCategories.add(new DrawerItem(navItemTitles[1], navItemIcons
				.getResourceId(1, -1), true, "30"));
		stickerCategories.add(new DrawerItem(navItemTitles[2], navItemIcons
				.getResourceId(2, -1), true, "20"));
		stickerCategories.add(new DrawerItem(navItemTitles[3], navItemIcons
				.getResourceId(3, -1), true, "117"));
		stickerCategories.add(new DrawerItem(navItemTitles[4], navItemIcons
				.getResourceId(4, -1), true,  "66"));

		// Recycled only after all five getResourceId calls; the TypedArray must not be read after
		// this.
		navItemIcons.recycle();

		listView.setOnItemClickListener(new StickerItemClickListener());
		stickerAdapter = new DrawerListAdapter(getApplicationContext(),
				stickerCategories);
		listView.setAdapter(stickerAdapter);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary)));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);

		// ic_drawer is the drawer indicator, and app_name serves as both the open and close
		// description string.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.app_name,
				R.string.app_name) {

			@Override
			public void onDrawerClosed(View drawerView) {
				// Restores the selected entry's title, which setTitle stored in currentTitle.
				actionBar.setTitle(currentTitle);
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				actionBar.setTitle(originalTitle);
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}
		};

		// Routes drawer events to the toggle so the two callbacks above run.
		drawerLayout.setDrawerListener(drawerToggle);

		// Only on a fresh start; after recreation the FragmentManager restores the fragment that
		// was showing, so it is not replaced here.
		if (savedInstanceState == null) {
			selectItem(0);
		}

		// Runs after selectItem, which closes the drawer, so the drawer ends up open each time the
		// activity is created.
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean actionBarHandled;

		// The toggle consumes taps on the home/up icon, opening or closing the drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
			actionBarHandled = true;
		} else {
			switch (item.getItemId()) {
			// Settings is consumed with no action.
			case R.id.action_settings:
				actionBarHandled = true;
				break;
			default:
				actionBarHandled = super.onOptionsItemSelected(item);
				break;
			}
		}

		return actionBarHandled;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu inflated from R.menu.main must contain action_settings, or findItem returns
		// null here.
		boolean drawerOpen = drawerLayout.isDrawerOpen(listView);
		menu.findItem(R.id.action_settings).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Builds the fragment for the position, passes "category" and "totalStickers" from the arrays
	 * at that index, shows it and updates the drawer and title. For position 2 this shows a
	 * StickerGridFragment with categoryNames[2] and stickerCounts[2] under the title
	 * navItemTitles[2]. A position with no case leaves fragment null, so only the error is logged
	 * and the screen stays as it was.
	 */
	private void selectItem(int position) {
		Fragment fragment = null;

		switch (position) {
		case 0:
			fragment = new StickerPickerFragment();
			Bundle bundle = new Bundle();
			bundle.putString("category", categoryNames[position]);
			bundle.putInt("totalStickers", stickerCounts[position]);
			fragment.setArguments(bundle);
			break;

		case 1:
			fragment = new StickerCategoryFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putString("category", categoryNames[position]);
			bundle1.putInt("totalStickers", stickerCounts[position]);
			fragment.setArguments(bundle1);
			break;

		case 2:
			fragment = new StickerGridFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putString("category", categoryNames[position]);
			bundle2.putInt("totalStickers", stickerCounts[position]);
			fragment.setArguments(bundle2);
			break;

		case 3:
			fragment = new StickerLoggingFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putString("category", categoryNames[position]);
			bundle3.putInt("totalStickers", stickerCounts[position]);
			fragment.setArguments(bundle3);
			break;

		case 4:
				fragment = new StickerThumbFragment();
				Bundle bundle4 = new Bundle();
				bundle4.putString("category", categoryNames[position]);
				bundle4.putInt("totalStickers",  stickerCounts[position]);
				fragment.setArguments(bundle4);
				break;

		case 5:
				fragment = new StickerBrowserFragment();
				Bundle bundle5 = new Bundle();
				bundle5.putString("category", categoryNames[position]);
				bundle5.putInt("totalStickers", stickerCounts[position]);
				fragment.setArguments(bundle5);
				break;
		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			// replace removes whatever fragment is in frame_container, so one category is shown at
			// a time.
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

			listView.setItemChecked(position, true);
			listView.setSelection(position);
			// Goes through the overridden setTitle, so currentTitle is updated and onDrawerClosed
			// restores this title.
			setTitle(navItemTitles[position]);
			drawerLayout.closeDrawer(listView);

		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}

	}

	private class StickerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position is used directly as the index into the arrays and the switch in
			// selectItem.
			selectItem(position);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Stored so onDrawerClosed can reapply it after the drawer shows originalTitle.
		currentTitle = title;
		getActionBar().setTitle(currentTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the indicator matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The reverse pair of the animations set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}
}
