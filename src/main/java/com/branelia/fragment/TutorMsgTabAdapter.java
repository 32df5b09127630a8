/*
 * Supplies rows for the message tab list from the fragment's messages. It inflates the row layout
 * once, caches a TutorMsgItemHolder in the view tag, and rebinds that holder for each position.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class TutorMsgTabAdapter extends BaseAdapter {

    final HDTutorTabMsgFragment fragment;

    public TutorMsgTabAdapter(HDTutorTabMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Positions here start at 0; MessageItemClickListener subtracts one for the list header to
        // reach the same index.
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
        TutorMsgItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.tutor_msg_and_record_item);
            holder = new TutorMsgItemHolder(fragment);
            holder.injectViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TutorMsgItemHolder) convertView.getTag();
        }
        holder.bind(fragment.messages.get(position));
        return convertView;
    }
}
