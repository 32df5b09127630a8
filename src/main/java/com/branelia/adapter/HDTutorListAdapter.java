/*
 * Lists tutors, with each row showing an avatar, a name, a paid badge and an online-state button.
 * getView inflates a row only when no recycled one is given, caches its child views in a
 * ViewHolder kept as the tag, and passes binding to setData. setData attaches every click listener
 * again on each bind, so the handlers capture the current model rather than the tutor a recycled
 * view showed before. The row area opens tutor details, the avatar and intro icon play the intro
 * video, and the state button starts a video call when the tutor is online.
 */
package com.branelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDTutorDetailActivity;
import com.branelia.hd.HDTutorVideoActivity;
import com.branelia.hd.HDViewVideoActivity;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class HDTutorListAdapter extends BaseAdapter {

	private Context 				mContext;
	private ArrayList<HDTutorModel> hdTutorModels = new ArrayList<HDTutorModel>();
	private float studentTutor;  
	
	public void setStudentTutor(float studentTutor) {
		this.studentTutor = studentTutor;
	}

	public HDTutorListAdapter(Context context) {
		mContext = context;
	}

	public ArrayList<HDTutorModel> getHdTutorModels() {
		return hdTutorModels;
	}

	@Override
	public int getCount() {
		return hdTutorModels == null ? 0 : hdTutorModels.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext, R.layout.teacher_info_item);
			holder.mNeedPay = (ImageView) convertView.findViewById(R.id.needpay);		//是否需要付费
			holder.mAvatar 	= (ImageView) convertView.findViewById(R.id.avatar);		//头像
			
			holder.mIntroduce 		= (ImageView) convertView.findViewById(R.id.introduce);			
			holder.mToTeacherSpace  = (RelativeLayout) convertView.findViewById(R.id.toteacherspace);
			
			holder.mName 	 	= (TextView) convertView.findViewById(R.id.name);		//名字
			holder.mWired 		= (LinearLayout) convertView.findViewById(R.id.wired);
			holder.mTeacherState = (ImageView) convertView.findViewById(R.id.teacherstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(position,holder);
		return convertView;
	}

	private void setData(int position,ViewHolder holder) {
		// Binds nothing when the list is null or empty.
		if(hdTutorModels != null && hdTutorModels.size() != 0){
			final HDTutorModel model = hdTutorModels.get(position);
			ImageProxy.displayAvatar(holder.mAvatar, model.photo);
			holder.mName.setText(model.name);
			// A welfare value of 0 hides the paid badge and 1 shows it; any other value leaves the
			// visibility the recycled view already had.
			if(model.welfare == 0){
				holder.mNeedPay.setVisibility(View.GONE);
			}else if(model.welfare ==1){
				holder.mNeedPay.setVisibility(View.VISIBLE);
			}
			
			holder.mToTeacherSpace.setOnClickListener(new View.OnClickListener() {	 //进入老师的space
				
				@Override
				public void onClick(View v) {
					HDTutorDetailActivity.start(mContext, model);
				}
			});
			 
			holder.mAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The avatar and the intro icon behave the same: they play the intro video
					// when its value is non-empty and otherwise show a toast.
					if(!TextUtils.isEmpty(model.introductionVideo))
						HDViewVideoActivity.start(mContext, model.introductionVideo);
					else
						ToastUtils.showToast(mContext, R.string.had_no_introduce_video);  
				}
			});//播放介绍视频
			
			holder.mIntroduce.setOnClickListener(new View.OnClickListener() {	//播放介绍视频
				
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(model.introductionVideo))
						HDViewVideoActivity.start(mContext, model.introductionVideo);
					else
						ToastUtils.showToast(mContext, R.string.had_no_introduce_video);  
				}
			});
			
			// State 1 enables the button and attaches the video-call listener. States 0 (offline)
			// and 2 (busy) disable the button without clearing that listener, and any other value
			// keeps the image and enabled state from the earlier bind.
			if(model.isOnline == 1){	//在线
				holder.mTeacherState.setImageResource(R.drawable.teach_info_wired);
				holder.mTeacherState.setEnabled(true);
				holder.mTeacherState.setOnClickListener(new View.OnClickListener() {	//跟老师视频
					
					@Override
					public void onClick(View v) {
						HDTutorVideoActivity.startVideoCall(mContext,false, model);
					}
				});
				
			}else if(model.isOnline == 0){
				holder.mTeacherState.setImageResource(R.drawable.teacher_info_offline);
				holder.mTeacherState.setEnabled(false);
			}else if(model.isOnline == 2){  //占线
				holder.mTeacherState.setImageResource(R.drawable.line_busy);
				holder.mTeacherState.setEnabled(false);
			}
			
			// Visibility depends only on whether an intro video exists, not on the online state,
			// so an online tutor with no video has no call button.
			if(TextUtils.isEmpty(model.introductionVideo)){
				holder.mTeacherState.setVisibility(View.GONE);
			}else{
				holder.mTeacherState.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Being static, the holder keeps no reference to the adapter; its fields are filled once in
	 * getView when a row is inflated.
	 */
	public static class ViewHolder {
		ImageView mNeedPay;
		ImageView mAvatar;
		ImageView mIntroduce;
		RelativeLayout mToTeacherSpace;
		TextView mName;
		LinearLayout mWired;
		ImageView mTeacherState;
	}
}
