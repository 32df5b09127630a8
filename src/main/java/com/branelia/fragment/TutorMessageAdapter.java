/*
 * List adapter for the contact-teacher chat, drawing every row from the fragment's messages list.
 * Inflated rows are reused through a TutorMessageViewHolder kept in the view tag, and each row
 * decides whether its timestamp is shown.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class TutorMessageAdapter extends BaseAdapter {

	final HDContactTeacherFragment fragment;
	
	TutorMessageAdapter(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position. getView reads messages
		// directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TutorMessageViewHolder holder;
		// A new row is inflated and its holder injected only when there is no recycled view.
		// Otherwise the holder is taken back from the tag.
		if (convertView == null) {
			convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.hd_fragment_tutor_msg_item);
			holder = new TutorMessageViewHolder(fragment);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TutorMessageViewHolder) convertView.getTag();
		}
		
		HDTutorMessageModel messageModel = fragment.messages.get(position);
		boolean showTime = true;
		// The first row always shows its time. A later row shows it only if more than three
		// minutes (3 * 60 * 1000 ms) passed since the previous message. For example, after
		// 10:00:00, a message at 10:02:30 hides its time and one at 10:03:01 shows it.
		if (position > 0) {
			HDTutorMessageModel lastModel = fragment.messages.get(position - 1);
			long thisTime = DateUtils.parseDateTimeMillis(messageModel.createDate);
			long lastTime = DateUtils.parseDateTimeMillis(lastModel.createDate);
			showTime = thisTime - lastTime > 3 * 60 * 1000;
		}
		holder.bind(messageModel, showTime);
		
		return convertView;
	}

}
