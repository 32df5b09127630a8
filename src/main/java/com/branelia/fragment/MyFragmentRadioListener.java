/*
 * Refreshes the recent-radio cover and title in MooreMyFragment each time the latest-radio subject
 * notifies. The radio is read from the cache manager, and the flag passed with the notification is
 * ignored.
 */
package com.branelia.fragment;

import com.branelia.core.LatestRadioObserver;
import com.branelia.core.NotifyType;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.model.MooerRadioModel;
import com.cyrerex.lib.utils.ImageProxy;

class MyFragmentRadioListener implements LatestRadioObserver {
	final MooreMyFragment fragment;
	MyFragmentRadioListener(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType type, Boolean isModify) {
		MooerRadioModel radioModel = MooerCacheManager.getInstance().getLatestRadio();
		// If no radio is cached, the cover and title keep whatever they showed before.
		if (radioModel != null) {
    		ImageProxy.displayImage(fragment.radioLatelyPlayCover, radioModel.coverPath);
    		fragment.radioLatelyPlayName.setText(radioModel.title);
    	}
	}
}
