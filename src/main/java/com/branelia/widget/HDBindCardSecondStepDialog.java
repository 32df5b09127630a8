/*
 * Runs the second step of binding a bank card as a full-screen popup that replaces the first-step
 * popup, which the constructor dismisses but keeps for going back. It labels the card with a bank
 * name looked up from the first seven characters of the card number. It then sends a verification
 * code only to the current user's own phone, with a 60-second countdown that a main-thread Handler
 * reposts each second. Finally it submits the user id, card and code, and reports 1 or -1 to the
 * BindcardResultListener.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.HDRegisterApis;
import com.branelia.network.api.HDTutorAccountApis;
import com.branelia.network.model.HDTutorModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.utility.BankCardUtils;
import com.branelia.utility.CheckPhoneUtils;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDBindCardSecondStepDialog extends PopupWindow{
	
	@ResId(R.id.cardtype)
	private TextView mCardType;
	@ResId(R.id.close)
	private ImageView mClose;
	@ResId(R.id.pre)
	private ImageView mPre;
	@ResId(R.id.input_tel)
	private EditText mInputTel;
	@ResId(R.id.getauthcode)
	private TextView mGetAuthCode;
	@ResId(R.id.getcode)
	private ImageView mGetCode;
	@ResId(R.id.inputvercode)
	private EditText mInputVercode;
	@ResId(R.id.complete)
	private ImageView mComplete;
	
	private BaseFragmentActivity context;
	private HDTutorModel hdTutorModel;
	private String cardId;
	private Handler handler=new Handler();
	private HDBindCardFirstStepDialog preDialog;
	/**
	 * Wall-clock time in milliseconds of the last successful code request; the countdown is
	 * measured from it.
	 */
	private long lastGetVerifyTime = 0;
	/**
	 * When true, the countdown runnable returns without rescheduling itself.
	 */
	private boolean stopThread = false;
	private BindcardResultListener bindcardResultListener;
	
	private Runnable checkGetVerifyAvailabe = new Runnable() {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void run() {
			if (stopThread) {
				return;
			}
			// Remaining whole seconds, e.g. 12,500 ms elapsed gives 12 by integer division, so 60
			// - 12 = 48 is shown.
			int seconds = 60 - (int) ((System.currentTimeMillis() - lastGetVerifyTime) / 1000);
			if (seconds > 0) {
				mGetAuthCode.setText(String.valueOf(seconds) + StringUtils.getString(R.string.app_str1047));
				// Reposting itself keeps the label ticking each second until seconds drops to zero
				// or below.
				handler.postDelayed(checkGetVerifyAvailabe, 1000);
			} else {
				mGetAuthCode
						.setText("");
				// Expiry clears the label and restores the button that was disabled and dimmed
				// when the code was sent.
				mGetCode.setEnabled(true);
				mGetCode.setAlpha(1.0f);
			}

		}
	};

	public HDBindCardSecondStepDialog(BaseFragmentActivity context, HDTutorModel model, String card, HDBindCardFirstStepDialog dialog){
		super(context);
		this.context = context;
		this.hdTutorModel = model;
		this.cardId=card;
		this.preDialog=dialog;
		// The first-step popup is hidden at once but kept, so the back and close handlers can
		// still reach it.
		preDialog.dismiss();
		init();
	}
	
	private void init(){
		View view = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_bindcardsecondstep, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(true);
		Injector.inject(this, view);
		initView();
	}
	
	private void initView(){
		
	    // cardId must have at least seven characters, or substring throws
	    // StringIndexOutOfBoundsException.
	    char[] number = cardId.substring(0, 7).toCharArray();
	    mCardType.setText(StringUtils.getString(R.string.app_str1042) +
	    		BankCardUtils.getNameOfBank(number,0));
		mClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Close dismisses both steps, ending the whole binding flow.
				preDialog.dismiss();
				dismiss();
			}
		});
		mGetCode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPhoneOK()){
					// A valid number is still refused unless it equals the logged-in user's phone,
					// so codes only go to that number.
					if (!mInputTel.getText().toString().equals( AppParams.getInstance().getCurrentUser().phone)) {
						context.showToast(StringUtils.getString(R.string.app_str1043));
						return;
					}
					context.showLoading(true);
					HDRegisterApis.getAuthCode(mInputTel.getText().toString(), "10",  new HttpCallback<GyBaseResponse>() {
						@Override
						public void onSuccess(GyBaseResponse baseData) {
							context.showLoading(false);
							if (baseData.isSuccess()) {
								lastGetVerifyTime = System.currentTimeMillis();
								mGetCode.setEnabled(false);
								mGetCode.setAlpha(0.5f);
								// Only a successful response starts the countdown; a failure just
								// hides the loading state and leaves the button usable.
								handler.postDelayed(checkGetVerifyAvailabe, 0);
							}
						}

						@Override
						public void onFailed(GyBaseResponse failData, Throwable error) {
							context.showLoading(false);
						}
					});
				}
			}
		});
		mPre.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back shows the first-step popup again, centered on the activity's container
				// view, before hiding this one.
				preDialog.showAtLocation((View) context.findViewById(R.id.container), Gravity.CENTER, 0, 0);
				dismiss();
			}
		});
		
		mComplete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Completing checks that the phone format is valid and that the code is non-empty,
				// but does not compare the phone with the user's number again.
				if(isPhoneOK()){
					if(TextUtils.isEmpty(mInputVercode.getText().toString())){
						context.showToast(StringUtils.getString(R.string.app_str1044));
						return;
					}
					bindCard();
				}
			}
		});
	}
	
	private void bindCard(){
		context.showLoading(true);
		HDTutorAccountApis.bindCard(hdTutorModel.id, cardId, mInputVercode.getText().toString(), new HttpCallback<GyBaseResponse>() {

			@Override
			public void onSuccess(GyBaseResponse baseData) {
				context.showLoading(false);
				if(baseData.isSuccess()){
					// The listener must be set before the request returns; it gets 1 on success
					// and -1 on a server-reported or network failure, and the popup closes either
					// way.
					bindcardResultListener.onBindcardResult(1);
				}else{
					bindcardResultListener.onBindcardResult(-1);
				}
				dismiss();
			}

			@Override
			public void onFailed(GyBaseResponse failData, Throwable error) {
				context.showLoading(false);
				bindcardResultListener.onBindcardResult(-1);
				dismiss();
			}
		});
	}
	
	private boolean isPhoneOK(){
		boolean isValidmobileNO = false;
		String phone = mInputTel.getText().toString();
		// An empty field gets one toast; text shorter than 11 characters or rejected by
		// CheckPhoneUtils gets another; true is returned only when both checks pass.
		if(!phone.equals("") && phone != null){
			if(phone.length()<11 || !CheckPhoneUtils.isMobileNO(phone)){
				ToastUtils.showToast(context, StringUtils.getString(R.string.app_str1046));
			}else{
				isValidmobileNO = true;
			}
		}else{
			ToastUtils.showToast(context, StringUtils.getString(R.string.app_str1045));
		}
		return isValidmobileNO;
	}
	
	public void setBindcardResultListener(BindcardResultListener listener){
		bindcardResultListener=listener;
	}
	
	public interface BindcardResultListener{
		public void onBindcardResult(int result);
	}
}
