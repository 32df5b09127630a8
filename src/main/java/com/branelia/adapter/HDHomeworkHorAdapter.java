/*
 * Lists homework grouped by day, with each row holding a horizontal list of that day's lessons.
 * getView inflates a new row on every call, ignoring convertView. It builds an
 * HDHomeworkListAdapter in homework mode for the day's model and attaches it to the inner list;
 * tapping an inner item opens story details for that lesson. The row also shows the date split out
 * of the day field.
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
import com.branelia.network.model.HDHomeworkListModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.utility.DateFormatUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HDHomeworkHorAdapter extends BaseAdapter {
	private Context mContext;
	private int itemType;
	private HDHomeworkListAdapter hdHomeworkListAdapter;
	private ArrayList<HDHomeworkListModel> hdHomeworkListModels = new ArrayList<HDHomeworkListModel>();

	public ArrayList<HDHomeworkListModel> getHdHomeworkListModels() {
		return hdHomeworkListModels;
	}

	public HDHomeworkHorAdapter(Context mContext, int itemType) {
		this.mContext = mContext;
		this.itemType = itemType;
	}

	@Override
	public int getCount() {
		return hdHomeworkListModels == null ? 0 : hdHomeworkListModels.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflaterUtils.inflate(mContext,
				R.layout.hd_item_studyrecord, null);
		HorizontalListView hlv = (HorizontalListView) itemView
				.findViewById(R.id.hlv);
		// The field is overwritten on each getView, so it only refers to the adapter of the most
		// recently built row.
		hdHomeworkListAdapter = new HDHomeworkListAdapter(mContext, itemType,
				hdHomeworkListModels.get(position), null);
		hlv.setAdapter(hdHomeworkListAdapter);
		hdHomeworkListAdapter.setAttactView(hlv);
		final ArrayList<HDLessonInfoModel> hdHomeworkModels = hdHomeworkListModels
				.get(position).hdHomeworkModels;

		hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// This position shadows the outer one and indexes that day's lessons, not the day
			// list.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HDStoryDetailsActivity.launchActivity(mContext,
						hdHomeworkModels.get(position).sceneid,
						hdHomeworkModels.get(position).version);
			}
		});

		final int[] day = DateFormatUtils
				.getIntegerYMD(DateFormatUtils
						.getYMD(hdHomeworkListModels.get(position).day));
		TextView mYearMonth = (TextView) itemView.findViewById(R.id.yearmonth);
		TextView mDay = (TextView) itemView.findViewById(R.id.day);

		// Index 0 fills the yearmonth view. Indexes 2 and 1 are padded to two digits and joined,
		// so day[2] of 5 and day[1] of 3 give "05/03".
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

		return itemView;
	}

}
