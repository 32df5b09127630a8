/*
 * Handles the OrderApi purchase started by unlockWithPrice. On success it announces the scene and
 * user changes, sets payResult to 1 and dismisses.
 */
package com.branelia.widget;

import com.branelia.core.UserChangeSubject;
import com.branelia.core.SceneInfoSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class UnlockStoryPointsCallback extends HttpCallback<GyBaseResponse> {
	final UnlockStoryPopup popup;
	UnlockStoryPointsCallback( UnlockStoryPopup unlockStoryPopup ) {
		popup = unlockStoryPopup;
	}

	@Override
	public void onSuccess( GyBaseResponse data ) {
		popup.activity.showLoading( false );
		if ( data.isSuccess() ) {
			SceneInfoSubject.getTag().notifyModify( popup.scene );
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
