/*
 * List adapter for the student message fragment's messages, reading that list live from the
 * fragment on each call. Rows reuse a MessageItemHolder kept in the view tag. Each row is bound
 * with a flag that decides whether its timestamp is shown.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class MessageAdapter extends BaseAdapter {

    final HDStudentMessageFragment fragment;

    MessageAdapter(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount(){
        return this.fragment.messages.size();
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Timestamps show by default, so the first row, which has no predecessor, always shows its
        // time.
        boolean showTime = true;
        MessageItemHolder holder;
        if(convertView == null) {
            convertView = LayoutInflaterUtils.inflate(this.fragment.getActivity(), R.layout.hd_fragment_tutor_msg_item);
            holder = new MessageItemHolder(this.fragment);
            holder.injectViews(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (MessageItemHolder)convertView.getTag();
        }

        HDTutorMessageModel message = this.fragment.messages.get(position);
        if(position > 0){
            HDTutorMessageModel previous = this.fragment.messages.get(position - 1);
            // Both createDate strings are parsed to milliseconds and 180000 ms is three minutes. A
            // gap of 150000 ms hides the time and 200000 ms shows it; a message dated before its
            // predecessor gives a negative gap and also hides it.
            long preTime = DateUtils.parseDateMillis(previous.createDate);
            long nowTime = DateUtils.parseDateMillis(message.createDate);
            // the time is only shown when more than three minutes passed since the previous message
            if(nowTime - preTime <= 180000) {
                showTime = false;
            }
        }

        holder.bind(message, showTime);
        return convertView;
    }
}
