/*
 * On click, selects reason index 3, which ComplaintDialog stores as reason 4.
 */
package com.branelia.widget;

import android.view.View;

class SelectReason4ClickListener implements View.OnClickListener
{
	final ComplaintDialog owner;
	
	SelectReason4ClickListener(ComplaintDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		owner.selectReason(3);
	}
}
