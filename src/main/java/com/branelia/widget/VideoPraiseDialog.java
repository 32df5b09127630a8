/*
 * Lets the user rate a video and leave a comment. The views are built in onCreate. The commit
 * button sends the rating and comment through TutorApi; a successful reply makes
 * VideoPraiseCallback toast and then close both this dialog and the activity. The complaint link
 * replaces this dialog with a ComplaintDialog for the same video; cancelling that dialog also
 * finishes the activity.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.TutorApi;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 老师课程点评界面
 */
public class VideoPraiseDialog extends Dialog {

	@ResId( R.id.video_praise_title )
	private TextView titleText;
	@ResId( R.id.video_praise_ratingbar )
	private RatingBar ratingBar;
	@ResId( R.id.video_praise_edittext )
	private EditText commentInput;
	@ResId( R.id.video_praise_commit )
	private View commitButton;
	@ResId( R.id.video_complaint )
	private TextView complaintText;

	/**
	 * Package-private so the callback and listeners can show loading or finish it.
	 */
	BaseFragmentActivity activity;
	private String videoId;
	private String titleNumber;

	public VideoPraiseDialog( BaseFragmentActivity activity , String videoId , String titleNumber ) {
		super( activity , R.style.Transparent_Dialog );
		this.activity = activity;
		this.videoId = videoId;
		this.titleNumber = titleNumber;
	}

	private void initViews() {
		String title = titleText.getText().toString();
		// Replaces each "30" in the layout's title with titleNumber. For example, with titleNumber
		// "12", "30" becomes "12".
		titleText.setText( title.replace( "30" , titleNumber ) );
		commitButton.setOnClickListener( new VideoPraiseCommitListener(this));
		String complaint = ResourceUtil.getString2( R.string.app_str1075 );
		// The complaint string is rendered as HTML.
		complaintText.setText( Html.fromHtml( complaint ) );
		complaintText.setOnClickListener( new VideoPraiseComplaintListener(this));
	}

	final void showComplaintDialog() {
		ComplaintDialog dialog = new ComplaintDialog( activity , videoId );
		dialog.setOnCancelListener( new VideoPraiseCancelListener(this) );
		// The complaint dialog is shown first and this one is dismissed after. Only
		// back-cancelling the complaint dialog, not an outside tap, finishes the activity.
		dialog.setCanceledOnTouchOutside( false );
		dialog.show();
		dismiss();
	}

	final void submitPraise() {
		// The rating is truncated to an int, so 3.5 stars is sent as 3.
		int count = ( int ) ratingBar.getRating();
		String content = commentInput.getText().toString();
		if ( TextUtils.isEmpty( content ) ) {
			// An empty comment falls back to the input's hint text.
			content = commentInput.getHint().toString();
		}

		activity.showLoading( true );

		TutorApi.submitOrderStarComment( videoId , count , content , new VideoPraiseCallback(this));
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		View contentView = LayoutInflaterUtils.inflate( activity , R.layout.hd_dialog_praise , null );
		setContentView( contentView );
		// Runs after setContentView and before initViews, which reads the @ResId fields.
		Injector.inject( this , contentView );
		initViews();
	}
}
