/*
 * Binds a list of HDStoryModel items to rows of the hd_item_horlistadapter layout, one row per
 * story. The list is held by reference, so a caller that clears or extends the same ArrayList
 * changes what the rows show once the adapter is notified. getView1 reuses a recycled row through
 * its ViewHolder tag, fills it in setData, then passes the row and its itemlayout view to
 * setItemClickView.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDStoryModel;
import com.branelia.utility.DateFormatUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HDHorListAdapter extends GyBaseAdapter {
	private ArrayList<HDStoryModel> hdSearchStoryModels = new ArrayList<HDStoryModel>();
	private Context mContext;
	public HDHorListAdapter(Context context,ArrayList<HDStoryModel> data){
		mContext = context;
		// Replaces the empty default list with the caller's list object itself, not a copy.
		hdSearchStoryModels = data;
	}
	@Override
	public int getCount() {
		return hdSearchStoryModels.size();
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
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; its child views are kept in the
		// tag so later binds skip the lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_horlistadapter, null);
			holder.mItemBg = convertView.findViewById(R.id.itemlayout);
			holder.mCover = (ImageView)convertView.findViewById(R.id.cover);
			holder.mTitle = (TextView)convertView.findViewById(R.id.title);
			holder.mHot = (TextView)convertView.findViewById(R.id.title);
			holder.mHotCounts = (TextView)convertView.findViewById(R.id.hotcounts);
			holder.mTime = (TextView)convertView.findViewById(R.id.time);
			holder.mDuration = (TextView)convertView.findViewById(R.id.duration);
			holder.mGuabiCounts = (TextView)convertView.findViewById(R.id.guabicounts);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		setData(holder, position);
		setItemClickView(convertView, position, holder.mItemBg, true);
		return convertView;
	}

	public class ViewHolder{
		View mItemBg;
		ImageView mCover;
		TextView mTitle;
		TextView mHot;
		TextView mHotCounts;
		TextView mTime;
		TextView mDuration;
		TextView mGuabiCounts;
	}

	private void setData(ViewHolder holder, int position){
		// An empty or null list binds nothing and leaves the row's views as they were.
		if (hdSearchStoryModels == null || hdSearchStoryModels.size() == 0){
			return;
		}

		HDStoryModel item = hdSearchStoryModels.get(position);
		holder.mTitle.setText(item.title);
		ImageProxy.displayCover(holder.mCover, item.coverPath);
		// The count view is hidden on every bind, so it never shows in these rows.
		holder.mGuabiCounts.setVisibility(View.GONE);
		holder.mHotCounts.setText(item.hotNum+"");
		// A zero duration hides both the time and duration views; any other value is formatted by
		// DateFormatUtils.getDuration. Both branches set visibility because a recycled row may
		// carry the other state.
		if(item.duration != 0){
			holder.mTime.setVisibility(View.VISIBLE);
			holder.mDuration.setVisibility(View.VISIBLE);
			holder.mDuration.setText(DateFormatUtils.getDuration(item.duration));
		}else{
			holder.mTime.setVisibility(View.GONE);
			holder.mDuration.setVisibility(View.GONE);
		}
	}
}
