/*
 * Handles the SceneApi request started by unlockWithPoints. On success it announces a user change,
 * sets payResult to 1 and dismisses. Error codes 400 and 403 open the goods list.
 */
package com.branelia.widget;

import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class UnlockStoryPriceCallback extends HttpCallback<GyBaseResponse> {
	final UnlockStoryPopup popup;
	UnlockStoryPriceCallback( UnlockStoryPopup unlockStoryPopup ) {
		popup =  unlockStoryPopup;
	}

	@Override
	public void onSuccess( GyBaseResponse data ) {
		popup.activity.showLoading( false );
		if ( data.isSuccess() ) {
			UserChangeSubject.getTag().notifyModify( true );
			popup.payResult = 1;
			popup.dismiss();
		} else if ( data.errorCode == 400 || data.errorCode == 403 ) {
			popup.openGoodList();
		}
	}

	@Override
	public void onFailed( GyBaseResponse data , Throwable arg1 ) {
		popup.activity.showLoading( false );
	}

}
