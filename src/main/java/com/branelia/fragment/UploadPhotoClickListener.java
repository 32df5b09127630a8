/*
 * Opens the host activity's photo upload options with false as the first argument, and passes a
 * callback that posts the chosen photo.
 */
package com.branelia.fragment;

import android.view.View;

class UploadPhotoClickListener implements View.OnClickListener {
	final HDClassgroupFragment fragment;

	UploadPhotoClickListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getParentActivity().showUploadPhotoOptions(false, new PhotoSelectedCallback(this));
	}
}
