/*
 * Binds a list of story models to reusable row views. Each row's child views are injected once
 * into a ViewHolder, which is kept as the row's tag and reused when the view is recycled. bindData
 * fills in the title, cover, hot count and duration, plus a medal and a progress label that depend
 * on completion, and a lock overlay for locked chapters. A one-time unlock flag on the model
 * starts a frame animation, is cleared at once, and a list refresh is posted two seconds later.
 */
package com.branelia.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.model.HDStoryModel;
import com.branelia.utility.DateFormatUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class HDStoryListAdapter extends GyBaseAdapter {

	private Context mContext;
	
	/**
	 * Holds the caller's list itself, since the constructor assigns the reference; it must not be
	 * null, because getCount calls size() on it.
	 */
	private ArrayList<HDStoryModel> sceneList = new ArrayList<HDStoryModel>();
	
	public HDStoryListAdapter(Context context,ArrayList<HDStoryModel> data) {
		mContext = context;
		sceneList = data;
	}
	
	@Override
	public int getCount() {
		return sceneList.size();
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
		ViewHolder holder=null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_detaillist, null);
			holder.initWithView(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Padding is set in both branches because a recycled view may still carry the padding of
		// another position; only position 0 gets the left inset.
		int padding_left =  (int)mContext.getResources().getDimension(R.dimen.px_55);
		int padding_right = (int)mContext.getResources().getDimension(R.dimen.px_54);
		if(position == 0){
			convertView.setPadding(padding_left, 0, padding_right, 0);
		}else{
			convertView.setPadding(0, 0, padding_right, 0);
		}
		
		holder.bindData(sceneList.get(position));
		setItemClickView(convertView,position,holder.mItemBg,true);
		return convertView;
	}

	public class ViewHolder{
		@ResId(R.id.storylist_item_bg)
		View mItemBg;
		@ResId(R.id.storylist_item_title)
		TextView mTitle;
		@ResId(R.id.storylist_item_cover)
		ImageView mCover;
		@ResId(R.id.storylist_item_hotcounts)
		TextView mHotCounts;
		@ResId(R.id.storylist_item_time)
		TextView mTime;
		@ResId(R.id.storylist_item_duration)
		TextView mDuration;
		@ResId(R.id.storylist_item_medal)
		ImageView mMedal;
		@ResId(R.id.storylist_item_state)
		TextView mState;
		@ResId(R.id.storylist_item_lock)
		ImageView lockImg;
		@ResId(R.id.storylist_item_lock_layout)
		View lockLayout;
		/**
		 * The annotated fields are assigned nowhere else in this code, so this call must come
		 * before bindData.
		 */
		void initWithView(View view){
			Injector.inject(this, view);
		}

		void bindData(final HDStoryModel item){
			mTitle.setText(item.title);
			ImageProxy.displayCover(mCover, item.coverPath);
			mHotCounts.setText(""+item.hotNum);
			if(item.duration == 0){
				mTime.setVisibility(View.INVISIBLE);
				mDuration.setVisibility(View.INVISIBLE);
			}else{
				mTime.setVisibility(View.VISIBLE);
				mDuration.setVisibility(View.VISIBLE);
				mDuration.setText(DateFormatUtils.getDuration(item.duration));
			}
			HDStoryModel model = item;
			// A story counts as complete when finishStatus is 1 or when all its parts are finished
			// and there is at least one: 3 of 3 is complete, but 0 of 0 is not and gets the
			// progress label.
			if(model.finishStatus == 1 || (model.finishNum > 0 && model.finishNum == model.totalNum)){
				// Medal codes 1, 2 and 3 pick gold, silver and copper; any other code on a
				// complete story shows the empty medal.
				if(model.medal == 1){
					mMedal.setImageResource(R.drawable.story_gold_medal);
				}else if (model.medal == 2) {
					mMedal.setImageResource(R.drawable.story_silver_medal);
				}else if(model.medal == 3){
					mMedal.setImageResource(R.drawable.story_copper_medal);
				}else{
					mMedal.setImageResource(R.drawable.story_medal_none);
				}
			}else{
				mMedal.setImageResource(R.drawable.story_medal_none);
			}
			
			mState.setTextColor(mContext.getResources().getColor(R.color.white));
			if(model.finishStatus == 1 || (model.finishNum > 0 && model.finishNum == model.totalNum)){
				mState.setText(R.string.notify_complete);
				mState.setBackgroundResource(R.drawable.story_state);
			}else{
				// Incomplete stories show their progress as finishNum/totalNum, for example 2/5.
				mState.setText(model.finishNum+"/"+model.totalNum);
				mState.setBackgroundResource(R.drawable.story_state);
			}
			mState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The lock overlay appears only for chapter items whose media is locked; otherwise
			// GONE removes it from the layout.
			if(item.isCharpter == 1&&item.storyMediaLocked==1){
				lockLayout.setVisibility(View.VISIBLE);
				lockImg.setImageResource(R.drawable.storylist_locked);
			}else{
				lockLayout.setVisibility(View.GONE);
			}
			if(item.showUnlockAnimation == 1){
				// The flag is cleared before the animation starts, so the delayed
				// notifyDataSetChanged rebinds this row in its plain state instead of replaying
				// the animation in an endless loop.
				item.showUnlockAnimation = 0;
				lockLayout.setVisibility(View.VISIBLE);
				lockImg.setImageResource(R.drawable.ani_unlock_medal);
				AnimationDrawable ad = (AnimationDrawable)lockImg.getDrawable();
				if(ad != null)ad.start();
				// After two seconds the whole list is refreshed on the app handler, which lets the
				// animation play before the row shows its current lock state.
				BraneliaApp.getHandler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				}, 2000);
			}
		}
	}
}
