/*
 * List adapter that shows each lesson in the fragment's lessonList as a title and a score. getView
 * inflates a row only when none is recycled and keeps the row's two TextViews in a
 * LessonListViewHolder stored as the view tag. It then refills both views from the lesson at that
 * position.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDLessonInfoModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class LessonListAdapter extends BaseAdapter {

    final LessonListFragment fragment;

    LessonListAdapter(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.lessonList.size();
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
        LessonListViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.item_lesson, null);
            holder = new LessonListViewHolder(this);
            convertView.setTag(holder);
            holder.lessonName = (TextView) convertView.findViewById(R.id.lesson_name);
            holder.lessonScore = (TextView) convertView.findViewById(R.id.lesson_score);
        } else {
            holder = (LessonListViewHolder) convertView.getTag();
        }
        HDLessonInfoModel model = fragment.lessonList.get(position);
        // Visibility is reset on every bind, so a reused row shows both fields whatever state it
        // was in before.
        holder.lessonName.setVisibility(View.VISIBLE);
        holder.lessonScore.setVisibility(View.VISIBLE);
        holder.lessonName.setText(model.title);
        // A score of zero or below shows an empty label, while a score of 85 shows as "85分".
        holder.lessonScore.setText(model.score > 0 ? model.score + "分" : "");
        return convertView;
    }
}
