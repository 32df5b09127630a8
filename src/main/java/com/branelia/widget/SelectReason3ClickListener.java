/*
 * On click, selects reason index 2, which ComplaintDialog stores as reason 3.
 */
package com.branelia.widget;

import android.view.View;

class SelectReason3ClickListener implements View.OnClickListener
{
	final ComplaintDialog owner;
	
	SelectReason3ClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		owner.selectReason(2);
	}
}
