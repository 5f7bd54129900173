package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the support library's drawer toggle: it opens and closes the start-side drawer from
 * the home item and shows the drawer icon there; subclasses hear of the drawer opening and closing.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerIcon;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerIcon,
			int openDescription, int closeDescription) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerIcon = drawerIcon;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	/** Opens or closes the drawer when the item is home; tells whether it handled the item. */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) {
			return false;
		}
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
		return true;
	}

	/** Shows the drawer icon as the home indicator. */
	public void syncState() {
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setHomeAsUpIndicator(drawerIcon);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}
}
