/*
 * Checks the account balance against the tutor's level price before a video call: with enough
 * money it starts the tutor video screen, otherwise it shows a dialog offering a recharge. Both
 * paths first end the loading indicator on the given activity; a failed request does nothing more.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;

import com.branelia.R;
import com.branelia.network.model.HDTutorModel;
import com.branelia.network.response.HDTutorAccountMoneyResponse;
import com.branelia.util.DialogUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;

final class TutorMoneyCheckCallback extends HttpCallback<HDTutorAccountMoneyResponse> {

	final HDTutorModel tutor;
	final BaseFragmentActivity activity;
	/**
	 * Used to start the video screen and build the dialog; RechargeClickListener casts it to
	 * BaseFragmentActivity.
	 */
	final Context context;
	final boolean isComingCall;

	TutorMoneyCheckCallback(BaseFragmentActivity activity, HDTutorModel tutor, Context context, boolean isComingCall) {
		this.activity = activity;
		this.tutor = tutor;
		this.context = context;
		this.isComingCall = isComingCall;
	}

	public void onMoneyChecked(HDTutorAccountMoneyResponse resp) {
		activity.showLoading(false);
		if (resp.isSuccess()) {

			// Both values arrive as strings; Float.parseFloat throws on null or non-numeric text.
			float money = Float.parseFloat(resp.money);
			float price = Float.parseFloat(tutor.level.price);

			// An equal balance is enough: money 30 and price 30 start the call, while 29.5 against
			// 30 shows the recharge dialog.
			if (money >= price) {
				// 启动视频通话界面
				Intent intent = new Intent(context, HDTutorVideoActivity.class);
				intent.putExtra("isComingCall", isComingCall);
				intent.putExtra("extra0", tutor);
				context.startActivity(intent);
			} else {
				// 提示充值
				DialogUtils.showDualButtonDialog(context, context.getResources().getString(R.string.nomoney),
						context.getResources().getString(R.string.cancel), null,
						context.getResources().getString(R.string.paymoney), new RechargeClickListener(this));
			}
		}
	}

	public void onMoneyCheckFailed(HDTutorAccountMoneyResponse resp, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(HDTutorAccountMoneyResponse o, Throwable t) {
		onMoneyCheckFailed(o, t);
	}

	@Override
	public void onSuccess(HDTutorAccountMoneyResponse o) {
		onMoneyChecked(o);
	}
}
