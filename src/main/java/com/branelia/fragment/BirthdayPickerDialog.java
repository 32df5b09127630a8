package com.branelia.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import com.branelia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
*  出生日期选择器
* */
class BirthdayPickerDialog extends DatePickerDialog  {

    final Fragment fragment;

    /**
     * Date picker whose title follows the date currently on the wheels.
     */
    BirthdayPickerDialog(HDSettingsUserFragment fragment, Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        this.fragment = fragment;
    }

    /**
     * The same picker for the user center.
     */
    BirthdayPickerDialog(HDUserCenterFragment fragment, Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day){
        // The base handling runs first, so the dialog's own date state is current before the title
        // is changed.
        super.onDateChanged(view, year, month, day);
        // The title pattern comes from R.string.time_format, so each localisation can choose its
        // own format.
        // The title uses the time_format string resource, not the yyyyMMdd format used when
        // saving. Nothing is submitted here.
        SimpleDateFormat format = new SimpleDateFormat(this.fragment.getString(R.string.time_format));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is zero-based, as in Calendar.MONTH.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        this.setTitle(format.format(calendar.getTime()));
    }
}
