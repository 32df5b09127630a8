/*
 * Keeps an edit text's content within a width limit by cutting characters off its end after every
 * change.
 */
package com.branelia.widget;

import android.text.Editable;
import android.text.TextWatcher;

class TextWidthLimitWatcher implements TextWatcher
{
	final GyEditText editText;
	final float maxWidth;

	TextWidthLimitWatcher(GyEditText editText, float maxWidth)
	{
		this.editText = editText;
		this.maxWidth = maxWidth;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		boolean changed = false;
		String text = s.toString();
		// 逐字截掉末尾，直到文本宽度不超过上限
		while (true)
		{
			// The limit is truncated to int, so 120.9 acts as 120; empty text always stops the
			// loop.
			if (text.length() <= 0 || editText.getTextWidth(text) <= (int) maxWidth)
			{
				if (changed)
				{
					// setText fires this watcher again; that pass already fits and leaves changed
					// false, so it ends without another setText.
					editText.setText(text);
				}
				return;
			} else
			{
				text = text.substring(0, text.length() - 1);
				changed = true;
			}

		}

	}
}
