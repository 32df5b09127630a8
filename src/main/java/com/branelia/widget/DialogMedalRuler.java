/*
 * Shows a fixed full-screen layout in a transparent dialog whose only action is a close button
 * that dismisses it.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class DialogMedalRuler extends Dialog {

	@ResId(R.id.dialog_close_btn)
	private ImageView closeBtn;

	public DialogMedalRuler(Context context) {
		super(context, R.style.Transparent_Full_Dialog);

		init();
	}

	protected void init() {
		View view = LayoutInflaterUtils.inflate(getContext(),
				R.layout.dialog_medal_ruler, null);
		setContentView(view);

		// Injection fills closeBtn. It has to come before initView, which attaches the click
		// handler to it.
		Injector.inject(this, view);

		initView();
	}

	private void initView() {
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
