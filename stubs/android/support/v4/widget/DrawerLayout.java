package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose drawer child (the one with
 * layout_gravity start or left) is shown when open and hidden when closed.
 */
public class DrawerLayout extends FrameLayout {

	/** Told when a drawer opens or closes. */
	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/** The child laid out on this gravity's side, or null. */
	private View findDrawer(int gravity) {
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
			if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection())
					& Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
				return child;
			}
		}
		return null;
	}

	/** Opens the drawer with this gravity. */
	public void openDrawer(int gravity) {
		View drawerView = findDrawer(gravity);
		if (drawerView != null) {
			drawerView.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onDrawerOpened(drawerView);
			}
		}
	}

	/** Closes this drawer. */
	public void closeDrawer(View drawerView) {
		drawerView.setVisibility(GONE);
		if (listener != null) {
			listener.onDrawerClosed(drawerView);
		}
	}

	/** Closes the drawer with this gravity. */
	public void closeDrawer(int gravity) {
		View drawerView = findDrawer(gravity);
		if (drawerView != null) {
			closeDrawer(drawerView);
		}
	}

	/** Tells whether this drawer is open. */
	public boolean isDrawerOpen(View drawerView) {
		return drawerView.getVisibility() == VISIBLE;
	}

	/** Tells whether the drawer with this gravity is open. */
	public boolean isDrawerOpen(int gravity) {
		View drawerView = findDrawer(gravity);
		return drawerView != null && isDrawerOpen(drawerView);
	}
}
