/*
 * Observes download notifications for the library detail screen; a parameter of 1 marks the sheet
 * downloaded, shows the finished icon and refreshes the song list.
 */
package com.branelia.library;

import com.branelia.R;
import com.branelia.core.SheetDownloadObserver;
import com.branelia.core.NotifyType;

class DetailDownloadListener implements SheetDownloadObserver{
	final MooreLibraryDetailActivity activity;
	DetailDownloadListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}
	@Override
	public void onNotify(NotifyType notifyType, Integer param) {
		// param is an Integer compared with an int, so it is unboxed and a null value throws
		// NullPointerException.
		if(param==1){
			activity.downloaded = true;
			if(activity.downloaded){
				activity.downloadButton.setImageResource(R.drawable.moore_finish);
			}else{
				activity.downloadButton.setImageResource(R.drawable.moore_not_download);
			}
			activity.songAdapter.notifyDataSetChanged();
		}
	}
	
}
