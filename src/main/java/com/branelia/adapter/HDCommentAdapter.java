/*
 * Binds comment rows into a list from one of two model lists, chosen once by commentType. getView
 * inflates a row or reuses one, then passes its holder to the filler for that type. Both fillers
 * set the teacher flag or star rating from role, load the avatar, rebuild a four-slot star row and
 * show the text with faces parsed. Only the list matching commentType is read, so that list must
 * be non-null; the other may be null.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDSceneCommentModel;
import com.branelia.network.model.HDStudyRecordCommentModel;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

/**
 * 
 * 想法评论列表
 * 
 */
public class HDCommentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HDSceneCommentModel> hdSceneCommentModels;
	private ArrayList<HDStudyRecordCommentModel> hdStudyRecordCommentModels;
	/**
	 * Selects which list feeds the rows, COMMENT_STORYDETAILS or COMMENT_STUDYRECORD; any other
	 * value makes getCount return 0, so no rows are shown.
	 */
	private int commentType;
	public static final int COMMENT_STORYDETAILS = 0x01;
	public static final int COMMENT_STUDYRECORD = 0x02;

	public HDCommentAdapter(Context mContext, int commentType,
			ArrayList<HDSceneCommentModel> hdSceneCommentModels,
			ArrayList<HDStudyRecordCommentModel> hdStudyRecordCommentModels) {
		this.mContext = mContext;
		this.commentType = commentType;
		this.hdSceneCommentModels = hdSceneCommentModels;
		this.hdStudyRecordCommentModels = hdStudyRecordCommentModels;
	}

	@Override
	public int getCount() {
		if (commentType == COMMENT_STORYDETAILS) {
			return hdSceneCommentModels.size();
		} else if (commentType == COMMENT_STUDYRECORD) {
			return hdStudyRecordCommentModels.size();
		}
		return 0;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, so callers can't look items up
	 * through the adapter; rows are read by position straight from the lists.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder kept in its tag, so every field set below must be reset for each position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext,
					R.layout.hd_fragment_comment_list_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.content);
			holder.mAvatar = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.mAvatarFlag = (ImageView) convertView
					.findViewById(R.id.avatar_teacher_flag);
			holder.mStarLayout = (LinearLayout) convertView
					.findViewById(R.id.starlayout);

			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		// No other commentType reaches this point, because getCount returns 0 for it and no rows
		// are requested.
		if (commentType == COMMENT_STORYDETAILS) {
			setStoryDetailsCommentData(holder, position);
		} else if (commentType == COMMENT_STUDYRECORD) {
			setStudyRecordCommentData(holder, position);
		}

		return convertView;
	}

	
	private void setStoryDetailsCommentData(final ViewHolder holder,
			int position) {
		final HDSceneCommentModel model = hdSceneCommentModels
				.get(position);
		// A role above 1 shows the teacher flag and hides the stars; a role of 1 or below does the
		// reverse, and only then does tapping the avatar open the user center.
		holder.mAvatarFlag.setVisibility(model.role > 1 ? View.VISIBLE
				: View.GONE);
		holder.mStarLayout.setVisibility(model.role <= 1 ? View.VISIBLE
				: View.GONE);
		ImageProxy.displayAvatar(holder.mAvatar, model.photo);
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model.role <= 1) {
					HDUserCenterActivity.start(mContext,
							model.userId);
				}
			}
		});

		// Clearing first is needed because a recycled row still holds the previous item's stars. A
		// starNum of 4 or less always gives four slots: starNum 3 adds three solid stars and one
		// empty star. A starNum above 4 adds only solid stars, because the second loop then runs
		// zero times.
		holder.mStarLayout.removeAllViews();
		int starNum = model.starNum;
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				(int) mContext.getResources().getDimension(R.dimen.px_10),
				(int) mContext.getResources().getDimension(R.dimen.px_10));
		for (int i = 0; i < starNum; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(R.drawable.solid_star);
			holder.mStarLayout.addView(iv, layoutparams);
		}
		for (int i = 0; i < 4 - starNum; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(R.drawable.empty_star);
			holder.mStarLayout.addView(iv, layoutparams);
		}

		holder.mName.setText(model.name);
		holder.mTime.setText(model.createTime);
		holder.mContent.setText(FaceManager.getInstance().parseFaces(
				model.comment));
		
	}
	
	/**
	 * Follows the same steps as setStoryDetailsCommentData, but reads the study-record list, its
	 * userid field for the user center and its critic field for the text.
	 */
	private void setStudyRecordCommentData(final ViewHolder holder,
			int position) {
		final HDStudyRecordCommentModel model = hdStudyRecordCommentModels
				.get(position);
		holder.mAvatarFlag.setVisibility(model.role > 1 ? View.VISIBLE
				: View.GONE);
		holder.mStarLayout.setVisibility(model.role <= 1 ? View.VISIBLE
				: View.GONE);
		ImageProxy.displayAvatar(holder.mAvatar, model.photo);
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model.role <= 1) {
					HDUserCenterActivity.start(mContext,
							model.userid);
				}
			}
		});

		holder.mStarLayout.removeAllViews();
		int starNum = model.starNum;
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				(int) mContext.getResources().getDimension(R.dimen.px_10),
				(int) mContext.getResources().getDimension(R.dimen.px_10));
		for (int i = 0; i < starNum; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(R.drawable.solid_star);
			holder.mStarLayout.addView(iv, layoutparams);
		}
		for (int i = 0; i < 4 - starNum; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(R.drawable.empty_star);
			holder.mStarLayout.addView(iv, layoutparams);
		}

		holder.mName.setText(model.name);
		holder.mTime.setText(model.createTime);
		holder.mContent.setText(FaceManager.getInstance().parseFaces(
				model.critic));
		
	}

	/**
	 * Keeps a row's looked-up views in the row's tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView mName;
		TextView mTime;
		TextView mContent;
		ImageView mAvatar;
		LinearLayout mStarLayout;
		ImageView mAvatarFlag;
	}
}
