/*
 * Shows a complaint form for one target id: four reason images of which only one shows as
 * selected, free text, a phone number and a verification code. Views are injected and listeners
 * attached in onCreate, after which the click listeners call back into selectReason, sendVerCode
 * and submit. VerCodeCallback and VerCodeCountdownTask share lastSendTime and countdownTask to run
 * a 60-second resend cooldown on the app handler, and cancelling or a successful submit finishes
 * the owning activity.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.api.TutorApi;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 投诉弹窗
 */
public class ComplaintDialog  extends Dialog{
	/**
	 * These fields are filled by Injector.inject in onCreate from the inflated layout and are null
	 * before that.
	 */
	@ResId(R.id.dialog_complaint_reason1)
	private ImageView reason1Image;
	@ResId(R.id.dialog_complaint_reason2)
	private ImageView reason2Image;
	@ResId(R.id.dialog_complaint_reason3)
	private ImageView reason3Image;
	@ResId(R.id.dialog_complaint_reason4)
	private ImageView reason4Image;
	@ResId(R.id.dialog_complaint_edittext)
	private EditText contentEdit;
	@ResId(R.id.dialog_complaint_phone)
	private EditText phoneEdit;
	@ResId(R.id.dialog_complaint_vercode)
	private EditText codeEdit;
	@ResId(R.id.dialog_complaint_get_vercode)
	Button getCodeButton;
	@ResId(R.id.dialog_complaint_cancel)
	private ImageView cancelButton;
	@ResId(R.id.dialog_complaint_commit)
	private ImageView commitButton;
	
	private ArrayList<ImageView> reasonViews = new ArrayList<ImageView>();
	/** 已选择投诉原因 */
	private int selectedReason = -1;
	
	/**
	 * Set from SystemClock.uptimeMillis by VerCodeCallback and read by VerCodeCountdownTask, which
	 * must use the same clock.
	 */
	long lastSendTime = 0;
	/**
	 * One shared instance, so removeCallbacks on the app handler can cancel whichever tick is
	 * pending.
	 */
	Runnable countdownTask = new VerCodeCountdownTask(this);
	
	/**
	 * Used for toasts and the loading indicator, and finished when the complaint is cancelled or
	 * sent.
	 */
	BaseFragmentActivity activity;
	
	private String targetId;
	
    
	/**
	 * Only stores the arguments; the views do not exist until onCreate runs.
	 */
	public ComplaintDialog(BaseFragmentActivity activity, String targetId) {
        super(activity,R.style.Transparent_Dialog);
        this.activity = activity;
        this.targetId = targetId;
    }

    /**
     * Must run after injection, since it reads the injected views.
     */
    private void setupListeners() {
    	// Cleared first so a second call does not add the four views again.
    	reasonViews.clear();
    	reasonViews.add(reason1Image);
    	reasonViews.add(reason2Image);
    	reasonViews.add(reason3Image);
    	reasonViews.add(reason4Image);
    	
    	reason1Image.setOnClickListener(new SelectReason1ClickListener(this));
    	reason2Image.setOnClickListener(new SelectReason2ClickListener(this));
    	reason3Image.setOnClickListener(new SelectReason3ClickListener(this));
    	reason4Image.setOnClickListener(new SelectReason4ClickListener(this));
    	
    	getCodeButton.setOnClickListener(new GetVerCodeClickListener(this));
    	cancelButton.setOnClickListener(new CancelClickListener(this));
    	commitButton.setOnClickListener(new CommitClickListener(this));
    }
	
	/**
	 * Stores the tapped index plus one, so index 0 becomes reason 1 and index 3 becomes reason 4;
	 * the initial -1 means nothing is chosen yet. Each image is reset so only the tapped one shows
	 * its selected drawable.
	 */
	final void selectReason(int reason){
		selectedReason = reason + 1;
		reason1Image.setImageResource(reason == 0 ? R.drawable.dialog_complaint_reason1_selected : R.drawable.dialog_complaint_reason1);
    	reason2Image.setImageResource(reason == 1 ? R.drawable.dialog_complaint_reason2_selected : R.drawable.dialog_complaint_reason2);
    	reason3Image.setImageResource(reason == 2 ? R.drawable.dialog_complaint_reason3_selected : R.drawable.dialog_complaint_reason3);
    	reason4Image.setImageResource(reason == 3 ? R.drawable.dialog_complaint_reason4_selected : R.drawable.dialog_complaint_reason4);
	}
	
	final void sendVerCode(){
		String phone = phoneEdit.getText().toString();
		// Only an 11-character number passes; anything else shows a toast and sends no request.
		if(TextUtils.isEmpty(phone) || phone.length() != 11){
			activity.showToast(ResourceUtil.getString2(R.string.app_str1053));
			return;
		}
		activity.showLoading(true);
		TutorApi.sendVerificationCode(phone, new VerCodeCallback(this));
	}
	
	/**
	 * Checks run in order, reason first and then the code, and the first failure shows its toast
	 * and stops.
	 */
	final void submit(){
		if(selectedReason < 0){
			activity.showToast(ResourceUtil.getString2(R.string.app_str1055));
			return;
		}
		String code = codeEdit.getText().toString();
		if(TextUtils.isEmpty(code) || code.length() != 6){
			activity.showToast(ResourceUtil.getString2(R.string.app_str1056));
			return;
		}
		
		activity.showLoading(true);
		// Sends the reason as 1 to 4, the free text, which may be empty, and the code; the phone
		// number is not part of this request.
		TutorApi.submitOrderRemarkComment(targetId, selectedReason, contentEdit.getText().toString(), code, new ComplaintCallback(this));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View view = LayoutInflaterUtils.inflate(activity, R.layout.hd_dialog_complaint, null);
        setContentView(view);
        // Inflate, set the content, inject, then attach listeners; the listeners need the injected
        // views.
        Injector.inject(this, view);
        setupListeners();
    }

}
