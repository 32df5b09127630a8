/*
 * Forwards clicks to the title bar's click listener, if any, always passing the title bar's
 * clickView rather than the view that was clicked.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener
{
	final GyTitleBar titleBar;

	TitleBarClickListener(GyTitleBar titleBar)
	{
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v)
	{
		if (titleBar.clickListener != null)
			titleBar.clickListener.onClick(titleBar.clickView);
	}
}
