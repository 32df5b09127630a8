/*
 * Shows a full-screen withdrawal popup for a tutor: name, masked bank card, available amount, and
 * fields for amount, phone number and verification code. The constructor builds the view
 * immediately; the send-code and submit listeners call back into validatePhone and submitDeposit,
 * while DepositCodeCallback and DepositCountdownTask run a 60-second resend cooldown through
 * handler, lastSendTime and countdownTask. The withdrawal outcome goes to the listener given to
 * setResultListener.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.TutorAccountApi;
import com.branelia.network.model.HDTutorModel;
import com.branelia.util.PhoneNumberUtil;
import com.branelia.util.CodeTable;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class DepositDialog extends PopupWindow {

	@ResId(R.id.close)
    private ImageView closeButton;
	
	@ResId(R.id.getcode)
	ImageView sendCodeButton;
	@ResId(R.id.getauthcode)
	TextView sendCodeText;
	
	@ResId(R.id.depositname)
	private TextView nameText;
	@ResId(R.id.depositcard)
	private TextView cardText;
	@ResId(R.id.input_money)
	EditText amountEdit;
	@ResId(R.id.remainmoney)
	private TextView remainText;
	@ResId(R.id.input_tel)
	EditText phoneEdit;
	@ResId(R.id.inputvercode)
	EditText codeEdit;
	@ResId(R.id.complete)
    private ImageView submitButton;

    BaseFragmentActivity activity;
    private HDTutorModel tutor;
    private float amount;
    OnDepositResultListener resultListener;
    /**
     * Bound to the looper of the thread that runs the constructor; DepositCountdownTask updates
     * views from it, so that has to be the UI thread.
     */
    Handler handler;
    long lastSendTime = 0;
	/**
	 * When true, DepositCountdownTask does nothing and does not repost itself.
	 */
	boolean stopped = false;
	/**
	 * The single instance DepositCodeCallback posts and DepositCountdownTask reposts, so removing
	 * it from handler stops the countdown.
	 */
	Runnable countdownTask = new DepositCountdownTask(this);

    public DepositDialog(BaseFragmentActivity activity, HDTutorModel tutor, float amount) {
    	super(activity);
        this.activity = activity;
        this.tutor = tutor;
        this.amount = amount;
        this.handler = new Handler();
        initView();
    }

    private void initView(){
    	View view = LayoutInflaterUtils.inflate(activity, R.layout.hd_dialog_deposit, null);
    	setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		//这样可以实现点击popupwindow外部让其消失  
		setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent_dialog)));
		// Outside touches reach the popup because a background drawable is set on the line before.
		setOutsideTouchable(true);  
		
		Injector.inject(this, view);
		
		bindData();
    }
    
    private void bindData(){
    	nameText.setText(ResourceUtil.getString2(R.string.app_str1058) + tutor.name);
    	// Runs the first seven card characters through CodeTable.encode; only the first
    	// space-separated token is used below. The card must be at least 8 characters long, or the
    	// substring calls here and below throw.
    	String[] secret = CodeTable.encode(tutor.bankcard.substring(0, 7).toCharArray(), 0).split(" ");
    	
    	String begin = tutor.bankcard.substring(0, 4);
		// Each character between the first four and the last four becomes one asterisk; a 16-digit
		// card shows its first four, eight asterisks and its last four.
		String midSecret = tutor.bankcard.substring(4, tutor.bankcard.length() - 4);
		String midText = "";
		for(int i = 0; i < midSecret.length(); i ++){
			midText += "*";
		}
		String end = tutor.bankcard.substring(tutor.bankcard.length() - 4, tutor.bankcard.length());
		// A first token of four or more characters is cut to four plus "..."; a shorter token is
		// shown whole.
		String bankcard = secret[0].length() < 4 ? secret[0] : (secret[0].substring(0, 4) + "...");
		
		cardText.setText(ResourceUtil.getString2(R.string.app_str1059) + bankcard + " " + begin + midText + end);
		
		// A float such as 100 prints as "100.0" and is trimmed to "100"; 12.5 keeps its decimal
		// part.
		String amountText = amount + "";
		if(amountText.endsWith(".0")){
			amountText = amountText.substring(0, amountText.length() - 2);
		}
		remainText.setText(ResourceUtil.getString2(R.string.app_str1060) + amountText);
		
		closeButton.setOnClickListener(new CloseDepositClickListener(this));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		submitButton.setOnClickListener(new SubmitDepositClickListener(this));
    }
    
    /**
     * Sends the tutor id with the raw amount and code text; the phone number is only validated,
     * not sent. Loading stays on until DepositCallback hides it.
     */
    final void submitDeposit(){
    	activity.showLoading(true);
    	TutorAccountApi.applyCashWithdraw(tutor.id, amountEdit.getText().toString(), codeEdit.getText().toString(), new DepositCallback(this));
    }
    
    /**
     * Returns false with a toast for an empty number, or for one shorter than 11 characters or
     * rejected by PhoneNumberUtil.isPhoneNumber; longer input is left to isPhoneNumber.
     */
    final boolean validatePhone(){
    	String phone = phoneEdit.getText().toString();
		if(phone == null || phone.equals("")){
			ToastUtils.showToast(activity, ResourceUtil.getString2(R.string.app_str1045));
			return false;
		}
		if(phone.length() < 11 || !PhoneNumberUtil.isPhoneNumber(phone)){
			ToastUtils.showToast(activity, ResourceUtil.getString2(R.string.app_str1046));
			return false;
		}
		return true;
    }
    
    /**
     * DepositCallback calls this listener without a null check, so it must be set before a
     * withdrawal response arrives.
     */
    public void setResultListener(OnDepositResultListener listener){
    	resultListener = listener;
    }
	

}
