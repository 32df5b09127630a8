/*
 * Shows feedback entries, each with an optional reply block. getView reuses or builds a row
 * holder, and setData fills it from the model at that position. The reply block shows only when
 * status isn't 1. The avatar comes from the model's photo or, when that is empty, from a default
 * picked by the stored user sex. Items come from the list returned by getHdFeedbackModels, which
 * starts empty and is never replaced.
 */
package com.branelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDFeedbackModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class HDFeedbackAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HDFeedbackModel> hdFeedbackModels = new ArrayList<HDFeedbackModel>();

	/**
	 * Returns the adapter's own list, so entries added or cleared through it are what getCount and
	 * setData read.
	 */
	public ArrayList<HDFeedbackModel> getHdFeedbackModels() {
		return hdFeedbackModels;
	}

	public HDFeedbackAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return hdFeedbackModels.size();
	}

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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext,
					R.layout.hd_item_feedback, null);
			holder.mAvatar = (ImageView) convertView
					.findViewById(R.id.commentavatar);
			holder.mAvatarFlag = (ImageView) convertView
					.findViewById(R.id.avatar_teacher_flag);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.commentcontent);
			holder.mReplyLayout = (LinearLayout) convertView
					.findViewById(R.id.replylayout);
			holder.rAvatar = (ImageView) convertView
					.findViewById(R.id.replyavatar);
			holder.rContent = (TextView) convertView
					.findViewById(R.id.replycontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setData(holder, position);

		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		HDFeedbackModel model = hdFeedbackModels.get(position);
		// Both branches set the reply block's visibility, which a recycled row needs so that an
		// earlier reply doesn't show through.
		if (model.status == 1) { // 反馈未回复
			holder.mReplyLayout.setVisibility(View.GONE);
		} else { // 反馈已回复
			holder.mReplyLayout.setVisibility(View.VISIBLE);
			ImageProxy.displayAvatar(holder.rAvatar, model.sysphoto);
			holder.rContent.setText(model.reply);
		}
		holder.mAvatarFlag.setVisibility(model.role > 1 ? View.VISIBLE
				: View.GONE);
		if (!TextUtils.isEmpty(model.photo)) {
			ImageProxy.displayAvatar(holder.mAvatar, model.photo);
		} else { // 未设置头像的使用默认头像
			// The fallback reads the stored app_user_sex preference, which defaults to the boy
			// string; any other value picks the girl drawable. The value comes from preferences,
			// not from the model, so every row without a photo gets the same default.
			String userFlag = SharedPreferencesUtils.getString("app_user_sex", mContext.getResources().getString(R.string.boy));
			boolean userIsBoy = userFlag.equals(mContext.getResources().getString(R.string.boy));
			int defaultAvatarId = userIsBoy ? R.drawable.homepage_stu_boy : R.drawable.homepage_stu_girl;
			holder.mAvatar.setImageResource(defaultAvatarId);
		}
		holder.mContent.setText(model.comment);
	}

	public class ViewHolder {
		ImageView mAvatar;
		ImageView mAvatarFlag;
		TextView mContent;
		LinearLayout mReplyLayout;
		ImageView rAvatar;
		TextView rContent;
	}
}
