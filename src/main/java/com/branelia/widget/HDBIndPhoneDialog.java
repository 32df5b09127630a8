/*
 * Shows a full-screen popup form for binding a phone number. Views are injected from the inflated
 * layout by their @ResId, and initView then wires each button. Submit calls doLogin only when
 * phone, code and password all pass their checks. The get-code button calls getVercode, disables
 * itself and starts a once-per-second countdown on the handler that re-enables it after 60
 * seconds. The three third-party buttons launch ThirdPartActivity, each with its own type number
 * and the same request code.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.thirdpart.ThirdPartActivity;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDBIndPhoneDialog extends PopupWindow {

	@ResId(R.id.cancel)
	private ImageView mCancel;
	
	@ResId(R.id.inputphone)
	private EditText mInputPhone;
	@ResId(R.id.inputvercode)
	private EditText mInputVercode;
	@ResId(R.id.getvercode)
	private TextView mGetVercode;
	@ResId(R.id.inputpwd)
	private EditText mInputPwd;
	
	@ResId(R.id.submit)
	private ImageView mSubmit;
	
	@ResId(R.id.hasaccount_login)
	private ImageView mHasAccountLogin;
	
	@ResId(R.id.showthirdpart)
	private ImageView mShowThirdPart;
	@ResId(R.id.thirdpartlayout)
	private LinearLayout mThirdPartLayout;

	@ResId(R.id.qq)
	private ImageView mQQlogin;
	@ResId(R.id.blog)
	private ImageView mBloglogin;
	@ResId(R.id.wechat)
	private ImageView mWechat;
	
	/**
	 * Used both to show validation toasts and to launch the third-party activity.
	 */
	private BaseFragmentActivity mContext;

	
	private View mView;
	
	public HDBIndPhoneDialog(BaseFragmentActivity context) {
		mContext = context;
		init();
	}
	
	public HDBIndPhoneDialog(BaseFragmentActivity context, OnResult onResult) {
		mContext = context;
		this.onResult = onResult;
		init();
	}
	
	private void init() {
		mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_bindphone, null);
		setContentView(mView);
		// Sized to the full screen, so the translucent background covers the whole activity.
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		// Within the shown code, only the cancel button calls dismiss.
		setOutsideTouchable(false);
		// Must run after setContentView and before initView, since initView uses the injected
		// fields.
		Injector.inject(this, mView);
		initView();
	}
	
	private void initView() {
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each getter shows its own toast when it fails, and && stops at the first
				// failure, so an empty phone shows only the phone message.
				if (!TextUtils.isEmpty(getInputPhone()) 
						&& !TextUtils.isEmpty(getInputVercode()) 
						&& !TextUtils.isEmpty(getInputPwd())) {
					doLogin();
				}
			}

		});
		
		mHasAccountLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		
		mGetVercode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(getInputPhone())) {
					getVercode();
					// The timestamp is taken before the countdown starts, because each tick
					// measures elapsed time from it.
					lastGetVerifyTime = System.currentTimeMillis();
					mGetVercode.setEnabled(false);
					// A delay of 0 shows the first countdown text at once instead of a second
					// later.
					handler.postDelayed(checkGetVerifyAvailabe, 0);
				}
			}
		});
		
		
		mShowThirdPart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mThirdPartLayout.getVisibility() != View.VISIBLE) {
					mThirdPartLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mQQlogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three buttons differ only in the type passed (2, 4 and 3); all use request
				// code 10000.
				ThirdPartActivity.launch(mContext, 2, 10000);
			}
		});
		
		mBloglogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThirdPartActivity.launch(mContext, 4, 10000);
			}
		});
		
		mWechat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThirdPartActivity.launch(mContext, 3, 10000);
			}
		});
	}
	
	/**
	 * Returns null rather than the text when the field is empty or shorter than 11 characters,
	 * e.g. a 10-character entry is rejected; longer entries pass and digits are not checked.
	 */
	private String getInputPhone() {
		String phone = mInputPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			mContext.showToast(StringUtils.getString(R.string.app_str1048));
			phone = null;
		} else if (phone.length() < 11) {
			mContext.showToast(StringUtils.getString(R.string.app_str1049));
			phone = null;
		}
		return phone;
	}
	
	/**
	 * Returns null and shows a toast when the field is empty.
	 */
	private String getInputVercode() {
		String vercode = mInputVercode.getText().toString();
		if (TextUtils.isEmpty(vercode)) {
			mContext.showToast(StringUtils.getString(R.string.app_str1050));
			vercode = null;
		}
		return vercode;
	}
	
	/**
	 * Returns null and shows a toast when the field is empty.
	 */
	private String getInputPwd()  {
		String pwd = mInputPwd.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			mContext.showToast(StringUtils.getString(R.string.app_str1051));
			pwd = null;
		}
		return pwd;
	}

	private Handler handler = new Handler();
	private long lastGetVerifyTime = 0;
	/**
	 * Checked at the start of each tick; when true, the countdown stops and leaves the button
	 * disabled.
	 */
	private boolean stopThread = false;
	// counts down the 60 second wait before a new verification code may be requested
	private Runnable checkGetVerifyAvailabe = new Runnable() {
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void run() {
			if(stopThread){
				return;
			}
			// Whole seconds left out of 60, e.g. 2500 ms elapsed gives 60 - 2 = 58; once it
			// reaches 0 or below, the button text is reset and the button is enabled again.
			int time = 60- (int)((System.currentTimeMillis() - lastGetVerifyTime)/1000);
			if(time > 0){
				mGetVercode.setText(String.valueOf(time) + StringUtils.getString(R.string.app_str1047));
				handler.postDelayed(checkGetVerifyAvailabe, 1000);
			}
			else{
				mGetVercode.setText(StringUtils.getString(R.string.app_str1052));
				mGetVercode.setEnabled(true);
			}
		}
	};
	
	private OnResult onResult;
	public interface OnResult {
		void onResult();
	}
	
	private void getVercode() {
		
	}
	
	private void doLogin() {
		
	}
}
