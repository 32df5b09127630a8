/*
 * Feeds the tutor conversation list from the message fragment's messages list. It recycles each
 * row's view and holder, decides for each row whether its timestamp is shown, and hands the
 * message to HDTutorMessageItemHolder.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class HDTutorMessageAdapter extends BaseAdapter {

    final HDTutorMessageFragment fragment;

    HDTutorMessageAdapter(HDTutorMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count reads the fragment's list directly, so callers must call notifyDataSetChanged
        // after changing that list.
        return fragment.messages.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HDTutorMessageItemHolder holder;
        // A fresh row is inflated once and its holder kept in the view tag; recycled rows read the
        // holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflaterUtils.inflate(fragment.getActivity(),
                    R.layout.hd_fragment_tutor_msg_item);
            holder = new HDTutorMessageItemHolder(fragment);
            holder.injectViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HDTutorMessageItemHolder) convertView.getTag();
        }
        final HDTutorMessageModel model = fragment.messages.get(position);
        // Show the time only when more than three minutes passed since the previous message
        boolean showTime = false;
        // The gap is measured to the immediately previous message, not to the last one whose time
        // was shown, and the first row always shows its time.
        if (position > 0) {
            long prev = DateUtils.parseDateMillis(fragment.messages.get(position - 1).createDate);
            long curr = DateUtils.parseDateMillis(model.createDate);
            // The test is strictly greater: 10:00:00 then 10:02:30 is 150000 ms and stays hidden,
            // 10:00:00 then 10:04:00 is 240000 ms and is shown, and exactly 180000 ms stays
            // hidden.
            if (curr - prev > 3 * 60 * 1000) {
                showTime = true;
            }
        } else {
            showTime = true;
        }
        holder.bind(model, showTime);
        return convertView;
    }
}
