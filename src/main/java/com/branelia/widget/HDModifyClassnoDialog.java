/*
 * Full-screen popup that asks for a class number, checks it, and on submit closes and hands the
 * text to Onresult, while the close button only dismisses it.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDModifyClassnoDialog extends PopupWindow {
	@ResId(R.id.close)
	private ImageView mClose;
	@ResId(R.id.inputclassno)
	private EditText mInputClassNo;
	@ResId(R.id.submit)
	private ImageView mSubmit;
	private BaseFragmentActivity context;
	private Onresult onresult;

	public HDModifyClassnoDialog(BaseFragmentActivity context,
			Onresult onresult) {
		this.context = context;
		this.onresult = onresult;
		init();

	}

	private void init() {

		View view = LayoutInflaterUtils.inflate(context,
				R.layout.hd_modify_classno_dialog, null);
		setContentView(view);
		// -1 is MATCH_PARENT, so the translucent background fills the window; with outside touch
		// enabled, a tap outside the content also closes the popup.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.translucent_dialog)));
		setOutsideTouchable(true);
		Injector.inject(this, view);
		initView();
	}

	private void initView() {
		mClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For valid input getClassNo runs twice and both calls return the same text. For
				// invalid input only the first call runs, so its toast shows once. The popup
				// closes before the callback runs.
				if (!TextUtils.isEmpty(getClassNo())) {
					dismiss();
					onresult.onResult(getClassNo());
				}

			}
		});
	}

	private String getClassNo() {
		String classNo = mInputClassNo.getText().toString();
		// Non-empty text shorter than 11 characters gets the format toast and empty text gets the
		// required toast; for example "12345" is rejected, while any text of 11 or more characters
		// is returned unchanged.
		if (!TextUtils.isEmpty(classNo) && classNo.length() < 11) {
			context.showToast(R.string.input_classno_error);
			return null;
		} else if (TextUtils.isEmpty(classNo)) {
			context.showToast(R.string.classno_cannot_be_empty);
			return null;
		}
		return classNo;
	}

	public  interface Onresult{
		void onResult(String classNo);
	}
}
