/*
 * Consumes editor actions whose key event carries key code 66 by returning true, and lets other
 * actions through by returning false.
 */
package com.branelia.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyActionListener implements TextView.OnEditorActionListener
{
	final GyEditText editText;

	EnterKeyActionListener(GyEditText gyedittext)
	{
		editText = gyedittext;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		try
		{
			if (keyevent.getKeyCode() == 66)
				return true;
		} catch (Exception exception)
		{
			// A null key event throws on getKeyCode, so such actions are consumed too.
			return true;
		}
		return false;
	}
}
