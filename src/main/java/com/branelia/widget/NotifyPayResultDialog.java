/*
 * Shows a transparent dialog with a fixed success image and one button. The button gets a
 * PopupClickListener built from this dialog. The constructor builds the whole view, so the dialog
 * is ready before show() is called. Tapping outside cancels it.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.HDGoodModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 点读内购成功提示界面
 */
public class NotifyPayResultDialog extends Dialog {

	@ResId( R.id.notify_pay_result_flag )
	private ImageView flagImage;
	@ResId( R.id.btn )
	private View button;

	private HDGoodModel good;

	View.OnClickListener clickListener;

	public NotifyPayResultDialog( Context context , HDGoodModel good ,
	        View.OnClickListener listener ) {
		super( context , R.style.Transparent_Dialog );
		this.good = good;
		// Stored so it can be reached through this dialog.
		this.clickListener = listener;
		initView();
	}

	private void bindViews() {
		button.setOnClickListener( new PopupClickListener(this));
		flagImage.setImageResource( R.drawable.notify_pay_result_ok );
	}

	protected void initView() {
		View contentView = LayoutInflaterUtils.inflate( getContext() , R.layout.dialog_pay_result ,
		        null );
		setContentView( contentView );
		// Must follow setContentView and come before bindViews, which reads the @ResId fields.
		Injector.inject( this , contentView );
		bindViews();
		setCanceledOnTouchOutside( true );
	}

}
