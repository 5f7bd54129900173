package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the support library's obfuscated drawer toggle (android.support.v4.app.a): it
 * opens and closes the drawer from the home item, shows the drawer icon there and calls a(View)
 * when the drawer opened and b(View) when it closed.
 */
public class a implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerIcon;
	private View openDrawer;

	public a(Activity activity, DrawerLayout drawerLayout, int drawerIcon, int openDescription,
			int closeDescription) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerIcon = drawerIcon;
	}

	/** The drawer opened. */
	public void a(View drawerView) {
	}

	/** The drawer closed. */
	public void b(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		openDrawer = drawerView;
		a(drawerView);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		openDrawer = null;
		b(drawerView);
	}

	/** Opens or closes the drawer when the item is home; tells whether it handled the item. */
	public boolean a(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) {
			return false;
		}
		if (openDrawer != null) {
			drawerLayout.i(openDrawer);
		} else {
			drawerLayout.d(Gravity.START);
		}
		return true;
	}

	/** Shows the drawer icon as the home indicator. */
	public void a() {
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setHomeAsUpIndicator(drawerIcon);
		}
	}

	public void a(Configuration newConfig) {
		a();
	}
}
