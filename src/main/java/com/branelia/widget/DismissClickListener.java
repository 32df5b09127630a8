/*
 * Dismisses the ItemListDialog it was created with on a click of its view.
 */
package com.branelia.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final ItemListDialog owner;
	
	DismissClickListener(ItemListDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
