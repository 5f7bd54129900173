package android.support.v7.a;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the support library's obfuscated themed dialog (android.support.v7.a.l), handing
 * on to the platform Dialog.
 */
public class l extends Dialog {

	public l(Context context, int theme) {
		super(context, theme);
	}
}
