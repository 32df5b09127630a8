/*
 * Lists homework days; each row shows a date and a horizontal strip of that day's lessons. getView
 * builds every row from a fresh inflation and gives the strip its own StudyRecordAdapter over that
 * day's model. Tapping a strip item opens that lesson's story details. The date text comes from
 * the day string, split and converted to numbers by TimeTextUtils.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDHomeworkListModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HomeworkListAdapter extends BaseAdapter {

    private ArrayList<HDHomeworkListModel> homeworks = new ArrayList<HDHomeworkListModel>();
    /**
     * Overwritten on each getView call, so it refers to the strip adapter of the row built last.
     */
    private StudyRecordAdapter studyRecordAdapter;
    Context context;
    /**
     * Passed straight to each StudyRecordAdapter, which gets no study-record list here; only type
     * 2 makes that adapter count and bind from the homework model.
     */
    private int type;

    public HomeworkListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public ArrayList<HDHomeworkListModel> getHomeworks() {
        return homeworks;
    }

    @Override
    public int getCount() {
        return homeworks == null ? 0 : homeworks.size();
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

        // convertView is ignored and a new row is inflated every time, so no holder is needed and
        // nothing from an earlier row carries over.
        View view = LayoutInflaterUtils.inflate(context,
                R.layout.hd_item_studyrecord, null);
        HorizontalListView hv = (HorizontalListView) view.findViewById(R.id.hlv);
        studyRecordAdapter = new StudyRecordAdapter(context, type,
                homeworks.get(position), null);
        hv.setAdapter(studyRecordAdapter);

        studyRecordAdapter.setParentView(hv);

        final ArrayList<HDLessonInfoModel> lessons = homeworks.get(position).hdHomeworkModels;
        hv.setOnItemClickListener(new LessonItemClickListener(this, lessons));

        String dateStr = homeworks.get(position).day;
        String[] dateData = TimeTextUtils.splitDate(dateStr);
        int[] arrDate = TimeTextUtils.toIntArray(dateData);

        TextView tvyearmonth = (TextView) view.findViewById(R.id.yearmonth);
        TextView tvday = (TextView) view.findViewById(R.id.day);
        // The first date part goes to the year-month view unchanged.
        tvyearmonth.setText(arrDate[0] + "");
        String dayStr = arrDate[2] + "";
        // Day and month are zero-padded to two digits and shown day first: a month of 3 and a day
        // of 7 become 07/03, while 12 and 25 give 25/12.
        dayStr = arrDate[2] < 10 ? new StringBuilder().append("0")
                .append(dayStr).toString() : dayStr;
        String monthStr = arrDate[1] + "";
        monthStr = arrDate[1] < 10 ? new StringBuilder().append("0")
                .append(monthStr).toString() : monthStr;
        tvday.setText(new StringBuilder().append(dayStr).append("/")
                .append(monthStr).toString());

        return view;
    }
}
