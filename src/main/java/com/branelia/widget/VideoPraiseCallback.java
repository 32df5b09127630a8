/*
 * Handles the praise submission reply. On success it shows a toast, then after 1000 ms closes the
 * dialog and the activity. Any failure only hides loading, and the dialog stays open.
 */
package com.branelia.widget;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.http.HttpCallback;

class VideoPraiseCallback extends HttpCallback<GyBaseResponse> {
	final VideoPraiseDialog dialog;
	VideoPraiseCallback( VideoPraiseDialog videoPraiseDialog ) {
		dialog = videoPraiseDialog;
	}

	@Override
	public void onSuccess( GyBaseResponse data ) {
		dialog.activity.showLoading( false );
		if ( data.isSuccess() ) {
			dialog.activity.showToast( ResourceUtil.getString2( R.string.app_str1057 ) );
			BraneliaApp.getHandler().postDelayed(  new VideoPraiseFinishRunnable(this) , 1000 );
		}
	}

	@Override
	public void onFailed( GyBaseResponse data , Throwable arg1 ) {
		dialog.activity.showLoading( false );
	}

}
