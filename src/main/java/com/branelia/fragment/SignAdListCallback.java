/*
 * Handles the ad list request for the sign page. Either outcome hides the loading view, and a
 * successful response appends its ads to the fragment's list and rebuilds the ad pager.
 */
package com.branelia.fragment;

import com.branelia.network.response.SignAdresponse;
import com.cyrerex.lib.http.HttpCallback;

class SignAdListCallback extends HttpCallback<SignAdresponse>{

	final SignFtagment signFragment;
	SignAdListCallback(SignFtagment signFragment) {
		this.signFragment = signFragment;
	}  
	

	@Override
	public void onFailed(SignAdresponse message, Throwable throwable) {
		handleSignAdsError(message, throwable);
	}



	@Override
	public void onSuccess(SignAdresponse message) {
		handleSignAds(message);
	}



	public void handleSignAds(SignAdresponse response ){
		signFragment.showLoading(false);
		if(response.isSuccess()){
			// Ads are appended rather than replaced, so a repeated load adds to the entries
			// already present.
			signFragment.ads.addAll(response.signAdmodels);
			signFragment.buildAdPager();
		}
	}
	
	public void handleSignAdsError(SignAdresponse response ,Throwable throwable ){
		signFragment.showLoading(false);
	}

	
}
