package com.branelia.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.branelia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date picker whose title follows the selected date.
 */
class BirthdayPickerDialog extends DatePickerDialog {
	final HDUserCenterFragment fragment;
	
	BirthdayPickerDialog(HDUserCenterFragment fragment, Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.fragment = fragment;
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// The super call keeps the dialog's own date-change handling.
		super.onDateChanged(view, year, month, day);
		// The title uses the time_format string resource, not the yyyyMMdd format used when
		// saving. Nothing is submitted here.
		SimpleDateFormat df = new SimpleDateFormat(fragment.getString(R.string.time_format));
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		String birthday = df.format(calendar.getTime());
		this.setTitle(birthday);
	}
}
