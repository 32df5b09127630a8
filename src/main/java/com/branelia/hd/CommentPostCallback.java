/*
 * Completes a comment post for HDBbsCommentActivity. On success it hides loading, clears the
 * input, closes the face panel, reloads comments as a refresh and then notifies
 * CommentPostedSubject with the post's bbsId. On failure it only hides loading, so the typed text
 * stays in the field.
 */
package com.branelia.hd;

import com.branelia.core.CommentPostedSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CommentPostCallback extends HttpCallback<GyBaseResponse> {
    final HDBbsCommentActivity activity;

    CommentPostCallback(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GyBaseResponse gyBaseResponse) {
        this.onCommentSuccess(gyBaseResponse);
    }

    @Override
    public void onFailed(GyBaseResponse gyBaseResponse, Throwable throwable) {
        this.onCommentFailure(gyBaseResponse, throwable);
    }

    public void onCommentSuccess(GyBaseResponse response) {
        activity.showLoading(false);
        activity.inputEdit.setText("");
        activity.showFaceKeyboard(false);
        // Passing true reloads from the start, so the new comment appears in a fresh first page
        // rather than being appended.
        activity.loadComments(true);
        // Other observers of CommentPostedSubject learn of the change after this screen has
        // started its own reload.
        CommentPostedSubject.getInstance().notifyModify(activity.bbsId);
    }

    public void onCommentFailure(GyBaseResponse response, Throwable throwable) {
        activity.showLoading(false);
    }
}
