package com.rentevan.pipcamera.effect.pro.text;

import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Keeps a text view's text within a square: lines wrap at the square's width less the padding,
 * and whenever the text changes the size shrinks until all lines fit its height.
 */
public class TextFitter implements TextWatcher {
	private final TextView textView;
	private final int side;

	public TextFitter(TextView textView, int padding, int side) {
		this.textView = textView;
		this.side = side - 2 * padding;
	}

	public void fit() {
		textView.setMaxWidth(side);
		textView.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		TextPaint paint = new TextPaint(textView.getPaint());
		int width = side - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
		while (paint.getTextSize() > 1 && new StaticLayout(text, paint, width,
				Layout.Alignment.ALIGN_NORMAL, 1, 0, false).getHeight() > side) {
			paint.setTextSize(paint.getTextSize() - 1);
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
	}
}
