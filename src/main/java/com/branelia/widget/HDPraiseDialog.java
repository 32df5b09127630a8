/*
 * Dialog shown after a tutoring order that lets the user rate it with stars and a comment, or
 * switch to a complaint instead. onCreate inflates and injects the views before initView wires
 * them, so the @ResId fields can only be used once the dialog has been created. A successful
 * comment shows a toast and, one second later, closes both this dialog and the host activity. The
 * complaint path replaces this dialog with HDComplaintDialog, and cancelling that dialog also
 * finishes the activity.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.HDTutorApis;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDPraiseDialog extends Dialog {

	@ResId(R.id.video_praise_ratingbar)
	private RatingBar praiseRatingbar;

	@ResId(R.id.video_praise_edittext)
	private EditText praiseEdittext;

	@ResId(R.id.video_praise_commit)
	private View praiseCommit;
	
	@ResId(R.id.video_praise_title)
	private TextView praiseTitle;
	
	@ResId(R.id.video_complaint)
	private TextView complaintBtn;

	private BaseFragmentActivity context;

	private String tutororderId, costMoney;

	public HDPraiseDialog(BaseFragmentActivity context, String tutororderId, String costMoney) {
		super(context, R.style.Transparent_Dialog);
		this.context = context;
		this.tutororderId = tutororderId;
		this.costMoney = costMoney;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_praise, null);
		setContentView(view);
		Injector.inject(this, view);

		initView();
	}

	private void initView() {
		// Replaces every literal "30" in the layout's title with costMoney. For example, "... 30
		// ..." with costMoney "45" becomes "... 45 ...".
		praiseTitle.setText(praiseTitle.getText().toString().replace("30", costMoney));
		praiseCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doCommit();
			}
		});
		complaintBtn.setText(Html.fromHtml(StringUtils.getString(R.string.app_str1075)));
		complaintBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showComplaintDialog();
			}
		});
	}
	
	private void showComplaintDialog(){
		HDComplaintDialog dialog = new HDComplaintDialog(context, tutororderId);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				context.finish();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Dismisses this dialog right after showing the complaint dialog, so only that one stays
		// on screen. The activity finishes only if the complaint dialog is cancelled.
		dismiss();
	}

	private void doCommit() {
		// The cast drops the fractional part of the rating, so 3.5 stars is sent as 3.
		int starNum = (int) praiseRatingbar.getRating();

		String content = praiseEdittext.getText().toString();
		// An empty comment falls back to the edit text's hint, so the request always carries some
		// text.
		if (TextUtils.isEmpty(content))
			content = praiseEdittext.getHint().toString();

		context.showLoading(true);
		HDTutorApis.commentTutorOrder(tutororderId, starNum, content, new HttpCallback<GyBaseResponse>() {

			@Override
			public void onSuccess(GyBaseResponse baseData) {
				context.showLoading(false);
				// On an unsuccessful response or a failed request, only the loading indicator is
				// cleared. The dialog stays open so the user can submit again.
				if (baseData.isSuccess()) {
					context.showToast(StringUtils.getString(R.string.app_str1057));
					BraneliaApp.getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							dismiss();
							context.finish();
						}
					}, 1000);
				}
			}

			@Override
			public void onFailed(GyBaseResponse failData, Throwable error) {
				context.showLoading(false);
			}
		});
	}

}
