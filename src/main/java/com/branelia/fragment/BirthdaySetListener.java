/*
 * Handles a date picked in the settings fragment's birthday picker. It formats the date as a
 * compact yyyyMMdd string and shows it in the birthday view after DateUtils.compactToDate converts
 * it. It then writes the compact string to the user model's birthday field.
 */
package com.branelia.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branelia.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener{

    final HDSettingsUserFragment fragment;

    BirthdaySetListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // monthOfYear is zero-based like Calendar.MONTH, so it goes in unchanged; the time-of-day
        // fields keep the current time, which the yyyyMMdd pattern drops.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);
        String date = format.format(calendar.getTime());
        this.fragment.birthdayView.setText(DateUtils.compactToDate(date));
        // The model is written only when the picked value differs from the stored birthday; a null
        // stored birthday also counts as different.
        if(!date.equals(this.fragment.userModel.birthday)) {
            this.fragment.userModel.birthday = date;
        }
    }
}
