/*
 * Click handler that plays the whole current sheet from index 0 by passing the detail screen's
 * sheet and song list to the play screen.
 */
package com.branelia.library;

import android.view.View;
import android.view.View.OnClickListener;

class PlaySheetClickListener implements OnClickListener{
	final MooreLibraryDetailActivity activity;
	PlaySheetClickListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		MooreSongPlayActivity.start(activity, activity.sheet, activity.songs, 0);
	}
	
}
