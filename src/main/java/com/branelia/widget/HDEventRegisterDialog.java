/*
 * Shows a full-screen popup form for signing up to the event identified by eventId. The form holds
 * a name, a pair of sex toggles, an age picked from a list, a phone number, a city and an
 * unchecked wxid field. Tapping sign-in validates these fields and sends them through
 * SignInApi.signInEvent. A success response shows a toast, calls the OnResult callback and closes
 * the popup. The boySelect and girlSelect flags and the age label's visibility carry the form
 * state between the click handlers.
 */
package com.branelia.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.SignInApi;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.utility.CheckPhoneUtils;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDEventRegisterDialog extends PopupWindow {
	private BaseFragmentActivity mContext;
	private View mView;
	@ResId(R.id.name)
	private EditText mName;
	@ResId(R.id.age)
	private TextView mAge;
	@ResId(R.id.phone)
	private EditText mPhone;
	@ResId(R.id.city)
	private EditText mCity;
	@ResId(R.id.wxid)
	private EditText mWxid;
	@ResId(R.id.eventboy)
	private ImageView mEventBoy;
	@ResId(R.id.eventgirl)
	private ImageView mEventGirl;
	@ResId(R.id.eventage)
	private ImageView mEventage;
	@ResId(R.id.close_btn)
	private ImageView mCloseBtn;
	@ResId(R.id.signin)
	private ImageView mSignIn;
	private OnResult onResult;
	private String eventId;
	
	/**
	 * The no-argument PopupWindow constructor is used. Size and content are set in init() before
	 * the view handlers are attached.
	 */
	public HDEventRegisterDialog(BaseFragmentActivity context,String eventId,OnResult onResult) {
		this.mContext = context;
		this.onResult = onResult;
		this.eventId = eventId;
		init();
	}

	private void init(){
		mView = LayoutInflaterUtils.inflate(mContext,
				R.layout.dialog_event_register_input, null);
		setContentView(mView);
		// Sized to the screen in pixels. Touches outside the content do not close it.
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		Injector.inject(this, mView);
		initView();
	}
	
	/**
	 * At most one of the two flags is true. Both false means no sex is chosen, which blocks
	 * sign-up.
	 */
	private boolean boySelect = false;
	private boolean girlSelect = false;
	/**
	 * Holds the age labels offered by the picker; they are refilled each time the picker opens.
	 */
	String[] arrayAge = new String[12];
	
	private void initView(){
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mEventage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAgesSelect();
			}
		});
		
		mEventBoy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the boy icon toggles it and always clears the girl choice. Tapping it
				// while it is selected leaves neither sex chosen.
				boySelect = !boySelect;
				girlSelect = false;
				if(boySelect){
					mEventBoy.setImageResource(R.drawable.event_boy_select);
				}else{
					mEventBoy.setImageResource(R.drawable.event_boy);
					
				}
				mEventGirl.setImageResource(R.drawable.event_girl);
			}
		});
		
		mEventGirl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Same as the boy handler with the two roles swapped.
				girlSelect = !girlSelect;
				boySelect = false;
				if(girlSelect){
					mEventGirl.setImageResource(R.drawable.event_girl_select);
				}else{
					mEventGirl.setImageResource(R.drawable.event_girl);
					
				}
				mEventBoy.setImageResource(R.drawable.event_boy);
			}
		});
		
		mSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The form is checked in order (name, sex, age, phone, city). Each failure shows a toast
				// and sends nothing.
				String name = mName.getText().toString().trim();
				if(TextUtils.isEmpty(name)){
					mContext.showToast(StringUtils.getString(R.string.app_str1062));
				}else if(!boySelect && !girlSelect){
					mContext.showToast(StringUtils.getString(R.string.app_str1063));
				}else{
					// The sex sent to the server is the text of a string resource, not a code.
					String sex="";
					if(boySelect){
						sex = StringUtils.getString(R.string.app_str1064);
					}else{
						sex = StringUtils.getString(R.string.app_str1065);
					}
					// Only the age picker makes the age label visible, so GONE means no age has
					// been picked yet.
					if(mAge.getVisibility() == View.GONE){
						mContext.showToast(StringUtils.getString(R.string.app_str1066));
					}else{
						// The label's text comes only from arrayAge, which holds digits, so
						// parsing succeeds once an age is picked.
						int age = Integer.parseInt(mAge.getText().toString());
						String phone = mPhone.getText().toString().trim();
						// isPhoneOK only shows the toast; the same test is repeated here to stop.
						// An empty phone (length 0 < 11) shows the empty-phone toast and returns.
						isPhoneOK(phone);
						if (phone.length() < 11 || !CheckPhoneUtils.isMobileNO(phone)) {
							return;
						}
						String city = mCity.getText().toString().trim();
						if(TextUtils.isEmpty(city)){
							mContext.showToast(StringUtils.getString(R.string.app_str1067));
						}else{
							// wxid is sent untrimmed and may be empty.
							String wxid = mWxid.getText().toString();
							mContext.showLoading(true);
							SignInApi.signInEvent(eventId, name, sex, age, phone, city, wxid, new HttpCallback<GyBaseResponse>() {
								@Override
								public void onSuccess(GyBaseResponse baseData) {
									mContext.showLoading(false);
									// A non-success response only hides the loading indicator; the
									// form stays open with its input.
									if(baseData.isSuccess()){
										mContext.showToast(StringUtils.getString(R.string.app_str1068));
										onResult.onResult();
										dismiss();
									}
									
								}
								@Override
								public void onFailed(GyBaseResponse failData,Throwable error) {
									mContext.showLoading(false);
								}
							});
						}
					}
					
				}
			}
		});
		
	}
	
	/**
	 * Shows one toast for an empty number and another for a number shorter than 11 characters or
	 * rejected by CheckPhoneUtils. A valid number shows nothing.
	 */
	private void isPhoneOK(String phone){
		if (phone.equals("") || phone == null) {
			ToastUtils.showToast(mContext, StringUtils.getString(R.string.app_str1069));
		} else if (phone.length() < 11 || !CheckPhoneUtils.isMobileNO(phone)) {
			ToastUtils.showToast(mContext, StringUtils.getString(R.string.app_str1046));
		} 
	}
	
    private void showAgesSelect(){
    	 // Fills entries 0 to 11 with ages 3 to 14: i = 0 gives "3" and i = 11 gives "14".
    	 for (int i = 0; i < 12; i++) {
    		 arrayAge[i] = 3+i+"";
         }
    	AlertDialog alertDialog = new AlertDialog.Builder(mContext).
        setTitle(StringUtils.getString(R.string.app_str1070))
        .setItems(arrayAge, new DialogInterface.OnClickListener() {
             
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// which indexes arrayAge, so the label shows the chosen age and becomes visible.
            	// The sign-in check treats that as an age having been chosen.
            	mAge.setVisibility(View.VISIBLE);
            	mAge.setText(arrayAge[which]);
            	mEventage.setImageResource(R.drawable.event_age_select);
            }
        })
       .setNegativeButton(StringUtils.getString(R.string.app_str1071), new DialogInterface.OnClickListener() {
             
            // The negative button does nothing extra. AlertDialog closes on a button tap and
            // leaves any earlier age choice in place.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .create();
        alertDialog.show();
    
    }
    public interface OnResult {

        void onResult();
    }
    
	
}
