/*
 * Fills a horizontal list either with one day's homework lessons or with study records, chosen by
 * itemType. getView1 picks the layout and holder for the mode, binds the data and passes the row
 * and its cover to setItemClickView. Study-record rows carry three actions: praise through a
 * network call that updates the model and redraws, comments opened in whichever host activity is
 * the context, and a PK or share button. The static curLessonLogId and curSceneid are shared by
 * all instances and are set just before the comment panel opens.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.fragment.HDStudyrecordFragment;
import com.branelia.hd.HDPKActivity;
import com.branelia.hd.HDStudyRecordsActivity;
import com.branelia.hd.HDTeacherSpaceActivity;
import com.branelia.hd.HDUserSpaceActivity;
import com.branelia.network.api.HDStudyRecordApis;
import com.branelia.network.model.HDHomeworkListModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDStudyRecordListModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ColorFilterUtil;
import com.branelia.utility.DateFormatUtils;
import com.branelia.utility.SimpleShareUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

/**
 * 
 * 这个类是一个课后作业
 * 
 */
public class HDHomeworkListAdapter extends GyBaseAdapter {
	private Context mContext;
	private int itemType;
	/**
	 * Set by a comment tap in a user-space or teacher-space host just before the comment panel
	 * opens; because the fields are static, the last tap from any instance wins.
	 */
	public static long curLessonLogId;
	public static long curSceneid;

	private HDHomeworkListModel hdHomeworkListModel;
	private HDStudyRecordListModel hdStudyRecordListModel;

	/**
	 * @param mContext
	 * @param itemType 2 to view homework, otherwise study record
	 * @param hdHomeworkListModel if choose to view homework, this param can't be null
	 * @param hdStudyRecordListModel if choose to view study record, this param can't be null
	 */
	public HDHomeworkListAdapter(Context mContext, int itemType, final HDHomeworkListModel hdHomeworkListModel, 
			final HDStudyRecordListModel hdStudyRecordListModel) {
		this.mContext = mContext;
		this.itemType = itemType;
		this.hdHomeworkListModel = hdHomeworkListModel;
		this.hdStudyRecordListModel = hdStudyRecordListModel;
	}

