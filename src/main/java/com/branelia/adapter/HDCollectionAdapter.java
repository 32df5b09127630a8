/*
 * Binds homework items into collection cards that show a cover, title, hot count, optional
 * duration, medal and state label. An item counts as complete when finishStatus is 1, or when
 * finishNum is positive and equals totalNum. Only complete items show a medal chosen by the medal
 * value. Complete items are labelled complete, and the rest show finishNum/totalNum. The list
 * passed in is held by reference, and rows are reused through the view tag in GyBaseAdapter's
 * getView1.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDHomeworkModel;
import com.branelia.utility.DateFormatUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HDCollectionAdapter extends GyBaseAdapter {
    private Context mContext;
    private ArrayList<HDHomeworkModel> hdHomeworkModels;

    public HDCollectionAdapter(Context context, ArrayList<HDHomeworkModel> data) {
        mContext = context;
        // The caller's list is kept as is, so later changes show after notifyDataSetChanged.
        hdHomeworkModels = data;
    }

    @Override
    public int getCount() {
        return hdHomeworkModels.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_collect, null);

            holder.mItemBg = convertView.findViewById(R.id.item_bg);
            holder.mTopFrame = convertView.findViewById(R.id.top_frame);
            holder.mCover = (ImageView) convertView.findViewById(R.id.cover);
            holder.mMedal = (ImageView) convertView.findViewById(R.id.medal);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title);
            holder.mHotCounts = (TextView) convertView.findViewById(R.id.hotcounts);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.mDuration = (TextView) convertView.findViewById(R.id.duration);
            holder.mState = (TextView) convertView.findViewById(R.id.state_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);
        // Passes the row, its position, the top frame view and false to setItemClickView.
        setItemClickView(convertView, position, holder.mTopFrame, false);

        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        HDHomeworkModel hdHomeworkModel = hdHomeworkModels.get(position);

        ImageProxy.displayCover(holder.mCover, hdHomeworkModel.coverPath);
        holder.mTitle.setText(hdHomeworkModel.title);
        // Concatenating gives a String; passing the int to setText would make it look up a
        // resource id.
        holder.mHotCounts.setText("" + hdHomeworkModel.hotNum);
        // A positive duration shows both the time label and the formatted duration; zero or a
        // negative value hides both.
        if (hdHomeworkModel.duration > 0) {
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mDuration.setVisibility(View.VISIBLE);
            holder.mDuration.setText(DateFormatUtils.getDuration(hdHomeworkModel.duration));
        } else {
            holder.mTime.setVisibility(View.GONE);
            holder.mDuration.setVisibility(View.GONE);
        }

        // Examples: 3 of 3 is complete; 0 of 0 is not, and shows "0/0"; finishStatus 1 with 1 of 3
        // is complete.
        if (hdHomeworkModel.finishStatus == 1
                || (hdHomeworkModel.finishNum > 0 && hdHomeworkModel.finishNum == hdHomeworkModel.totalNum)) {
            // Medal 1 gives gold, 2 silver, 3 copper; any other value shows the no-medal image.
            if (hdHomeworkModel.medal == 1) {
                holder.mMedal.setImageResource(R.drawable.story_gold_medal);
            } else if (hdHomeworkModel.medal == 2) {
                holder.mMedal.setImageResource(R.drawable.story_silver_medal);
            } else if (hdHomeworkModel.medal == 3) {
                holder.mMedal.setImageResource(R.drawable.story_copper_medal);
            } else {
                holder.mMedal.setImageResource(R.drawable.story_medal_none);
            }
        } else {
            holder.mMedal.setImageResource(R.drawable.story_medal_none);
        }

        // The colour is set on every bind, and both branches set the same background, so a reused
        // row carries nothing over.
        holder.mState.setTextColor(mContext.getResources().getColor(R.color.white));
        if (hdHomeworkModel.finishStatus == 1
                || (hdHomeworkModel.finishNum > 0 && hdHomeworkModel.finishNum == hdHomeworkModel.totalNum)) {
            holder.mState.setText(R.string.notify_complete);
            holder.mState.setBackgroundResource(R.drawable.story_state);
        } else {
            holder.mState.setText(hdHomeworkModel.finishNum + "/" + hdHomeworkModel.totalNum);
            holder.mState.setBackgroundResource(R.drawable.story_state);
        }
        // Clears any icons around the state label on each bind.
        holder.mState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public class ViewHolder {
        View mItemBg;
        View mTopFrame;
        ImageView mCover;
        ImageView mMedal;
        TextView mTitle;
        TextView mHot;
        TextView mHotCounts;
        TextView mTime;
        TextView mDuration;
        TextView mState;
    }
}
