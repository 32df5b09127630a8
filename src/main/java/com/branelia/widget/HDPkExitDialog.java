/*
 * Full-screen popup that asks whether to leave a PK session, reporting 1 for exit or 2 for
 * continue through onResult and then closing.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.branelia.hd.HDPKActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDPkExitDialog extends PopupWindow {
	@ResId(R.id.exit)
	private ImageView mExit;
	@ResId(R.id.continuepk)
	private ImageView mContinuePk;
	private View mView;
	private HDPKActivity mContext;
	private onResult onResult;

	public HDPkExitDialog(HDPKActivity context, onResult onResult) {
		mContext = context;
		this.onResult = onResult;
		init();
	}

	private void init() {
		mView = LayoutInflaterUtils.inflate(mContext,
				R.layout.hd_dialog_exit_pk, null);
		setContentView(mView);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources()
				.getColor(R.color.translucent_dialog)));
		// Touches outside the content do not dismiss it, so the choice is normally made with one
		// of the two buttons.
		setOutsideTouchable(false);
		Injector.inject(this, mView);
		initView();
	}

	private void initView() {
		mExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result is delivered before dismiss; 1 is the exit choice.
				onResult.onResult(1);
				dismiss();
			}
		});
		mContinuePk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 2 reports the continue choice; the caller decides what each value does.
				onResult.onResult(2);
				dismiss();
			}
		});
	}

	public interface onResult {
		void onResult(int result);
	}
}
