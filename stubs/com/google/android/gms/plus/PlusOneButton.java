package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the sign-in service's +1 button: a plain button that keeps the URL and request
 * code it is given and does nothing else.
 */
public class PlusOneButton extends Button {
	private String url;
	private int requestCode;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
	}
}
