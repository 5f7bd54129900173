package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's obfuscated action bar (android.support.v7.a.a), handing on
 * to the platform ActionBar.
 */
public class a {
	private final ActionBar bar;

	public a(ActionBar bar) {
		this.bar = bar;
	}

	/** Sets the title. */
	public void a(CharSequence title) {
		bar.setTitle(title);
	}

	/** Sets the background. */
	public void a(Drawable background) {
		bar.setBackgroundDrawable(background);
	}

	/** Shows the home icon. */
	public void a(boolean show) {
		bar.setDisplayShowHomeEnabled(show);
	}

	/** Shows home as up. */
	public void b(boolean show) {
		bar.setDisplayHomeAsUpEnabled(show);
	}

	/** Shows the title. */
	public void c(boolean show) {
		bar.setDisplayShowTitleEnabled(show);
	}
}
