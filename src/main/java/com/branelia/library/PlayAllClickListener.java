/*
 * Click handler that opens the play screen with the detail screen's sheet and all its songs,
 * starting from the first song.
 */
package com.branelia.library;

import android.view.View;
import android.view.View.OnClickListener;

class PlayAllClickListener implements OnClickListener {
	final MooreLibraryDetailActivity activity;
	 PlayAllClickListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		MooreSongPlayActivity.start(activity, activity.sheet, activity.songs, 0);
	}
	
}
