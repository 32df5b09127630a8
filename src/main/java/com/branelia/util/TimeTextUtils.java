/*
 * Formats second counts as clock text and splits compact yyyyMMddHHmmss-style strings into parts
 * by fixed character positions.
 */
package com.branelia.util;

import android.content.Context;

import com.branelia.R;

/**
 *  时间string格式化
 */

public class TimeTextUtils {
    /**
     * Minutes are not capped at 60, so 125 gives "2:05" and 3725 gives "62:05".
     */
    public static String formatDuration(int second){//30--->0:30
        int minute = second / 60;
        int remainSecond = second % 60;
        String time = minute+":"+(remainSecond >= 10 ? remainSecond : "0" + remainSecond);
        return time;
    }

    public static String formatHoursMinutesSeconds(int second){//30--->00:00:30
        String time;
        int minutes = second/60;
        if(minutes < 60){
            // Under an hour the hour field is fixed at "00"; otherwise hours and minutes are each
            // padded to two digits.
            time = "00"+":"+ (minutes<10 ? "0"+minutes : minutes );
        }else{
            int hours = minutes/60;
            String hoursStr = (hours<10 ? "0"+hours+":" : hours+":");
            String minStr = (minutes%60<10 ? hoursStr+"0"+minutes%60 : hoursStr+minutes%60);
            time = minStr;
        }
        int seconds = second%60;
        // Example: 3725 gives 62 minutes, so 1 hour and 2 minutes, "01:02", then 5 seconds
        // appended as ":05" for "01:02:05".
        String secondsStr = (seconds<10 ? time+":0"+seconds : time+":"+ seconds);
        return secondsStr;
    }

    public static String formatDateWithTime(Context context,String dateStr){
        // The input must be at least 12 characters in yyyyMMddHHmm order; year, month and day get
        // suffixes from string resources.
        String[] date = splitDate(dateStr);
        String yearStr = date[0]+context.getString(R.string.year);
        String monthStr = date[1]+context.getString(R.string.month);
        String dayStr = date[2]+context.getString(R.string.pickerview_day);
        String dateTime = formatDateTimeText(dateStr);
        return yearStr+monthStr+dayStr+" "+dateTime;
    }

    public static String formatDateTimeText(String dateStr) {
        // Everything from index 12 onward is taken as the seconds text.
        String second = dateStr.substring(12);
        return formatTimeOfDay(dateStr)+":"+second;
    }

    public static String formatTimeOfDay(String dateTime) {
        return dateTime.substring(8, 10) + ":" + dateTime.substring(10, 12);
    }


    public static String[] splitDate(String date) {
        String[] ret = new String[3];
        ret[0] = date.substring(0, 4);
        ret[1] = date.substring(4, 6);
        // Strings of up to eight characters take the day as the remainder from index 6; longer
        // strings take exactly the characters at 6 and 7.
        if (date.length() > 8) {
            ret[2] = date.substring(6, 8);
        } else {
            ret[2] = date.substring(6);
        }
        return ret;
    }

    public static int[] toIntArray(String[] array) {
        int[] ret = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            // Non-numeric parts throw NumberFormatException to the caller.
            ret[i] = Integer.parseInt(array[i]);
        }
        return ret;
    }
}
