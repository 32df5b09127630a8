/*
 * Provides a modal dialog for HDExtractiveReadActivity that shows a count and offers two choices.
 * Continue calls the caller's callback, logs one statistics action and closes the dialog. Exit
 * saves the activity's progress, logs another action, closes the dialog and finishes the activity.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDExtractiveReadActivity;
import com.branelia.jhstatistics.JhConstant;
import com.branelia.jhstatistics.JhManager;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDExitDialog extends Dialog {
	private View mView;

	@ResId(R.id.counts)
	private TextView mCounts;
	@ResId(R.id.continuestudy)
	private ImageView mContinue;
	@ResId(R.id.exit)
	private ImageView mExit;

	private HDExtractiveReadActivity mContext;
	private int counts;
	private onResult onResult;

	public HDExitDialog(HDExtractiveReadActivity context,int counts,onResult onResult) {
		// The view is built in onCreate, not here, so the @ResId fields stay null until the dialog
		// is first created.
		super(context, R.style.Transparent_Dialog);
		this.counts = counts;
		mContext = context;
		this.onResult = onResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = LayoutInflaterUtils.inflate(getContext(), R.layout.hd_dialog_exit, null);
		setContentView(mView);
		Injector.inject(this, mView);
		initView();
	}

	private void initView() {
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		mCounts.setText(counts+"");
		mContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onResult.onResult();
				JhManager.getInstance().jhAction(mContext, JhConstant.ACTION26);
				dismiss();
			}
		});
		mExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Progress is saved before finish(). The dialog is dismissed before its activity
				// finishes so its window does not outlive the activity.
				mContext.saveProgress();
				JhManager.getInstance().jhAction(mContext, JhConstant.ACTION27);
				dismiss();
				mContext.finish();
			}
		});
	}
	
	public interface onResult {
		void onResult();
	}
}
