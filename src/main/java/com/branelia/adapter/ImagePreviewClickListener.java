/*
 * Click handler for a picture in a comment row. It opens a ShowImageDialog for the model's
 * content, centred over the activity's container view. The adapter's context must be an
 * HDBbsCommentActivity, or the cast throws ClassCastException.
 */
package com.branelia.adapter;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.hd.HDBbsCommentActivity;
import com.branelia.network.model.HDMsgModel;
import com.branelia.widget.ShowImageDialog;

class ImagePreviewClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    ImagePreviewClickListener(CommentListAdapter adapter, HDMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        View parentView = ((HDBbsCommentActivity)adapter.context).findViewById(R.id.container);
        ShowImageDialog showImageDialog = new ShowImageDialog(adapter.context, model.content);
        showImageDialog.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
