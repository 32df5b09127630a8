/*
 * Shows a full-screen translucent popup where the user enters a class number, with a close button
 * and a submit button. The close button only dismisses the popup. The submit button first calls
 * getValidClassNo. If the input is rejected, that method shows a toast and returns null, and the
 * popup stays open. If it is accepted, the submit handler dismisses the popup and passes the text
 * to the ClassNoListener given at construction.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class ClassNoModifyPopup extends PopupWindow {

	@ResId( R.id.inputclassno )
	private EditText classNoInput;
	@ResId( R.id.submit )
	private ImageView submitButton;
	@ResId( R.id.close )
	private ImageView closeButton;
	private BaseFragmentActivity activity;

	/**
	 * Package-private so ClassNoSubmitListener can deliver the confirmed number.
	 */
	ClassNoListener callback;

	public ClassNoModifyPopup( BaseFragmentActivity activity , ClassNoListener callback ) {
		this.activity = activity;
		this.callback = callback;
		initView();
	}

	private void initView() {
		View contentView = LayoutInflaterUtils.inflate( activity , R.layout.hd_modify_classno_dialog ,
		        null );
		setContentView( contentView );
		setWidth( LayoutParams.MATCH_PARENT );
		setHeight( LayoutParams.MATCH_PARENT );
		setFocusable( true );
		setBackgroundDrawable( new ColorDrawable( activity.getResources().getColor(
		        R.color.translucent_dialog ) ) );
		setOutsideTouchable( true );
		// Runs after setContentView and before bindClicks, because bindClicks reads the @ResId
		// fields.
		Injector.inject( this , contentView );
		bindClicks();
	}

	private void bindClicks() {
		closeButton.setOnClickListener( new ClassNoCloseListener(this) );
		submitButton.setOnClickListener( new ClassNoSubmitListener(this) );
	}

	final String getValidClassNo() {
		String classNo = classNoInput.getText().toString();

		// Non-empty text shorter than 11 characters gets the format toast; for example, "1234" is
		// rejected.
		if ( !TextUtils.isEmpty( classNo ) && classNo.length() < 11 ) {
			activity.showToast( R.string.input_classno_error );
			return null;
		} else if ( TextUtils.isEmpty( classNo ) ) {
			activity.showToast( R.string.classno_cannot_be_empty );
			return null;
		}

		return classNo;
	}

}
