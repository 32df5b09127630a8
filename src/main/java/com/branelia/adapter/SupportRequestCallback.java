/*
 * HTTP callback for the community like request. It hides the loading indicator in both outcomes.
 * On a response that reports success, it adds one to the like count shown in the row and appends
 * the current user to the message's good string. The untyped onSuccess and onFailed entry points
 * cast their argument to GyBaseResponse and forward it.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branelia.AppParams;
import com.branelia.network.model.HDMsgModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SupportRequestCallback extends HttpCallback {
	final MessageListAdapter adapter;
	final MessageViewHolder holder;
	final HDMsgModel model;
	
	SupportRequestCallback(MessageListAdapter adapter, MessageViewHolder holder, HDMsgModel model) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
	}

	public void onSuccessResponse(GyBaseResponse resp) {
		adapter.activity.showLoading(false);
		if (resp.isSuccess()) {
			holder.timeText.setVisibility(View.VISIBLE);
			// The count is read back from the label, not from the model: "3" becomes "4", and an
			// empty label means no likes yet, so it becomes "1".
			String str = holder.timeText.getText().toString();
			if (!TextUtils.isEmpty(str)) {
				int c = Integer.parseInt(str) + 1;
				holder.timeText.setText(c + "");
			} else {
				holder.timeText.setText("1");
			}
			
			// Records this user's name and id joined by "|#|" in good, after a "|,|" separator; a null
			// value starts a new string.
			if (model.good != null) {
				model.good += "|,|" + AppParams.getInstance().getCurrentUser().name + "|#|" + AppParams.getInstance().getCurrentUser().userId;
			} else {
				model.good = AppParams.getInstance().getCurrentUser().name + "|#|" + AppParams.getInstance().getCurrentUser().userId;
			}
		}
	}

	public void onFailureResponse(GyBaseResponse resp, Throwable error) {
		adapter.activity.showLoading(false);
	}

	@Override
	public void onFailed(Object resp, Throwable error) {
		// Only hides the loading indicator; the shown count and good stay unchanged.
		this.onFailureResponse((GyBaseResponse) resp, error);
	}

	@Override
	public void onSuccess(Object response) {
		this.onSuccessResponse((GyBaseResponse) response);
	}
}
