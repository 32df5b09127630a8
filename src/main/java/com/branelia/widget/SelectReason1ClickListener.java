/*
 * On click, selects reason index 0, which ComplaintDialog stores as reason 1.
 */
package com.branelia.widget;

import android.view.View;

class SelectReason1ClickListener implements View.OnClickListener
{
	final ComplaintDialog owner;
	
	SelectReason1ClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		owner.selectReason(0);
	}
}
