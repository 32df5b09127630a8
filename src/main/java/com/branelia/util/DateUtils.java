/*
 * Static helpers that convert between date/time strings, millisecond values and display formats
 * with SimpleDateFormat, building a new formatter on each call. Failures are printed and answered
 * with a fallback: 0 from the millisecond parsers, an empty string from formatElapsedMillis, and
 * the unchanged input text from the reformatters.
 */
package com.branelia.util;

import com.branelia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	/*
	 * Parse time string (minutes:seconds:fraction, fraction counted in 1/p second) to
	 * 	milliseconds
	 * */
	public static int parseDurationMillis( String timeStr, int p )
	{
		int ret = 0;
		try
		{
			// Spaces are stripped, then fields are read from the right: the last is a fraction in
			// 1/p second capped at p, the next is seconds, and every earlier field is added as
			// minutes. Example with p=10: "1:02:5" gives 500 + 2000 + 60000 = 62500.
			String[] items = timeStr.replace( " ", "" ).split(":");
			int len = items.length;
			for (int i = len - 1; i >= 0; i--) {
				int v = Integer.valueOf(items[i]);
				
				if ( i == len - 1 )
				{
					if ( v > p )
						v = p;
					ret += v * 1000 / p;
				}
				else if ( i == len - 2 )
				{
					ret += v * 1000;
				}
				else
				{
					ret += v * 60 * 1000;
				}
			}
		}
		catch (Exception e)
		{
			// A bad field stops the loop but keeps what was already summed to its right, so
			// "x:02:5" with p=10 returns 2500; a p of 0 throws on the first field and returns 0.
			e.printStackTrace();
		}
		
		return ret;
	}

	/*
	 * Parse date string To Long
	 *	Millisecond
	 */
	public static long parseDateMillis( String dateStr )
	{
		long ret = 0;
		
		// The pattern comes from a string resource; the text is interpreted in the device default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(ResourceUtil.getString2(R.string.app_str1026));
		try {
			Date d = sdf.parse( dateStr );
			ret = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*
	 * 返回当前时间字符串，Format：yyyy.MM.dd
	 */
	public static String currentDate()
	{
		Date nowtime = new Date();
		SimpleDateFormat timeformat = new SimpleDateFormat("yyyy.MM.dd");
		String time = timeformat.format(nowtime);

		return time;
	}

	
	/*
	 * 返回字符串时间格式，Format：mm:ss
	 */
	public static String formatElapsedMillis(long milliseconds) {
		String ret = "";
		
		try {
			Date d = new Date();
			d.setTime(milliseconds);
			// Hours are dropped, so 3725000 ms shows "02:05". The Date is formatted in UTC so
			// the zone offset does not shift the duration.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			ret = simpleDateFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/*
	 * 返回指定时间格式
	 */
	public static String reformatDate(String text, String format) 
	{
		//input format
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat parseFormat = new SimpleDateFormat(pattern);
		
		try {
			// Input must match yyyyMMddHHmmss; if parsing or the given output format fails, the
			// original text is returned unchanged.
			Date d = parseFormat.parse( text );
			parseFormat = new SimpleDateFormat( format );
			text = parseFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return text;
	}
	
	public static long parseDateTimeMillis( String dateStr )
	{
		long ret = 0;
		
		// Parsed in the device default time zone; returns 0 when the text does not match the
		// pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			Date d = sdf.parse( dateStr );
			ret = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/*
	 * 返回当前时间字符串，Format：yyyy-MM-dd HH:mm:ss
	 */
	public static String currentDateTime()
	{
		Date nowtime = new Date();
		SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = timeformat.format(nowtime);

		return time;
	}
	
	public static String toDateTime(String text) 
	{
		//input format
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat parseFormat = new SimpleDateFormat(pattern);
		
		try {
			// Same input rule as reformatDate, with the output pattern fixed to yyyy-MM-dd
			// HH:mm:ss.
			Date d = parseFormat.parse( text );
			parseFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
			text = parseFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return text;
	}
	

	public static String toDate(String text) 
	{
		//input format
		String pattern = "yyyyMMddHHmmss";
		SimpleDateFormat parseFormat = new SimpleDateFormat(pattern);
		
		try {
			// Keeps only the date part of a yyyyMMddHHmmss string; on failure the input comes back
			// as is.
			Date d = parseFormat.parse( text );
			parseFormat = new SimpleDateFormat( "yyyy-MM-dd" );
			text = parseFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return text;
	}

	public static String compactToDate(String text)
	{
		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyyMMdd");

		try {
			// Accepts an eight-digit yyyyMMdd string and inserts dashes; unparseable text is
			// returned as is.
			Date d = parseFormat.parse( text );
			parseFormat = new SimpleDateFormat( "yyyy-MM-dd" );
			text = parseFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}
	
}
