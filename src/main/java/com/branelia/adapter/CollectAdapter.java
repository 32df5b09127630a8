/*
 * Binds a grid or list of homework entries, each with a cover image, title, hot count, optional
 * duration, a medal icon and a completion label. Rows are recycled through a tagged
 * CollectViewHolder, and each bind sets every view again. This keeps state left from a previous
 * entry from showing through. The base class calls getItemView and then applies its click effect
 * to the top frame.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDHomeworkModel;
import com.branelia.util.TimeTextUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class CollectAdapter extends BaseEffectAdapter {
    private Context context;
    private ArrayList<HDHomeworkModel> homeworks;

    public CollectAdapter(Context context, ArrayList<HDHomeworkModel> homeworks) {
        this.context = context;
        this.homeworks = homeworks;
    }

    @Override
    public int getCount() {
        return homeworks.size();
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
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Only new rows inflate the layout and look up views; recycled rows take the holder stored
        // in their tag.
        CollectViewHolder holder = null;
        if (convertView == null) {
            holder = new CollectViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(context, R.layout.hd_item_collect, null);
            holder.itemBg = convertView.findViewById(R.id.item_bg);
            holder.topFrame = convertView.findViewById(R.id.top_frame);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.medalView = (ImageView) convertView.findViewById(R.id.medal);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.hotCountView = (TextView) convertView.findViewById(R.id.hotcounts);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration);
            holder.stateView = (TextView) convertView.findViewById(R.id.state_tv);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        bindClickEffect(convertView, position, holder.topFrame, false);
        return convertView;
    }

    private void bindView(CollectViewHolder holder, int position) {
        HDHomeworkModel model = homeworks.get(position);
        ImageProxy.displayCover(holder.coverView, model.coverPath);
        holder.titleView.setText(model.title);
        // Concatenating with an empty string turns the number into text, so setText(int) is not
        // called with the count as a resource id.
        holder.hotCountView.setText("" + model.hotNum);
        // Time label and duration text appear together only for a positive duration; zero or
        // negative hides both.
        if (model.duration > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(TimeTextUtils.formatDuration(model.duration));
        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
        }

        //根据完成状态显示奖牌
        if (model.finishStatus == 1 || (model.finishNum > 0 && model.finishNum == model.totalNum)) {
            //完成
            if (model.medal == 1) {
                //金牌
                holder.medalView.setImageResource(R.drawable.story_gold_medal);
            } else if (model.medal == 2) {
                //银牌
                holder.medalView.setImageResource(R.drawable.story_silver_medal);
            } else if (model.medal == 3) {
                //铜牌
                holder.medalView.setImageResource(R.drawable.story_copper_medal);
            } else {
                // A completed entry whose medal is 1, 2 or 3 gets the gold, silver or copper icon;
                // any other medal value falls back to the no-medal icon.
                holder.medalView.setImageResource(R.drawable.story_medal_none);
            }
        } else {
            // An unfinished entry always shows the no-medal icon, whatever its medal value.
            holder.medalView.setImageResource(R.drawable.story_medal_none);
        }

        // Text colour is reset to white on every bind so a recycled row starts from the same
        // state.
        holder.stateView.setTextColor(context.getResources().getColor(R.color.white));
        // Counts as complete when finishStatus is 1 or all parts are done with at least one. For
        // example, 3 of 3 is complete, while 0 of 0 is not because of the finishNum > 0 guard.
        if (model.finishStatus == 1 || (model.finishNum > 0 && model.finishNum == model.totalNum)) {
            //完成
            holder.stateView.setText(R.string.notify_complete);
            holder.stateView.setBackgroundResource(R.drawable.story_state);
        } else {
            //暂时未完成
            holder.stateView.setText(model.finishNum + "/" + model.totalNum);
            // Unfinished entries show progress such as "2/5" for finishNum 2 and totalNum 5, on
            // the same background as completed ones.
            holder.stateView.setBackgroundResource(R.drawable.story_state);
        }

        // Clears any compound drawables so the label shows only text.
        holder.stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
