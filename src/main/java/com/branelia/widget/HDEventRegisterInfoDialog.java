/*
 * Shows an event's remarks in a WebView inside a full-screen popup, with a close button and a
 * register button. The remarks string given to the constructor is rendered once during
 * construction. Tapping register calls the OnResult callback and then dismisses the popup.
 */
package com.branelia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDEventRegisterInfoDialog extends PopupWindow {
	private Context mContext;
	private View mView;
	@ResId(R.id.webView)
	private WebView mWebView;
	@ResId(R.id.close_btn)
	private ImageView mCloseBtn;
	@ResId(R.id.register)
	private ImageView mRegister;
	private OnResult onResult;
	private String eventRemarkers;
	
	/**
	 * eventRemarks must be stored before init(), which renders it straight away.
	 */
	public HDEventRegisterInfoDialog(Context context,String eventRemarks,OnResult onResult) {
		this.mContext = context;
		this.onResult = onResult;
		this.eventRemarkers = eventRemarks;
		init();
	}

	private void init(){
		mView = LayoutInflaterUtils.inflate(mContext,
				R.layout.dialog_event_register, null);
		setContentView(mView);
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		Injector.inject(this, mView);
		initView();
	}
	
	
	private void initView(){
		loadInfo();
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs while the popup is still showing; dismiss follows it.
				onResult.onResult();
				dismiss();
			}
		});
		
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void loadInfo(){
		WebSettings localWebSettings = mWebView.getSettings();
		// A wide viewport plus overview mode scales the page to fit the view's width. Gesture zoom
		// is allowed, but the on-screen zoom buttons stay hidden.
		localWebSettings.setLoadWithOverviewMode(true);
		localWebSettings.setUseWideViewPort(true);
		localWebSettings.setSupportZoom(true);
		localWebSettings.setBuiltInZoomControls(false);
		// JavaScript, DOM storage, the database and the app cache are turned on, and scripts may
		// open windows automatically.
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		localWebSettings.setDomStorageEnabled(true);
		localWebSettings.setAppCacheEnabled(true);
		localWebSettings.setDatabaseEnabled(true);
		localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setHorizontalScrollbarOverlay(false);
		// A transparent background lets the popup's translucent backdrop show behind the page.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getBackground().setAlpha(1);
		// the event remarks are HTML; show them directly in the web view
		mWebView.loadDataWithBaseURL(null, eventRemarkers, "text/html", "utf-8", null);
	}
    public interface OnResult {

        void onResult();
    }
    
	
}
