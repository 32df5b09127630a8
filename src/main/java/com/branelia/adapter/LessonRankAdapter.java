/*
 * List adapter for a lesson ranking: each row shows a student's score, avatar and name from an
 * HDLessonRankModel entry. getView reuses a recycled row by reading its RankViewHolder from the
 * view tag, and bindView fills it from the entry at that position.
 */
package com.branelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDLessonRankModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class LessonRankAdapter extends BaseAdapter {

    private ArrayList<HDLessonRankModel> items = new ArrayList<HDLessonRankModel>();
    private BaseFragmentActivity activity;

    public LessonRankAdapter(BaseFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    private void bindView(RankViewHolder holder, int position) {
        HDLessonRankModel item = items.get(position);
        // Concatenation turns the score into a String, so setText shows the number as text.
        holder.scoreView.setText(item.score+"");
        ImageProxy.displayAvatar(holder.avatar, item.stuPhoto);
        holder.name.setText(item.stuName);
    }

    /**
     * Returns the live list; callers fill or change it directly and must then call
     * notifyDataSetChanged for the list to redraw.
     */
    public ArrayList<HDLessonRankModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so row data is reachable only
     * through getItems.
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
        RankViewHolder holder = null;
        // A new row is inflated and its views are looked up once; the holder is stored as the tag
        // so a recycled row skips findViewById.
        if (convertView == null) {
            holder = new RankViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(activity, R.layout.hd_studyrank_item, null);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        bindView(holder,position);

        return convertView;
    }

}
