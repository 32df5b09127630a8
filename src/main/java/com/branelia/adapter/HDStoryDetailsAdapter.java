/*
 * Lists the lessons of one scene, each shown as a title plus a locked, learned-with-score or
 * unlocked state. For each row setData prefers the lesson detail cached by LessonCacheManager for
 * the adapter's sceneId, raising its score to the listed score when that is higher, and when no
 * user is logged in replaces the score with HDVisitorCacheManger's value. getView1 reuses rows via
 * a ViewHolder and then passes the row and its unlockbg image to setItemClickView.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.manager.HDVisitorCacheManger;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.utility.ScoreUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HDStoryDetailsAdapter extends GyBaseAdapter {
	private ArrayList<HDLessonInfoModel> hdLessonInfoModels = new ArrayList<HDLessonInfoModel>();
	private Context mContext;
	private long sceneId;
	public HDStoryDetailsAdapter(Context context,long sceneId){
		mContext = context;
		this.sceneId = sceneId;
	}
	/**
	 * Returns the backing list itself for callers to fill.
	 */
	public ArrayList<HDLessonInfoModel> getHdLessonInfoModels() {
		return hdLessonInfoModels;
	}
	@Override
	public int getCount() {
		return hdLessonInfoModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, returns the real lesson model at the position.
		return hdLessonInfoModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView1(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_storydetails, null);
			holder.mTitle = (TextView)convertView.findViewById(R.id.title);
			holder.mScore = (TextView)convertView.findViewById(R.id.score);
			holder.mTenFlower = (ImageView)convertView.findViewById(R.id.tenflower);
			holder.mMoney = (ImageView)convertView.findViewById(R.id.money);
			holder.mUnlockBg = (ImageView)convertView.findViewById(R.id.unlockbg);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		setData(holder, position);
		setItemClickView(convertView, position, holder.mUnlockBg, false);
		return convertView;
	}

	public class ViewHolder{
		TextView mTitle;
		TextView mScore;
		ImageView mTenFlower;
		ImageView mMoney;
		ImageView mUnlockBg;
	}

	private void setData(ViewHolder holder, int position){
		HDLessonInfoModel hdLessonInfoModel = LessonCacheManager.getInstance().loadLessonDetail(sceneId, hdLessonInfoModels.get(position).lessonId);
		if(hdLessonInfoModel != null){
			HDLessonInfoModel hdLessonInfoModel_response = hdLessonInfoModels.get(position);
			// Keeps the higher of the cached and listed scores by writing into the object the
			// cache returned: cached 6 and listed 8 give 8, while cached 8 and listed 6 stay 8.
			if(hdLessonInfoModel_response.score > hdLessonInfoModel.score){
				hdLessonInfoModel.score = hdLessonInfoModel_response.score;
			}
		}
		// With no cached detail the listed model is shown as it is.
		if(hdLessonInfoModel == null){
			hdLessonInfoModel = hdLessonInfoModels.get(position);
		}
		if(!AppParams.getInstance().isLoggedIn()){
			// When no user is logged in this overwrites whatever score the cache or list supplied.
			hdLessonInfoModel.score = HDVisitorCacheManger.getInstance().getLessonScore(sceneId, hdLessonInfoModel.lessonId);
		}
		holder.mTitle.setText(hdLessonInfoModel.title);
		// A positive money marks the lesson as locked: only the lock background and money image
		// show.
		if(hdLessonInfoModel.money > 0){
			holder.mUnlockBg.setBackgroundResource(R.drawable.lesson_lock);
			holder.mMoney.setVisibility(View.VISIBLE);
			holder.mScore.setVisibility(View.GONE);
			holder.mTenFlower.setVisibility(View.GONE);
		}else{
			holder.mMoney.setVisibility(View.GONE);
			holder.mTenFlower.setVisibility(View.GONE);
			// A non-empty finishTime means the lesson was learned; the ten-flower image hidden
			// above shows again only for a score of exactly 10.
			if(hdLessonInfoModel.finishTime != null && !hdLessonInfoModel.finishTime.equals("")){
				holder.mScore.setVisibility(View.VISIBLE);
				if(hdLessonInfoModel.score != 0){
					if(hdLessonInfoModel.score == 10){
						holder.mTenFlower.setVisibility(View.VISIBLE);
					}
					holder.mScore.setText(ScoreUtils.formatDecimals(hdLessonInfoModel.score, 1)+mContext.getResources().getString(R.string.score));
				}else{
					// A zero score is written as "0" directly instead of going through
					// ScoreUtils.formatDecimals.
					holder.mScore.setText("0"+mContext.getResources().getString(R.string.score));
				}
				holder.mUnlockBg.setBackgroundResource(R.drawable.lesson_had_learned);
				
			}else{
				holder.mUnlockBg.setBackgroundResource(R.drawable.lesson_unlock);
				holder.mScore.setVisibility(View.GONE);
			}
		}
		
	}
}
