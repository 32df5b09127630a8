/*
 * Adapter for a list of study days. Each row shows the day's date and a horizontal list of that
 * day's records, driven by its own StudyRecordAdapter. A tap on an entry in the inner list goes to
 * a StudyRecordItemClickListener, which receives that day's record list and this adapter for its
 * context.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDStudyRecordListModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class StudyRecordDayAdapter extends BaseAdapter{
    private ArrayList<HDStudyRecordListModel> records = new ArrayList<HDStudyRecordListModel>();
    Context context;
    private int mode;
    /**
     * Overwritten on every getView call, so it refers to the inner adapter of the row built most
     * recently.
     */
    private StudyRecordAdapter recordAdapter;

    public StudyRecordDayAdapter(Context context, int mode) {
		super();
		this.context = context;
		this.mode = mode;
	}

	/**
	 * Live list; callers change it and then notify the adapter.
	 */
	public ArrayList<HDStudyRecordListModel> getRecords() {
        return records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
    	// A fresh row is inflated on every call and convertView is not reused, so each row gets a
    	// new inner list and adapter.
    	convertView = LayoutInflaterUtils.inflate(context, R.layout.hd_item_studyrecord, null);
        HorizontalListView hlv = (HorizontalListView) convertView.findViewById(R.id.hlv);
        recordAdapter = new StudyRecordAdapter(context,mode,null,records.get(position));
        hlv.setAdapter(recordAdapter);
        recordAdapter.setParentView(hlv);
        ArrayList<HDStudyRecordModel> studyRecords = records.get(position).hdStudyRecordModels;

        hlv.setOnItemClickListener(new StudyRecordItemClickListener(this, studyRecords));
        // dates[0] fills the year label and dates[2] and dates[1] the day and month, so the array
        // needs at least three entries.
        int[] dates = TimeTextUtils.toIntArray(TimeTextUtils.splitDate(records.get(position).day));
        TextView yearMonth = (TextView) convertView.findViewById(R.id.yearmonth);
        TextView day = (TextView) convertView.findViewById(R.id.day);
        yearMonth.setText(dates[0] + "");
        String dayTime = dates[2] + "";
        // Single-digit values get a leading zero: day 7 and month 3 become 07/03.
        if(dates[2] < 10){
        	dayTime = "0" + dayTime;
        }
        String month = dates[1] + "";
        if(dates[1] < 10){
        	month = "0" + month;
        }
        day.setText(dayTime + "/" + month);

        return convertView;
    }
   
}