	@Override
	public int getCount() {
		// Only the model for the chosen mode is read, so the other may be null, as
		// HDHomeworkHorAdapter passes it.
		if (itemType == 2) {
			return hdHomeworkListModel.hdHomeworkModels.size();
		} else {
			return hdStudyRecordListModel.hdStudyRecordModels.size();
		}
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
	public View getView1(int position, View convertView, ViewGroup parent) {

		// Each mode has its own holder class, so a recycled row's tag must come from the same
		// mode; this holds because itemType is fixed for each instance.
		if (itemType == 2) {
			CollectViewHolder holder;
			if (convertView == null) {
				holder = new CollectViewHolder();
				convertView = LayoutInflaterUtils.inflate(mContext,
						R.layout.hd_item_homework_to_lesson, null);
				holder.mCover = (ImageView) convertView.findViewById(R.id.cover);
				holder.mTitle = (TextView) convertView.findViewById(R.id.title);
				holder.mScore = (TextView) convertView.findViewById(R.id.score);
				holder.mLessonTitle = (TextView) convertView.findViewById(R.id.lessontitle);
				holder.mFinishTime = (TextView) convertView.findViewById(R.id.finishtime);
				convertView.setTag(holder);
			} else {
				holder = (CollectViewHolder) convertView.getTag();
			}
			setHomeworkData(holder, position);
			setItemClickView(convertView, position, holder.mCover, true);
		} else {
			StudyRecordViewHolder holder;
			if (convertView == null) {
				holder = new StudyRecordViewHolder();
				convertView = LayoutInflaterUtils.inflate(mContext,
						R.layout.hd_item_hor_studyrecord, null);
				holder.mCover = (ImageView) convertView.findViewById(R.id.cover);
				holder.mTitle = (TextView) convertView.findViewById(R.id.title);
				holder.mScore = (TextView) convertView.findViewById(R.id.score);
				holder.mCompleteTime = (TextView) convertView.findViewById(R.id.complete_time);
				holder.mSupport = (TextView) convertView.findViewById(R.id.support_tv);
				holder.mComment = (ImageView) convertView.findViewById(R.id.comment);
				holder.mCommentHintDot = (ImageView) convertView.findViewById(R.id.comment_hint_dot);
				holder.mShare = (ImageView) convertView.findViewById(R.id.homework);
				convertView.setTag(holder); // 绑定ViewHolder对象
			} else {
				holder = (StudyRecordViewHolder) convertView.getTag(); // 取出ViewHolder对象
			}
			setStudyRecordData(holder, position);
			setItemClickView(convertView, position, holder.mCover, true);
		}

		return convertView;
	}

	private void setHomeworkData(CollectViewHolder holder, int position) {
		final HDLessonInfoModel model = hdHomeworkListModel.hdHomeworkModels
				.get(position);
		ImageProxy.displayCover(holder.mCover, model.coverPath);
		holder.mTitle.setText(model.sceneTitle);
		// finishStatus 1 shows the score, lesson title and finish time. Otherwise the title goes
		// into the score view and the other two views are made INVISIBLE, so they keep their
		// space.
		if (model.finishStatus == 1) { // 完成
			// A score that prints as "5.0" becomes "5" before the score suffix is added, and
			// "10.0" becomes "10"; a score of 4.5 is kept as it is.
			if ((model.score+"").endsWith(".0")) { // 避免显示5.0不合适
				holder.mScore.setText((model.score+"").replace(".0", "") + mContext.getResources().getString(R.string.score));
			} else {
				holder.mScore.setText(model.score + mContext.getResources().getString(R.string.score));
			}
			holder.mLessonTitle.setVisibility(View.VISIBLE);
			holder.mLessonTitle.setText(model.title);
			holder.mFinishTime.setVisibility(View.VISIBLE);
			holder.mFinishTime.setText(mContext.getResources().getString(R.string.complete_time) + DateFormatUtils.getHHMM(model.finishTime));
		} else { // 未完成
			holder.mScore.setText(model.title);
			holder.mLessonTitle.setVisibility(View.INVISIBLE);
			holder.mFinishTime.setVisibility(View.INVISIBLE);
		}
	}

	private void setStudyRecordData(final StudyRecordViewHolder holder, int position) {
		final HDStudyRecordModel model = hdStudyRecordListModel.hdStudyRecordModels.get(position);
		ImageProxy.displayCover(holder.mCover, model.coverPath);
		// Darkens the cover by 30 on every bind, so recycled rows look the same.
		ColorFilterUtil.setBrightness(holder.mCover, -30); // 偏暗
		holder.mTitle.setText(model.sceneTitle + "(" + model.title + ")");
		holder.mScore.setText(model.score + mContext.getResources().getString(R.string.score));
		holder.mCompleteTime.setText(mContext.getResources().getString(R.string.complete_time_) + DateFormatUtils.getHHMM(model.finishTime));

		// The red dot shows only for looked == 1 on the current user's own records, compared
		// through HDStudyrecordFragment.studyRecordId.
		if (model.looked == 1 && HDStudyrecordFragment.studyRecordId == AppParams.getInstance().getCurrentUserId()) { // 未查看则显示小红点
			holder.mCommentHintDot.setVisibility(View.VISIBLE);
		} else {
			holder.mCommentHintDot.setVisibility(View.GONE);
		}
		// A praise count of zero shows blank text instead of 0.
		holder.mSupport.setText(model.praiseCount == 0 ? "" : String.valueOf(model.praiseCount));
		holder.mSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An already-praised record only gets a toast. Otherwise the server call runs, and
				// only on success does it mark the model praised, add one to the count and redraw
				// through notifyDataSetChanged. A failed call changes nothing, so the user can tap
				// again.
				if (model.isPraise == 1) { // 已赞过
					ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.had_support));
				} else {
					HDStudyRecordApis.support(AppParams.getInstance().getCurrentUser().userId, AppParams.getInstance().getCurrentUser().token, model.lessonLogid, new HttpCallback<GyBaseResponse>() {
						@Override
						public void onSuccess(GyBaseResponse baseData) {
							if (baseData.isSuccess()) { // 赞数+1
								model.isPraise = 1;
								model.praiseCount ++;
								notifyDataSetChanged();
							}
						}
						@Override
						public void onFailed(GyBaseResponse failData, Throwable error) {
						}
					});
				}
			}
		});
		holder.mComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing looked and hiding the dot updates this row at once, without waiting for
				// a redraw; any other host ignores the tap.
				if (mContext instanceof HDUserSpaceActivity || mContext instanceof HDTeacherSpaceActivity) {
					HDHomeworkListAdapter.curLessonLogId = model.lessonLogid;
					HDHomeworkListAdapter.curSceneid = model.sceneId;
					((HDUserSpaceActivity) mContext).showCommentFragment(); // 显示底部评论框
					model.looked = 0;
					holder.mCommentHintDot.setVisibility(View.GONE);
				} else if (mContext instanceof HDStudyRecordsActivity) {
					((HDStudyRecordsActivity) mContext).showComment(model.lessonLogid);
					model.looked = 0;
					holder.mCommentHintDot.setVisibility(View.GONE);
				}
			}
		});
		// The PK button appears only in HDStudyRecordsActivity, when the static studyRecordId
		// differs from the current user. A removed scene, with deleteStatus 1, gets a toast
		// instead of the PK screen.
		if (mContext instanceof HDStudyRecordsActivity && HDStudyRecordsActivity.studyRecordId != AppParams.getInstance().getCurrentUserId()) { // PK
			holder.mShare.setImageResource(R.drawable.study_record_pk);
			holder.mShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (model.deleteStatus == 1) {
						ToastUtils.showToast(mContext, R.string.notify_scene_removed);
					} else {
						HDPKActivity.start(mContext, HDStudyRecordsActivity.studyRecordId, HDStudyRecordsActivity.studentInfo, model);
					}
				}
			});
		} else { // 分享
			// Shares the record's title, cover path and score, with the score turned into text.
			holder.mShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleShareUtils.shareScore(mContext, model.title, model.coverPath, model.score + "");
				}
			});
		}
	}

	/**
	 * Holds the views of a homework row.
	 */
	public class CollectViewHolder {
		ImageView mCover;
		TextView mTitle;
		TextView mScore;
		TextView mLessonTitle;
		TextView mFinishTime;
	}

	/**
	 * Holds the views of a study-record row, including the comment hint dot and the share/PK
	 * button.
	 */
	public class StudyRecordViewHolder {
		ImageView mCover;
		TextView mTitle;
		TextView mScore;
		TextView mCompleteTime;
		TextView mSupport;
		ImageView mComment;
		ImageView mCommentHintDot;
		ImageView mShare;
	}
}
