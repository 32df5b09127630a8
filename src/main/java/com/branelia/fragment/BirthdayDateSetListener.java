/*
 * Date picker callback that writes the chosen date into the birthday field as a yyyyMMdd string.
 * It asks the fragment to update student info only when that string differs from the stored
 * birthday, and a null stored birthday always counts as different.
 */
package com.branelia.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branelia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final HDUserCenterFragment fragment;
	
	BirthdayDateSetListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so month 0 is written as "01" in the
		// formatted string.
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		String birthday = df.format(calendar.getTime());
		fragment.birthdayText.setText(birthday);
		fragment.birthdayText.setTextColor(fragment.getResources().getColor(R.color.white));
		if (!birthday.equals(fragment.userModel.birthday)) {
			fragment.updateStuInfo(null);
		}
	}
}
