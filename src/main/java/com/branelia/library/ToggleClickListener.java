/*
 * Click handler for the collect toggle: a collected sheet opens a cancel-collection dialog, and an
 * uncollected one is collected right away.
 */
package com.branelia.library;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleClickListener implements OnClickListener {
	final MooreLibraryDetailActivity activity;
	 ToggleClickListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		if(activity.collected){
			activity.showCancelCollectDialog();
		}else{
			activity.collectSheet(activity.sheetId);
		}
	}
	
}
