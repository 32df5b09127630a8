/*
 * List adapter over the tutor fragment's records list, with one row per record, recycling each
 * row's TutorCommentHolder through the view tag.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDTutorCommentModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class TutorRecordAdapter extends BaseAdapter {
	final HDTutorTabRecordFragment fragment;
	
	public TutorRecordAdapter(HDTutorTabRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.records.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; rows read records by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TutorCommentHolder holder;
		// A new row is inflated, and its holder is injected and tagged once; recycled rows reuse
		// the tagged holder, and every row is rebound.
		if (convertView == null) {
			convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.tutor_msg_and_record_item);
			holder = new TutorCommentHolder(fragment);
			holder.injectViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TutorCommentHolder) convertView.getTag();
		}
		holder.bind(fragment.records.get(position));
		return convertView;
	}

}
