/*
 * Shows a popup sized to the screen where the user types a gift key. Confirming with a non-empty
 * key shows a loading indicator and sends the key to GiftApi.exchangeGift. The
 * RewardRedeemCallback then clears the input, fills the gift text and marks the popup as rewarded.
 * Closing the popup notifies the dismiss listener only if that flag is set. Several fields are
 * package-private so the listeners and the callback can reach them.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.GiftApi;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class RewardPopup extends PopupWindow {

	@ResId( R.id.close_btn )
	private ImageView closeButton;
	@ResId( R.id.reward_keyinput )
	EditText keyInput;
	@ResId( R.id.reward_confirm )
	private ImageView confirmButton;
	@ResId( R.id.reward_gift )
	TextView giftText;

	private View contentView;
	/**
	 * Set by RewardRedeemCallback when a redemption succeeds; read by dismiss.
	 */
	boolean rewarded = false;
	BaseFragmentActivity activity;
	private RewardDismissListener dismissListener;

	public RewardPopup( BaseFragmentActivity activity , RewardDismissListener dismissListener ) {
		this.activity = activity;
		this.dismissListener = dismissListener;
		initView();
	}

	private void initView() {
		contentView = LayoutInflaterUtils.inflate( activity , R.layout.dialog_reward , null );
		setContentView( contentView );
		// Sized from the screen dimensions rather than MATCH_PARENT.
		setWidth( AppEnvironmentUtils.getScreenWidth( activity ) );
		setHeight( AppEnvironmentUtils.getScreenHeight( activity ) );
		setFocusable( true );
		setBackgroundDrawable( new ColorDrawable( activity.getResources().getColor(
		        R.color.translucent_dialog ) ) );
		// Outside touches are ignored, so only the close button closes it.
		setOutsideTouchable( false );

		Injector.inject( this , contentView );
		bindClicks();
	}

	final void redeemKey( String key ) {
		// The loading indicator is hidden again in both callback branches.
		activity.showLoading( true );
		GiftApi.exchangeGift( key , new RewardRedeemCallback(this) );
	}

	private void bindClicks() {
		closeButton.setOnClickListener( new RewardCloseListener(this) );
		confirmButton.setOnClickListener( new RewardConfirmListener(this) );
	}

	final String getInputKey() {
		String key = keyInput.getText().toString();
		// An empty key shows a toast and returns null, which RewardConfirmListener treats as "do
		// nothing".
		if ( TextUtils.isEmpty( key ) ) {
			ToastUtils.showToast( activity , R.string.reward_key_none );
			return null;
		}
		return key;
	}

	@Override
	public void dismiss() {
		// The window closes first; the listener hears about it only after at least one redemption
		// in this popup has succeeded.
		super.dismiss();
		if ( rewarded ) {
			dismissListener.onRewardDismissed();
		}
	}
}
