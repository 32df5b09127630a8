/*
 * Shows a message with up to two buttons in a dialog. The caller sets the text, each button's
 * label and listener, and which buttons are visible. Every button click runs the caller's listener
 * and then dismisses. A divider appears between the buttons only while both are visible.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class DialogNotify extends Dialog {

	@ResId(R.id.notify_info)
	private TextView contentTv;

	@ResId(R.id.notify_left_btn)
	private TextView leftBtn;

	@ResId(R.id.notify_right_btn)
	private TextView rightBtn;

	@ResId(R.id.notify_devide_btn)
	private View btnDevide;

	public DialogNotify(Context context) {
		super(context, R.style.Transparent_Dialog);

		init();
	}

	protected void init() {
		View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_notify, null);
		setContentView(view);

		Injector.inject(this, view);

		initView();
	}

	private void initView() {

	}

	public void setContent(String str) {
		contentTv.setText(str);
	}

	public void setLeftBtn(String str, View.OnClickListener listener) {
		leftBtn.setText(str);
		// The listener is wrapped so the dialog always dismisses after the caller's code runs.
		leftBtn.setOnClickListener(getListener(listener));
	}

	public void setRightBtn(String str, View.OnClickListener listener) {
		rightBtn.setText(str);
		rightBtn.setOnClickListener(getListener(listener));
	}

	public void showLeftBtn(boolean visible) {
		leftBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		
		// The divider is shown only when both buttons end up visible. For example, hiding the left
		// button hides the divider even if the right one is still shown.
		if(visible && rightBtn.getVisibility() == View.VISIBLE) {
			btnDevide.setVisibility(View.VISIBLE);
		} else {
			btnDevide.setVisibility(View.GONE);
		}
	}

	public void showRightBtn(boolean visible) {
		rightBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		
		// This mirrors showLeftBtn, so the divider state is correct whichever method is called
		// last.
		if(visible && leftBtn.getVisibility() == View.VISIBLE) {
			btnDevide.setVisibility(View.VISIBLE);
		} else {
			btnDevide.setVisibility(View.GONE);
		}
	}

	/**
	 * Accepts a null listener, in which case the button only dismisses the dialog.
	 */
	private View.OnClickListener getListener(final View.OnClickListener listener) {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dismiss();
			}
		};
		return clickListener;
	}

}
