/*
 * Receives the photo chosen from the upload options and posts it as a comment. A null thumb or
 * origin ends the call with nothing sent, and only the origin value is passed on.
 */
package com.branelia.hd;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class PhotoSelectCallback implements BaseFragmentActivity.SelectPhotoCallback {
    final CommentPhotoClickListener listener;

    PhotoSelectCallback(CommentPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectPhoto(String thumb, String origin) {
        if (thumb == null || origin == null) {
            return;
        }
        // 4: photo comment
        listener.activity.sendComment(4, origin);
    }
}
