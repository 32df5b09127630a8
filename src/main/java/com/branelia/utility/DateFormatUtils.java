/*
 * Splits compact date-time strings such as yyyyMMddHHmmss by fixed character positions and joins
 * the parts for display, and converts durations between seconds or colon-separated text and
 * minutes or milliseconds. No parsing is involved, so each input must be at least as long as the
 * positions read, or substring throws StringIndexOutOfBoundsException.
 */
package com.branelia.utility;

import android.content.Context;

import com.branelia.R;

/**
 * 日期格式转换函数
 */
public class DateFormatUtils {

	/**
	 * 将yyyymmdd切分为yyyy、mm、dd
	 * @param myDate
	 * @return 返回String类型的数组
	 */
	public static String[] getYMD(String myDate) {
		String [] ymds = new String[3];
		
		String year = myDate.substring(0, 4);
		ymds[0] = year;
		
		String month = myDate.substring(4, 6);
		ymds[1] = month;
		
		// A string longer than 8 characters, such as yyyyMMddHHmm, gives the day from characters 6
		// and 7 only. Exactly 8 characters gives the last two, 7 gives a one-digit day and 6 gives
		// an empty day.
		if (myDate.length() > 8)  {
			String day = myDate.substring(6, 8);
			ymds[2] = day;
		} else {
			String day = myDate.substring(6);
			ymds[2] = day;
		}
		
		return ymds;
	}
	
	/**
	 * 将字符串形式的年、月、日转换为int
	 * @param ymdS
	 * @return 返回int类型的数字组
	 */
	public static int[] getIntegerYMD(String[] ymdS) {
		// Throws NumberFormatException if any part is not an integer; leading zeros are accepted,
		// so "03" becomes 3.
		int [] ymds = new int[ymdS.length];
		
		for (int i = 0; i < ymdS.length; i++) {
			int d = Integer.parseInt(ymdS[i]);
			ymds[i] = d;
		}
		
		return ymds;
	}
	
	/**
	 * 将yyyymmddHHMM切分为HHMM
	 * @param myDate
	 * @return
	 */
	public static String getHHMM(String myDate) {
		String hh = myDate.substring(8, 10);
		String mm = myDate.substring(10, 12);
		
		return hh + ":" + mm; 
	}
	
	/**
	 * 将yyyymmddHHMMss切分为HHMMss
	 * @param myDate
	 * @return
	 */
	public static String getHHMMSS(String myDate) {
		// Everything from index 12 onward is taken as the seconds, so extra trailing characters
		// end up in that field.
		String ss = myDate.substring(12);
		
		return getHHMM(myDate) + ":" + ss; 
	}
	
	/**
	 * 将yyyymmddHHMMss切分为yyyy年mm月dd日, HH:MM(应用在日期列表中)
	 * @param myDate
	 * @return
	 */
	public static String getYMDHHMM(Context context, String myDate) {
		String []ymds = getYMD(myDate);
		return ymds[0] + context.getString(R.string.year) 
				+ ymds[1] + context.getString(R.string.month)  
				+ ymds[2] + context.getString(R.string.pickerview_day) + " " + getHHMM(myDate);
	}
	
	/**
	 * 将yyyymmddHHMMss切分为yyyy年mm月dd日, HH:MM:ss(应用在日期列表中)
	 * @param myDate
	 * @return
	 */
	public static String getYMDHHMMSS(Context context, String myDate) {
		String []ymds = getYMD(myDate);
		return ymds[0] + context.getString(R.string.year) 
				+ ymds[1] + context.getString(R.string.month)  
				+ ymds[2] + context.getString(R.string.pickerview_day) + " " + getHHMMSS(myDate);
	}
	
	/**
	 * 获取时长
	 * @param duration ：秒
	 * @return
	 */
	public static String getDuration(int duration){
		// Seconds are padded and minutes are not: 125 gives "2:05" and 3725 gives "62:05".
		int minute = duration / 60;
		int second = duration % 60;
		if(second >= 10){
			return minute + ":" + second;
		}else{
			return minute + ":0" + second;
		}
	}
	
	/**
	 * 转换时间格式
	 * @param str
	 * @return
	 */
	 public static int switchTime(String str) {
	       // Each field is weighted by 60 to the power of its distance from the end and then
	       // turned into milliseconds: "1:02:03" gives (3600 + 120 + 3) * 1000 = 3723000. All math
	       // is int, so totals above Integer.MAX_VALUE ms, about 596 hours, wrap around.
	       String[]m=str.split(":");
	       int[] n=new int[m.length];
	       for(int i=0;i<m.length;i++){
	           n[i]=Integer.parseInt(m[i])*(int)Math.pow(60,m.length-i-1)*1000;
	       }
	       int resTime=0;
	       for(int item:n){
	           resTime+=item;
	       }
	       return resTime;
	    }
	
	 
}
