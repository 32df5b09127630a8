/*
 * Handles the gift-key exchange reply. Loading is hidden on every outcome. On success it clears
 * the key, marks the popup rewarded and shows what was gained.
 */
package com.branelia.widget;

import com.branelia.R;
import com.branelia.network.model.HDRewardModel;
import com.branelia.network.response.HDRewardResponse;
import com.cyrerex.lib.http.HttpCallback;

class RewardRedeemCallback extends HttpCallback<HDRewardResponse> {
	final RewardPopup popup;
	RewardRedeemCallback( RewardPopup rewardPopup ) {
		popup = rewardPopup;
	}

	@Override
	public void onSuccess( HDRewardResponse data ) {
		popup.activity.showLoading( false );
		if ( data.isSuccess() ) {
			popup.keyInput.setText( "" );
			// Makes the later dismiss notify the listener.
			popup.rewarded = true;
			HDRewardModel model = data.hdRewardModel;
			// Type 1 shows the prefix, the amount and the guabi unit; type 2 uses the VIP-days
			// unit instead. For example, type 1 with num 50 yields prefix + "50" + guabi text.
			// Other types leave the text unchanged.
			if ( model.type == 1 ) {
				popup.giftText.setText(popup.activity.getString( R.string.reward_get_money ) + model.num +popup.activity.getString( R.string.guabi ) );
			}
			else if(model.type ==2){
				popup.giftText.setText(popup.activity.getString( R.string.reward_get_money ) + model.num +popup.activity.getString( R.string.reward_get_vip_days)  );
			}
		}
	}

	@Override
	public void onFailed( HDRewardResponse data , Throwable arg1 ) {
		popup.activity.showLoading( false );
	}

}
