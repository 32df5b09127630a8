/*
 * Builds a full-screen popup that collects a phone number, a verification code and an amount, and
 * submits them to the deposit API for one tutor. It also shows the tutor's name, a masked bank
 * card and the remaining balance. The constructor inflates the layout, injects the annotated views
 * and fills in the display fields at once. A successful code request starts a 60-second countdown;
 * a Handler and a Runnable drive it and share lastGetVerifyTime. Submitting checks the amount,
 * phone and code in that order, then calls the deposit API and reports 1 or -1 to the registered
 * listener.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

public class HDDepositDialog extends PopupWindow {

	@ResId(R.id.close)
	private ImageView mClose;
	@ResId(R.id.getcode)
	private ImageView mGetCode;
	@ResId(R.id.remainmoney)
	private TextView mRemainMoney;
	@ResId(R.id.depositcard)
	private TextView mDepositCard;
	@ResId(R.id.depositname)
	private TextView mDepositName;

	@ResId(R.id.input_tel)
	private EditText mInputTel;
	@ResId(R.id.input_money)
	private EditText mInputMoney;
	@ResId(R.id.inputvercode)
	private EditText mInputVercode;
	@ResId(R.id.getauthcode)
	private TextView mGetAuthCode;
	@ResId(R.id.complete)
	private ImageView mComplete;
	
	
	private BaseFragmentActivity context;
	private float tutorMoney;
	private HDTutorModel hdTutorModel;

	/**
	 * remainMoney is shown as the balance. init() runs here, so every view is bound and filled
	 * before the constructor returns.
	 */
	public HDDepositDialog(BaseFragmentActivity context, HDTutorModel hdTutorModel, float remainMoney) {
		super(context);
		this.context = context;
		this.hdTutorModel = hdTutorModel;
		this.tutorMoney = remainMoney;
		init();
	}

	private void init() {
		View view = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_deposit, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(
				context.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(true);
		// Injection must follow setContentView and come before initView, because initView
		// dereferences the @ResId fields it fills.
		Injector.inject(this, view);
		initView();
	}


	private void initView() {
		mDepositName.setText(StringUtils.getString(R.string.app_str1058) + hdTutorModel.name);
		
		// bankcard must have at least 8 characters: the first 7 are passed as a char array to look
		// up the bank name, and the first 4 and last 4 stay visible.
		char[] cardNumber = hdTutorModel.bankcard.substring(0,7).toCharArray();
		String str[] = BankCardUtils.getNameOfBank(cardNumber,0).split(" ");
		String bankcardTop = hdTutorModel.bankcard.substring(0,4);
		// Every character between the first four and the last four becomes '*'. For example,
		// 1234567812345678 has a middle of 8 characters and is shown as 1234********5678.
		String bankcardmiddle = hdTutorModel.bankcard.substring(4, hdTutorModel.bankcard.length() - 4);
		String bankcardtailored ="";
		for(int i=0;i<bankcardmiddle.length();i++){
			bankcardtailored = bankcardtailored + "*";
		}
		String bankcardTail = hdTutorModel.bankcard.substring(hdTutorModel.bankcard.length() - 4,hdTutorModel.bankcard.length());
		String bankname = "";
		// Only the first space-separated word of the bank name is used. A word of 4 or more
		// characters is cut to 4 plus "...", and a word of 3 or fewer is shown whole.
		if(str[0].length() < 4){
			bankname = str[0];
		}else{
			bankname = str[0].substring(0,4) + "...";
		}
		
		mDepositCard.setText(StringUtils.getString(R.string.app_str1059) + bankname + " " +bankcardTop + bankcardtailored + bankcardTail);
		// Converting the float to a string gives 120.0 for a whole number. The trailing .0 is
		// dropped so it shows 120, while 120.5 is left as is.
		String tempmoney = tutorMoney + "";
		if(tempmoney.endsWith(".0")){
			tempmoney = tempmoney.substring(0,tempmoney.length() - 2);
		}
		mRemainMoney.setText(StringUtils.getString(R.string.app_str1060) + tempmoney);
		
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isPhoneOK shows its own toast when it fails, so nothing is sent in that case.
				if (isPhoneOK()) {
					context.showLoading(true);
					HDRegisterApis.getAuthCode(mInputTel.getText().toString(),
							"11", new HttpCallback<GyBaseResponse>() {

								@Override
								public void onSuccess(GyBaseResponse baseData) {
									context.showLoading(false);
									if (baseData.isSuccess()) {
										// The time is recorded before the runnable is posted, so
										// the countdown starts at 60. A response that is not a
										// success leaves the button enabled and fully opaque.
										lastGetVerifyTime = System
												.currentTimeMillis();
										mGetCode.setEnabled(false);
										mGetCode.setAlpha(0.5f);
										// A delay of 0 runs the first tick on the handler's next
										// loop pass rather than inside this callback.
										handler.postDelayed(
												checkGetVerifyAvailabe, 0);
									}
								}

								@Override
								public void onFailed(GyBaseResponse failData,
										Throwable error) {
									context.showLoading(false);
								}
							});
				}
			}
		});
		
		mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The amount is only checked for being non-empty; its text is sent exactly as
				// typed.
				if(TextUtils.isEmpty(mInputMoney.getText().toString())){
					context.showToast(StringUtils.getString(R.string.app_str1061));
				}else if(!isPhoneOK()){
					// isPhoneOK() already shows the error toast
				}else if(TextUtils.isEmpty(mInputVercode.getText().toString())){
					context.showToast(StringUtils.getString(R.string.app_str1044));
				}else{
					doDeposit();
				}
			}
		});
		
	}
	
	/**
	 * Sends the tutor id, the amount text and the code text. A server response reports 1 for
	 * success and -1 otherwise, and closes the dialog either way. A transport failure reports -1
	 * and leaves the dialog open.
	 */
	private void doDeposit(){
		context.showLoading(true);
		HDTutorAccountApis.deposit(hdTutorModel.id, mInputMoney.getText().toString(), mInputVercode.getText().toString(), new HttpCallback<GyBaseResponse>() {

			@Override
			public void onSuccess(GyBaseResponse baseData) {
				context.showLoading(false);
				if(baseData.isSuccess()){
					depositResultListener.onDepositResult(1);
				}else{
					depositResultListener.onDepositResult(-1);
				}
				
				dismiss();
			}

			@Override
			public void onFailed(GyBaseResponse failData, Throwable error) {
				context.showLoading(false);
				depositResultListener.onDepositResult(-1);
			}
		});
	}
	
	
	
	
	/**
	 * Returns true only for a non-empty number of at least 11 characters that CheckPhoneUtils
	 * accepts. Each rejection shows its own toast, with different text for empty and for malformed
	 * input.
	 */
	private boolean isPhoneOK(){
		boolean result = false;
		String phone = mInputTel.getText().toString();
		if (phone.equals("") || phone == null) {
			ToastUtils.showToast(context, StringUtils.getString(R.string.app_str1045));
		} else if (phone.length() < 11 || !CheckPhoneUtils.isMobileNO(phone)) {
			ToastUtils.showToast(context, StringUtils.getString(R.string.app_str1046));
		} else{
			result= true;
		}
		return result;
	}
	
	/**
	 * The Handler is created with the dialog, so it posts to the looper of the constructing
	 * thread, where the countdown updates views.
	 */
	private Handler handler = new Handler();
	/**
	 * Time in milliseconds of the last successful code request; it stays 0 until the first one.
	 */
	private long lastGetVerifyTime = 0;
	/**
	 * When true, the countdown runnable stops updating and stops rescheduling itself.
	 */
	private boolean stopThread = false;
	
	/**
	 * resultTag is 1 when the server reports success and -1 for a rejected or failed request.
	 */
	public interface DepositResultListener{
		void onDepositResult(int resultTag);
	}
	
	private DepositResultListener depositResultListener;
	
	/**
	 * Must be set before a deposit is submitted, because both deposit callbacks call it directly.
	 */
	public void setDepositResultListener(DepositResultListener listener){
		depositResultListener = listener;
	}
	
	/**
	 * Each tick computes the seconds left as 60 minus the whole seconds elapsed; integer division
	 * truncates the elapsed time. For example, 12.3 s elapsed gives 60 - 12 = 48, which is shown
	 * with the suffix string, and the runnable reposts itself for one second later. Once 60 s have
	 * passed, delta is 0 or less: the label is cleared, the button goes back to enabled and full
	 * opacity, and the loop ends.
	 */
	private Runnable checkGetVerifyAvailabe = new Runnable() {
		
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void run() {	
			if(!stopThread){
				int delta = 60 - (int)((System.currentTimeMillis() - lastGetVerifyTime)/1000);
				if (delta > 0) {
					mGetAuthCode.setText(String.valueOf(delta) + StringUtils.getString(R.string.app_str1047));
					handler.postDelayed(checkGetVerifyAvailabe, 1000);
				}else{
					mGetAuthCode.setText("");
					mGetCode.setEnabled(true);
					mGetCode.setAlpha(1f);
				}
			}
		}
	};
}
