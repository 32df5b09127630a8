/*
 * Shows study records grouped by day; each row holds a horizontal list of that day's records and a
 * zero-padded day/month label. Every getView call inflates a new row and builds a new
 * HDHomeworkListAdapter for that day's group, so rows are not recycled and the
 * hdHomeworkListAdapter field keeps only the last one built. Tapping a record opens its story
 * details unless the record is marked deleted.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.network.model.HDStudyRecordListModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.utility.DateFormatUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class HDStudyRecordHorAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<HDStudyRecordListModel> hdStudyRecordListModels = new ArrayList<HDStudyRecordListModel>();

	private HDHomeworkListAdapter hdHomeworkListAdapter;
	
	private int itemType ;

	public HDStudyRecordHorAdapter(Context context,int itemType) {
		mContext = context;
		this.itemType = itemType;
	}

	/**
	 * Returns the backing list itself rather than a copy, so changes made through it change what
	 * getCount reports.
	 */
	public ArrayList<HDStudyRecordListModel> getHdStudyRecordListModels() {
		return hdStudyRecordListModels;
	}

	@Override
	public int getCount() {
		return hdStudyRecordListModels == null?0:hdStudyRecordListModels.size();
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
		convertView = LayoutInflaterUtils.inflate(mContext,
				R.layout.hd_item_studyrecord, null);
		//横向listview
		HorizontalListView hlv = (HorizontalListView) convertView
				.findViewById(R.id.hlv);
		//横向listview的adapter
		hdHomeworkListAdapter = new HDHomeworkListAdapter(
				mContext,itemType, null,
				hdStudyRecordListModels.get(position));
		
		hlv.setAdapter(hdHomeworkListAdapter);
		hdHomeworkListAdapter.setAttactView(hlv);

		// Captured for each row so the listener looks up this day's records, using the clicked
		// position as the index.
		final ArrayList<HDStudyRecordModel> hdStudyRecordModels = hdStudyRecordListModels
				.get(position).hdStudyRecordModels;
		hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int item, long id) {
				HDStudyRecordModel selectModel = hdStudyRecordModels
						.get(item);
				// Records with deleteStatus 1 only show a toast and do not open the details
				// screen.
				if (selectModel.deleteStatus == 1) {
					ToastUtils.showToast(mContext,R.string.notify_scene_removed);
					return;
				}

				HDStoryDetailsActivity.launchActivity(mContext,
						selectModel.sceneId, selectModel.version);
			}
		});
		// The parsed date is read as year, month and day at indexes 0, 1 and 2. A day or month
		// below 10 gets a leading zero, so day 5 of month 3 shows as 05/03, and the year label
		// shows the year alone.
		int[] day = DateFormatUtils.getIntegerYMD(DateFormatUtils
				.getYMD(hdStudyRecordListModels.get(position).day));
		TextView mYearMonth = (TextView) convertView
				.findViewById(R.id.yearmonth);
		TextView mDay = (TextView) convertView.findViewById(R.id.day);
		mYearMonth.setText(day[0] + "");
		String desDay = day[2] + "";
		if (day[2] < 10) {
			desDay = "0" + desDay;
		}
		String desMonth = day[1] + "";
		if (day[1] < 10) {
			desMonth = "0" + desMonth;
		}
		mDay.setText(desDay + "/" + desMonth);
		return convertView;
	}

}
