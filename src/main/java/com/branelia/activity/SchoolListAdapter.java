/*
 * List adapter that draws the school screen's rows straight from the activity's displayList, so
 * the count and contents follow whatever that list holds at redraw time. getView inflates a row
 * and creates its holder only once, keeps the holder in the view's tag, and reuses both when a row
 * is recycled.
 */
package com.branelia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDSchoolModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class SchoolListAdapter extends BaseAdapter {
	
	final SchoolListAcitity activity;
	
	SchoolListAdapter(SchoolListAcitity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.displayList.size();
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
		SchoolItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflaterUtils.inflate(activity, R.layout.item_district, null);
			holder = new SchoolItemHolder(activity);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SchoolItemHolder) convertView.getTag();
		}
		holder.bindView(position, activity.displayList.get(position));
		return convertView;
	}
	
}
