/*
 * Click handler for the detail screen's download button that either reports the sheet as already
 * cached or asks the cache manager to download its songs.
 */
package com.branelia.library;

import android.view.View;
import android.view.View.OnClickListener;

import com.branelia.manager.MooerCacheManager;

class DownloadClickListener implements OnClickListener {
	final MooreLibraryDetailActivity activity;
	DownloadClickListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		if(activity.downloaded){
			activity.showToast("已经缓存");
		}else{
			MooerCacheManager.getInstance().downloadSongs(activity,activity.sheetId);
			// The flag is set as soon as the request is made, so a second tap shows the toast
			// instead of starting another download.
			activity.downloaded = true;
		}
	}
	
}
