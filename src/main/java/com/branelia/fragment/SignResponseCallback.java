/*
 * Handles the sign-in request. Success calls loadSignInfo without hiding loading here. A rejected
 * response or a failure hides the loading view at once.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDSignResponse;
import com.cyrerex.lib.http.HttpCallback;

class SignResponseCallback extends HttpCallback<HDSignResponse>{

	final SignFtagment signFragment;
	SignResponseCallback(SignFtagment signFragment) {
		this.signFragment = signFragment;
	}
	
	
	
	@Override
	public void onFailed(HDSignResponse message, Throwable throwable) {
		handleSignError(message, throwable);
	}



	@Override
	public void onSuccess(HDSignResponse message) {
		handleSignResponse(message);
	}



	public void handleSignResponse(HDSignResponse response){
		if(response.isSuccess()){
			signFragment.loadSignInfo();
		}else{
			signFragment.showLoading(false);
		}
	}
	
	public void handleSignError(HDSignResponse response,Throwable throwable){
		signFragment.showLoading(false);
	}

}
