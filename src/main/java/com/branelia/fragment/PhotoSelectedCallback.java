/*
 * Posts the URL of a picked photo as a type 4 comment, through the fragment reached via the owning
 * listener; the local file path is unused.
 */
package com.branelia.fragment;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class PhotoSelectedCallback implements BaseFragmentActivity.SelectPhotoCallback {
	final UploadPhotoClickListener owner;

	PhotoSelectedCallback(UploadPhotoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectPhoto(String filePath, String fileURL) {
		owner.fragment.sendTextComment(4, fileURL);
	}
}
