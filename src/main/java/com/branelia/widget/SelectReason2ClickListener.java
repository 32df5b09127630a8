/*
 * On click, selects reason index 1, which ComplaintDialog stores as reason 2.
 */
package com.branelia.widget;

import android.view.View;

class SelectReason2ClickListener implements View.OnClickListener
{
	final ComplaintDialog owner;
	
	SelectReason2ClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		owner.selectReason(1);
	}
}
