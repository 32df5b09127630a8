/*
 * Clickable text span that draws its text and background in normal or pressed colors, can override
 * the text size, and hands its stored text to a listener on click. The setters only store values,
 * which updateDrawState applies whenever the span is drawn.
 */
package com.branelia.widget.richtext;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrerex.lib.utils.GyLog;

class GyTextSpan extends ClickableSpan {
	/**
	 * Chooses the pressed colors in updateDrawState; this class never changes it.
	 */
	protected boolean isPressed;
	private int txtNormalColor;
	private int txtPressedColor;
	private int bgNormalColor;
	private int bgPressedColor;
	private CharSequence str;
	private float textSize = 0;
	private GyRichTextListener listener;
	
	
	public void setText(CharSequence str) {
		this.str = str;
	}

	public void setTextSize(Context context,float textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int normalColor, int pressedColor) {
		this.txtNormalColor = normalColor;
		this.txtPressedColor = pressedColor;
	}

	public void setTextBgColor(int normalColor, int pressedColor) {
		this.bgNormalColor = normalColor;
		this.bgPressedColor = pressedColor;
	}

	public void setClickListener(GyRichTextListener listener) {
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {	
		ds.setColor(isPressed ? txtPressedColor : txtNormalColor);
		ds.bgColor = isPressed ? bgPressedColor : bgNormalColor;
		// Zero or a negative size keeps the paint's existing size, so the default 0 means no
		// override.
		if(textSize > 0)
			ds.setTextSize(textSize);
	}

	@Override
	public void onClick(View widget) {
		GyLog.d("------------------------GyTextSpan onClick..."+str+", "+listener);
		if (listener != null) {
			// Null text reaches the listener as the string "null".
			listener.onClick(widget, str!=null?str.toString():"null");
		}
	}
}
