/*
 * Shows a forum post and its replies in one list: row 0 is the parent post with its list of
 * likers, and each later row is the reply at position minus one. The body of each row is built by
 * message type: 3 gives a voice bubble and 4 an image. Any other type gives text for the parent,
 * while replies get text only for type 2. One MediaPlayer is shared by all rows. play, stop and
 * changeMediaPlayerState write each model's mediaPlayerState (0 idle, 1 set before preparing, 2
 * playing) and call notifyDataSetChanged, so getView redraws every voice bubble from that field.
 * stop is public so the owner can release the player.
 */
package com.branelia.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.hd.HDBbsCommentActivity;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDMsgModel;
import com.branelia.utility.DateFormatUtils;
import com.branelia.widget.HDShowImgDialog;
import com.branelia.widget.face.FaceManager;
import com.branelia.widget.richtext.GyRichText;
import com.branelia.widget.richtext.GyRichTextListener;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class HDBbsCommentAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<HDMsgModel> items;
	private HDMsgModel parentMsg;
	/**
	 * The single player for all rows; play always calls stop before making a new one, so at most
	 * one clip plays at a time.
	 */
	private MediaPlayer mPlayer;
	private boolean isMpOk = false;
	
	public HDBbsCommentAdapter(Context context,HDMsgModel parentModel,ArrayList<HDMsgModel> items) {
		this.mContext = context;
		this.parentMsg = parentModel;
		this.items = items;
	}

	@Override
	public int getCount() {
		// One extra row for the parent post, so an empty reply list still gives a count of 1.
		return 1+items.size();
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
		ViewHolder holder = new ViewHolder();
		
		// A new row is inflated on every call and convertView is not reused, so no state from an
		// earlier row carries over; the support views are looked up only for row 0, which is the
		// only place setData touches them.
		convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_bbs_comment, null);
		holder.mAvatar = (ImageView) convertView.findViewById(R.id.avatar);
		holder.mAvatarFlag = (ImageView) convertView.findViewById(R.id.avatar_teacher_flag);
		holder.mName = (TextView) convertView.findViewById(R.id.name);
		holder.mTime = (TextView) convertView.findViewById(R.id.time);
		holder.mContent = (LinearLayout) convertView.findViewById(R.id.content);
		if(position==0){
			holder.mSupportName = (GyRichText) convertView.findViewById(R.id.supportname);
			holder.mSupportCount =(TextView) convertView.findViewById(R.id.supportcount);
		}
		
		setData(holder,position);

		return convertView;
	}
	
	private void setData(ViewHolder holder,final int position){
		if(position==0){
			final HDMsgModel model = parentMsg;
			
			// Role above 1 shows the flag, and the avatar click below then does nothing; role 1 or
			// lower opens the user centre with the poster's userid.
			holder.mAvatarFlag.setVisibility(model.role > 1?View.VISIBLE:View.GONE);
			ImageProxy.displayAvatar(holder.mAvatar, model.photo);
			holder.mAvatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(model.role <= 1)
						HDUserCenterActivity.start(mContext, model.userid);
				}
			});
			holder.mName.setText(model.username);
			holder.mTime.setText(DateFormatUtils.getYMDHHMMSS(mContext,model.createTime));
			
			if(model.type == 3){
				initVoiceLayout(holder,model);
			}else if(model.type == 4){
				initImgLayout(holder,model);
			}else{
				initTextLayout(holder,model);
			}
			
			// Clears names added by an earlier bind before the likers are added again.
			holder.mSupportName.reset();
			holder.mSupportName.setVisibility(View.VISIBLE);
			String good = parentMsg.good;
			String[] arr = {};
			// good holds entries joined by "|,|", each split on "|" with the name first and the
			// user id third; e.g. "Ann|x|12|,|Bo|y|34" gives the names Ann and Bo, opening users
			// 12 and 34. A null or empty string leaves arr empty.
			if(!TextUtils.isEmpty(good))
				arr = good.split("\\|,\\|");
			for(String name : arr)
				GyLog.d("name==="+name);
			for(String name : arr){
				final String [] params = name.split("\\|");
				// Entries with fewer than three fields are skipped but still count in arr.length
				// below.
				if(params == null || params.length < 3)
					continue;
				
				holder.mSupportName.addText(params[0]+"  ",mContext.getResources().getDimension(R.dimen.text_size_13), 
						0xffff0000, new GyRichTextListener() {
					@Override
					public void onClick(View v, String data) {
						// Long.parseLong throws NumberFormatException if the third field is not a
						// number.
						HDUserCenterActivity.start(mContext, Long.parseLong(params[2]));
					}
				});
			}
			// The count view is shown whenever arr has entries, even if every entry was skipped;
			// otherwise it keeps its inflated visibility.
			if(arr.length != 0)
				holder.mSupportCount.setVisibility(View.VISIBLE);
		}else if(items.size() > 0){
			// Row 1 maps to the first reply, because row 0 is taken by the parent.
			final HDMsgModel model = items.get(position-1);
			
			holder.mAvatarFlag.setVisibility(model.role > 1?View.VISIBLE:View.GONE);
			ImageProxy.displayAvatar(holder.mAvatar, model.photo);
			holder.mAvatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(model.role <= 1)
						HDUserCenterActivity.start(mContext, model.userid);
				}
			});
			holder.mName.setText(model.username);
			holder.mTime.setText(DateFormatUtils.getYMDHHMMSS(mContext,model.createTime));
			
			if(model.type == 3){
				initVoiceLayout(holder,model);
			}else if(model.type == 4){
				initImgLayout(holder,model);
			}else if(model.type == 2){
				initTextLayout(holder,model);
			}
		}
	}
	
	private void initTextLayout(ViewHolder holder,HDMsgModel model){
		// Emptying the container first keeps each bind to exactly one body view.
		holder.mContent.removeAllViews();
		
		TextView tv = new TextView(mContext);
		tv.setText(FaceManager.getInstance().parseFaces(model.content));
		// getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling it
		// a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_13));
		tv.setTextColor(mContext.getResources().getColor(R.color.TextColorBlack1));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		holder.mContent.addView(tv,params);
	}
	
	private void initImgLayout(ViewHolder holder,final HDMsgModel model){
		holder.mContent.removeAllViews();
		
		ImageView iv = new ImageView(mContext);
		// For type 4, content holds the image source; the image sits in a fixed px_400 by px_200
		// box, right-aligned and center-cropped.
		ImageProxy.displayImage(iv,model.content);
		int wid = (int) mContext.getResources().getDimension(R.dimen.px_400);
		int hei = (int) mContext.getResources().getDimension(R.dimen.px_200);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				wid, hei);
		params.gravity = Gravity.RIGHT;
		iv.setScaleType(ScaleType.CENTER_CROP);
		holder.mContent.addView(iv,params);
		
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click casts mContext to HDBbsCommentActivity, so the adapter must be built
				// with that activity or tapping throws ClassCastException; the dialog is centred
				// over its container view.
				View pv = ((HDBbsCommentActivity)mContext).findViewById(R.id.container);
				HDShowImgDialog dlg = new HDShowImgDialog(mContext, model.content);
				dlg.showAtLocation(pv, Gravity.CENTER, 0, 0);
			}
		});
	}
	
	private void initVoiceLayout(ViewHolder holder,final HDMsgModel model){
		holder.mContent.removeAllViews();
		
		View view = LayoutInflaterUtils.inflate(mContext, R.layout.hd_voice_play, null);
		RelativeLayout mBg = (RelativeLayout) view.findViewById(R.id.voice_bg);
		final ImageView mVoiceFrame = (ImageView) view.findViewById(R.id.voice_frame);
		TextView mDuration = (TextView) view.findViewById(R.id.duration);
		
		// State 0 shows the still frame and state 2 the animated one; state 1 keeps whatever frame
		// the layout sets.
		if(model.mediaPlayerState == 0){
			mVoiceFrame.setImageResource(R.drawable.voice_play_3);
		}else if(model.mediaPlayerState == 2){
			mVoiceFrame.setImageResource(R.drawable.hd_voiceplay_anim);
			final AnimationDrawable ad = (AnimationDrawable)mVoiceFrame.getDrawable();
			// The animation is started 10 ms later on the app handler, and only if the image
			// resolved to an AnimationDrawable.
			if(ad != null)
				BraneliaApp.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ad.start();
					}
				},10);
		}
		
		int dur = model.getDuration();
		mDuration.setText(dur + "\"");
		
		// width grows with the duration and stops growing at 20 seconds
		RelativeLayout.LayoutParams bgParams;
		// Worked widths: dur 5 gives px_90 + 4 × px_10; dur 20 or more gives px_90 + 19 × px_10;
		// dur 0 gives px_90 − px_10.
		if(dur < 20){
			bgParams = new RelativeLayout.LayoutParams(
					(int)mContext.getResources().getDimension(R.dimen.px_90)+(int)mContext.getResources().getDimension(R.dimen.px_10)*(dur-1), LayoutParams.WRAP_CONTENT);
		}else{
			bgParams = new RelativeLayout.LayoutParams(
					(int)mContext.getResources().getDimension(R.dimen.px_90)+(int)mContext.getResources().getDimension(R.dimen.px_10)*19, LayoutParams.WRAP_CONTENT);
		}
		mBg.setLayoutParams(bgParams);
		
		mBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a bubble that is already playing starts it again from the start, because
				// play stops first.
				play(model);
			}
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		holder.mContent.addView(view,params);
	}
	
	/**
	 * 播放语音
	 */
	private void play(final HDMsgModel model){
		// stop resets every model to state 0 and releases the old player before the new one is
		// made.
		stop();
		mPlayer = new MediaPlayer();
		try {
			// For type 3, content is the audio source; setDataSource can throw, and the catch
			// below handles that.
			mPlayer.setDataSource(model.content);
			mPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					changeMediaPlayerState(model, 2);
				}
			});
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					changeMediaPlayerState(model, 0);
				}
			});
			mPlayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					changeMediaPlayerState(model, 0);
					// Returning false makes MediaPlayer also call the completion listener, which
					// sets state 0 as well.
					return false;
				}
			});
			// Marks the model before the asynchronous prepare, so the list redraws while
			// preparing; onPrepared then starts playback and sets state 2.
			changeMediaPlayerState(model, 1);
			mPlayer.prepareAsync();
		} catch (Exception e) {
			// On any exception the model returns to idle and a toast is shown.
			changeMediaPlayerState(model, 0);
			ToastUtils.showToast(mContext, R.string.voice_play_error);
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the parent and every reply to idle, releases any player, and redraws the list; with
	 * no player, only the states are reset.
	 */
	public void stop(){
		for(HDMsgModel item:items)
			item.mediaPlayerState = 0;
		parentMsg.mediaPlayerState = 0;
		if(mPlayer != null){
			mPlayer.release();
			mPlayer = null;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Every state change redraws the whole list, since the bubbles read mediaPlayerState in
	 * getView.
	 */
	private void changeMediaPlayerState(HDMsgModel model,int state){
		model.mediaPlayerState = state;
		notifyDataSetChanged();
	}
	
	/**
	 * Filled fresh on every getView and never stored as a view tag.
	 */
	public class ViewHolder{
		ImageView mAvatar;
		ImageView mAvatarFlag;
		TextView mName;
		TextView mTime;
		LinearLayout mContent;
		
		GyRichText mSupportName;
		TextView mSupportCount;
	}
}
