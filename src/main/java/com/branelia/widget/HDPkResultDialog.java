/*
 * Builds a full-screen translucent popup that compares the current user with an opponent after a
 * PK round. The constructor stores the opponent, the result code and a callback, then calls init.
 * init inflates the layout, sets up the window, binds the @ResId views by injection and calls
 * initView to fill them. The user's avatar, name and stars come from the AppParams singleton, and
 * the opponent's come from the HDStuInfoModel. Button taps are passed back through onResult rather
 * than handled here, and the class never shows itself, so the caller has to display it.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.hd.HDPKActivity;
import com.branelia.network.model.HDStuInfoModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDPkResultDialog extends PopupWindow {
	private View mView;
	private HDPKActivity mContext;

	@ResId(R.id.resultimg)
	private ImageView mResultImg;
	@ResId(R.id.crown)
	private ImageView mCrown;
	@ResId(R.id.myavatar)
	private ImageView myAvatar;
	@ResId(R.id.myname)
	private TextView myName;
	@ResId(R.id.mystarlayout)
	private LinearLayout myStarLayout;
	@ResId(R.id.othersavatar)
	private ImageView othersAvatar;
	@ResId(R.id.othersname)
	private TextView mOthersName;
	@ResId(R.id.othersstarlayout)
	private LinearLayout mOthersStarLayout;
	@ResId(R.id.othercrown)
	private ImageView mOtherCrown;
	@ResId(R.id.exit)
	private ImageView mExit;
	@ResId(R.id.homework)
	private ImageView mShare;

	/**
	 * Opponent data. initView reads its photo, studentName and starNum during construction, so it
	 * must be non-null when passed in.
	 */
	private HDStuInfoModel othersInfo;
	/**
	 * Codes 1 and 2 both show the win image with the user's crown, and 3 shows the lose image with
	 * the opponent's crown. Any other value leaves the image and both crowns as the layout defines
	 * them.
	 */
	private int result;
	private onResult onResult;

	public HDPkResultDialog(HDPKActivity context, HDStuInfoModel othersInfo, int result, onResult onResult) {
		mContext = context;
		this.othersInfo = othersInfo;
		this.result = result;
		this.onResult = onResult;
		init();
	}

	private void init() {
		mView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_dialog_pk_result, null);
		setContentView(mView);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		// Fills the @ResId fields from mView. It has to come after the inflate and before
		// initView, which uses every one of those fields.
		Injector.inject(this, mView);
		initView();

	}

	private void initView() {
		switch (result) {
		case 1:
			mResultImg.setImageResource(R.drawable.pk_result_win);
			mCrown.setVisibility(View.VISIBLE);
			break;
		case 2:
			mResultImg.setImageResource(R.drawable.pk_result_win);
			mCrown.setVisibility(View.VISIBLE);
			break;
		case 3:
			mResultImg.setImageResource(R.drawable.pk_result_lose);
			mOtherCrown.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		ImageProxy.displayAvatar(myAvatar, AppParams.getInstance().getCurrentUser().photo);
		myName.setText(AppParams.getInstance().getCurrentUser().name);
		int starNum = AppParams.getInstance().getCurrentUser().starNum;
		// Always adds four stars, and the first starNum of them are solid. For example, starNum 2
		// gives solid, solid, empty, empty; 4 or more gives four solid, and 0 or less gives four
		// empty.
		for (int i = 0; i < 4; i++) {
			ImageView starImg = new ImageView(mContext);
			if (i < starNum) {
				starImg.setImageResource(R.drawable.solid_star);
			} else {
				starImg.setImageResource(R.drawable.empty_star);
			}
			myStarLayout.addView(starImg, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		ImageProxy.displayAvatar(othersAvatar, othersInfo.photo);
		mOthersName.setText(othersInfo.studentName);
		int starNumOthers = othersInfo.starNum;
		for (int i = 0; i < 4; i++) {
			ImageView starImg = new ImageView(mContext);
			if (i < starNumOthers) {
				starImg.setImageResource(R.drawable.solid_star);
			} else {
				starImg.setImageResource(R.drawable.empty_star);
			}
			mOthersStarLayout.addView(starImg, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		mExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit reports code 1 and closes the popup. The share button below reports 2 and
				// leaves the popup open.
				onResult.onResult(1);
				dismiss();
			}
		});
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onResult.onResult(2);
			}
		});
	}

	public interface onResult {
		public void onResult(int result);
	}
}
