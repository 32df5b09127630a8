/*
 * Click handler that opens the activity's photo upload options and passes a PhotoSelectCallback to
 * receive the chosen image.
 */
package com.branelia.hd;

import android.view.View;

class CommentPhotoClickListener implements View.OnClickListener {

    final HDBbsCommentActivity activity;

    CommentPhotoClickListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUploadPhotoOptions(new PhotoSelectCallback(this));
    }
}
