/*
 * Handles the user info request for the sign page. Loading is hidden on both outcomes. A
 * successful response stores the info on the fragment and binds it into the views.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDUserInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class SignUserInfoCallback extends HttpCallback<HDUserInfoResponse>{

	final SignFtagment signFragment;
	SignUserInfoCallback(SignFtagment signFragment) {
		this.signFragment = signFragment;
	} 
	
	
	
	@Override
	public void onFailed(HDUserInfoResponse message, Throwable throwable) {
		handleUserInfoError(message, throwable);
	}



	@Override
	public void onSuccess(HDUserInfoResponse message) {
		handleUserInfo(message);
	}



	public void handleUserInfo(HDUserInfoResponse info){
		signFragment.showLoading(false);
		if(info.isSuccess()){
			// Stored before binding, so signInfo holds the latest successful result.
			signFragment.signInfo = info.hdStuInfoModel;
			signFragment.bindSignInfo(signFragment.signInfo);
		}
	}
	public void handleUserInfoError(HDUserInfoResponse info,Throwable throwable){
		signFragment.showLoading(false);
	}
}
