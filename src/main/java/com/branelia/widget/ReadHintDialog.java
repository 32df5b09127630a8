/*
 * Shows a non-cancelable dialog that offers to study again or continue. Each button reports a
 * boolean to the ReadHintListener and then dismisses the dialog. The view is built in onCreate,
 * not in the constructor, so the buttons exist only once the dialog is first shown.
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

public class ReadHintDialog extends Dialog {

	@ResId( R.id.studyAgain )
	private ImageView studyAgainButton;
	@ResId( R.id.continuestudy )
	private ImageView continueButton;

	private BaseFragmentActivity activity;
	/**
	 * Package-private so both button listeners can report the choice.
	 */
	ReadHintListener choiceListener;
	private View contentView;

	public ReadHintDialog( BaseFragmentActivity activity , ReadHintListener choiceListener ) {
		super( activity , R.style.Transparent_Dialog );
		this.activity = activity;
		this.choiceListener = choiceListener;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		contentView = LayoutInflaterUtils.inflate( getContext() , R.layout.hd_readhint_dialog , null );
		setContentView( contentView );
		Injector.inject( this , contentView );
		// Back presses cannot close it, so the user must answer with one of the two buttons.
		setCancelable( false );
		bindClicks();
	}

	private void bindClicks() {
		continueButton.setOnClickListener( new ReadHintContinueListener(this) );
		studyAgainButton.setOnClickListener( new ReadHintStudyAgainListener(this) );
	}
}
