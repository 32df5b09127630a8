package com.branelia.hd;

import android.view.View;

/**
 * Flips the menu panel. Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
 */
class PanelToggleClickListener implements View.OnClickListener{
	final HDStoryDetailsActivity activity;
	
	PanelToggleClickListener(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Toggle the menu panel.
        if (activity.menuLayout.getVisibility() == View.VISIBLE) {
            activity.menuLayout.setVisibility(View.GONE);
        } else {
            activity.menuLayout.setVisibility(View.VISIBLE);
        }
	}
}
