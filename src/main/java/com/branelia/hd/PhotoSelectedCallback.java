/*
 * Passes a selected photo's path and save file to the user space activity's updateAvatar, reached
 * through the upload click listener that created it.
 */
package com.branelia.hd;

import com.cyrerex.lib.ui.BaseFragmentActivity.SelectPhotoCallback;

class PhotoSelectedCallback implements SelectPhotoCallback {
	final UploadPhotoClickListener clickListener;

	PhotoSelectedCallback(UploadPhotoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSelectPhoto(String path, String saveFile) {
		clickListener.activity.updateAvatar(path, saveFile);
	}
}
