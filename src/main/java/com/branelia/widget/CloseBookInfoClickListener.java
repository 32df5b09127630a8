/*
 * Dismisses the book info popup it was created with when its close button is clicked.
 */
package com.branelia.widget;

import android.view.View;

class CloseBookInfoClickListener implements View.OnClickListener{
	
	final BookInfoPopup owner;
	
	CloseBookInfoClickListener(BookInfoPopup owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		owner.dismiss();
	}

}
