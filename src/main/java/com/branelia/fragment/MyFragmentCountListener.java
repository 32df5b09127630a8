/*
 * Reloads MooreMyFragment's songs, passing true, whenever the sheet-download subject notifies,
 * whatever the notify type or count.
 */
package com.branelia.fragment;

import com.branelia.core.SheetDownloadObserver;
import com.branelia.core.NotifyType;

class MyFragmentCountListener implements SheetDownloadObserver {
	final MooreMyFragment fragment;
	MyFragmentCountListener(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType type, Integer count) {
		fragment.loadSongs(true);
	}
}
