/*
 * Shows a full-screen popup of the dialog_infomation layout, and its close button is the only
 * control given a listener.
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
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDInfomationDialog extends PopupWindow {
	private Context mContext;
	private View mView;
	@ResId(R.id.close_btn)
	private ImageView mCloseBtn;
	private OnResult onResult;
	
	/**
	 * Both constructors store the context before init(), which needs it to inflate and size the
	 * view.
	 */
	public HDInfomationDialog(Context context) {
		this.mContext = context;
		init();
	}

	public HDInfomationDialog(Context context,OnResult onResult) {
		this.mContext = context;
		this.onResult = onResult;
		init();
	}

	private void init(){
		mView = LayoutInflaterUtils.inflate(mContext,
				R.layout.dialog_infomation, null);
		setContentView(mView);
		// Sized to the screen in pixels, so the translucent background covers the display. Outside
		// touches do not dismiss it.
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		// Injection must come after setContentView and before initView, which uses the injected
		// close button.
		Injector.inject(this, mView);
		initView();
	}
	
	
	private void initView(){
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	
    public interface OnResult {

        void onResult();
    }
    
	
}
