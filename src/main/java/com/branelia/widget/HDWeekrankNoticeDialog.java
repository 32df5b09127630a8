/*
 * Shows a full-screen, focusable popup with a close button and a hint image that toggles between
 * two drawables and a 0/1 state. Closing writes that state to shared preferences under
 * "weekrank_notice", dismisses the popup and then calls the optional OnResult callback.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDWeekrankNoticeDialog extends PopupWindow {

	private Context mContext;
	
	@ResId(R.id.close_btn)
	private ImageView mCloseBtn;
	
	@ResId(R.id.noticehint)
	private ImageView mNOticeHint;
	
	/**
	 * Only 0 or 1; each hint tap flips it, and it starts at 0, so closing without any tap stores
	 * 0.
	 */
	private int noticeState=0;
	private OnResult onResult;

	private View mView;

	public HDWeekrankNoticeDialog(Context c) {
		mContext = c;
		init();
	}
	
	public HDWeekrankNoticeDialog(Context c,OnResult r) {
		mContext = c;
		onResult=r;
		init();
	}

	private void init() {
		mView = LayoutInflaterUtils.inflate(mContext,
				R.layout.dialog_weekrank_notice, null);
		setContentView(mView);
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources()
				.getColor(R.color.translucent_dialog)));
		// Focusable with outside touch off, so taps outside the content do not dismiss the popup.
		setOutsideTouchable(false);
		// Fills the @ResId fields from the inflated view; this must run before initView, which
		// dereferences both image views.
		Injector.inject(this, mView);
		initView();
	}

	private void initView() {
		mCloseBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Stored before dismiss and the callback, so the saved value reflects the last
				// hint toggle.
				SharedPreferencesUtils.putInt("weekrank_notice", noticeState);
				dismiss();
				if (onResult != null) {
					onResult.onResult();
				}
			}
			
		});
		mNOticeHint.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (noticeState==0){
					noticeState=1;
					mNOticeHint.setImageResource(R.drawable.weekrank_notice_nomore);
				}else{
					noticeState=0;
					mNOticeHint.setImageResource(R.drawable.weekrank_notice);
				}
			}
			
		});
	}
	
	/**
	 * Called only from the close button handler, after the popup is dismissed.
	 */
	public interface OnResult{
		public void onResult();
	}
}
