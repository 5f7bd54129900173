package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's obfuscated alert dialog (android.support.v7.a.c) and its
 * builder c.a, handing on to the platform AlertDialog.
 */
public class c extends AlertDialog {

	protected c(Context context, int theme) {
		super(context, theme);
	}

	/** The builder: collects the parts, b() creates the dialog and c() shows it. */
	public static class a {
		private final Context context;
		private final int theme;
		private int icon;
		private CharSequence title;
		private CharSequence message;
		private View view;
		private boolean cancelable = true;
		private CharSequence[] texts = new CharSequence[3];
		private DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];

		public a(Context context, int theme) {
			this.context = context;
			this.theme = theme;
		}

		/** Icon. */
		public a b(int iconId) {
			icon = iconId;
			return this;
		}

		/** Title. */
		public a a(CharSequence text) {
			title = text;
			return this;
		}

		/** Message. */
		public a b(CharSequence text) {
			message = text;
			return this;
		}

		/** Content view. */
		public a b(View content) {
			view = content;
			return this;
		}

		/** Cancelable. */
		public a a(boolean value) {
			cancelable = value;
			return this;
		}

		/** Positive button. */
		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			return button(0, text, listener);
		}

		/** Negative button. */
		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			return button(1, text, listener);
		}

		/** Neutral button. */
		public a c(CharSequence text, DialogInterface.OnClickListener listener) {
			return button(2, text, listener);
		}

		private a button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
			texts[index] = text;
			listeners[index] = listener;
			return this;
		}

		/** Creates the dialog. */
		public c b() {
			c dialog = new c(context, theme);
			if (icon != 0) {
				dialog.setIcon(icon);
			}
			dialog.setTitle(title);
			dialog.setMessage(message);
			if (view != null) {
				dialog.setView(view);
			}
			dialog.setCancelable(cancelable);
			int[] which = { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL };
			for (int i = 0; i < 3; i++) {
				if (texts[i] != null) {
					dialog.setButton(which[i], texts[i], listeners[i]);
				}
			}
			return dialog;
		}

		/** Creates and shows the dialog. */
		public c c() {
			c dialog = b();
			dialog.show();
			return dialog;
		}
	}
}
