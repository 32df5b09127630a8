/*
 * Non-cancelable dialog that asks whether to continue studying or study again. Each button reports
 * the choice through onResult and then dismisses. Because setCancelable(false) stops the back key
 * from closing it, the user leaves through one of the two buttons, and the callback fires first.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDReadHintDialog extends Dialog {
	private View mView;
	@ResId(R.id.continuestudy)
	private ImageView mContinue;
	@ResId(R.id.studyAgain)
	private ImageView mStudyAgain;
	private BaseFragmentActivity mContext; 
	private onResult onResult;
	
	
	public HDReadHintDialog(BaseFragmentActivity context,onResult onResult) {
		super(context,R.style.Transparent_Dialog);
		mContext = context;
		this.onResult = onResult;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = LayoutInflaterUtils.inflate(getContext(), R.layout.hd_readhint_dialog, null);
		setContentView(mView);
		Injector.inject(this, mView);
		setCancelable(false);
		initView();
	}
	private void initView() {
		mContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Continue passes true and study again passes false. The callback runs before
                // dismiss, while the dialog is still showing.
                onResult.onResult(true);
                dismiss();
			}
		});
		mStudyAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onResult.onResult(false);
				dismiss();
			}
		});
	}

	public interface onResult{
		public void onResult(boolean readagain);
	}
	
}
