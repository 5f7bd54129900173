package android.support.v7.a;

import android.app.Activity;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's obfuscated activity base (android.support.v7.a.d), handing
 * on to the platform Activity.
 */
public class d extends Activity {

	/** Makes the toolbar this activity's action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** Returns the action bar, or null when the window has none. */
	public a g() {
		return getActionBar() == null ? null : new a(getActionBar());
	}
}
