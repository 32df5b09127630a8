/*
 * Formats the current time and converts between date-time strings, epoch milliseconds and display
 * text with SimpleDateFormat. Each call builds its own formatter, so calls from different threads
 * share no formatter. Parse failures are caught and printed: the methods that parse a string for
 * display return their input unchanged, getDateTime and getMsgTime return 0, and
 * formatVideoDurationTime returns what it had added before the failure. All formatters except the
 * one in formatTime(long) use the device's default time zone.
 */
package com.branelia.utility;

import com.branelia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 *
 * 类描述：时间日期转换工具类
 */
public class DateUtils {
	
	/**
	 * 
	 * 功能描述：得到当前系统时间(yyyy.MM.dd)
	 */
	public static String getTodayTime() {
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
		return sf.format(d);
	}
	
	/**
	 * 
	 * 功能描述：得到当前系统时间(yyyy-MM-dd HH:mm:ss)
	 */
	public static String getTodaySecondTime() {
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(d);
	}
	
	/**
	 * 
	 * 功能描述：得到当前系统时间(yyyy-MM-dd)
	 */
	public static String getTodayTimeStr() {
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(d);
	}
	
	/**
	 * 
	 * 功能描述：得到当前系统时间
	 */
	public static String getTodayTimeStr(String format) {
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(d);
	}

	/**
	 * 
	 * 功能描述：得到转换后的时间
	 */
	public static long getDateTime(String str) {
		// The pattern comes from a string resource and can therefore differ per locale; input that
		// does not match it gives 0.
		SimpleDateFormat sf = new SimpleDateFormat(StringUtils.getString(R.string.app_str1026));
		Date date;
		long resultTime = 0;
		try {
			date = sf.parse(str);

			resultTime = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultTime;
	}

	/**
	 * 
	 * 功能描述：得到消息的格式化时间
	 */
	public static long getMsgTime(String str) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		long resultTime = 0;
		try {
			date = sf.parse(str);

			resultTime = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultTime;
	}

	/**
	 * 
	 * 功能描述：格式化时间
	 */
	public static String formatTime(String str) {
		// Turns yyyyMMddHHmmss into yyyy-MM-dd HH:mm:ss. SimpleDateFormat is lenient by default,
		// so out-of-range fields roll over instead of failing: month 13 becomes January of the
		// next year.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sf.parse(str);
			SimpleDateFormat formatSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			str = formatSf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}
	
	public static String formatTime(long time) {
		String str = "";
		try {
			Date date = new Date();
			date.setTime(time);
			// Hours are dropped: 3725000 ms (62 min 5 s) gives "02:05". The Date is formatted in
			// UTC so the zone offset does not shift the duration.
			SimpleDateFormat formatSf = new SimpleDateFormat("mm:ss");
			formatSf.setTimeZone(TimeZone.getTimeZone("UTC"));
			str = formatSf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}

	public static String formatTimeChinese(String str) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sf.parse(str);
			// The output pattern comes from a string resource.
			SimpleDateFormat formatSf = new SimpleDateFormat(StringUtils.getString(R.string.app_str1027));
			str = formatSf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}
	
	public static String formatBirthday(String str) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sf.parse(str);
			SimpleDateFormat formatSf = new SimpleDateFormat("yyyy-MM-dd");
			str = formatSf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}
	
	/**
	 * Like formatTime(String), but the caller supplies the output pattern; an invalid pattern
	 * throws IllegalArgumentException inside the try, so the input is returned.
	 */
	public static String formatTime(String str, String formatStr) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sf.parse(str);
			SimpleDateFormat formatSf = new SimpleDateFormat(formatStr);
			str = formatSf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}
	
	/**
	 * 
	 * 功能描述：格式化消息时间
	 */
	public static String formatMessageTime(String str) {
		// The age of the message selects the output: under 24 hours gives HH:mm, under 30 days
		// gives MM-dd HH:mm, and anything older gives the full date and time. A time in the future
		// has a negative difference and also shows as HH:mm. The 30L keeps the product a long,
		// because 30 * 86400000 does not fit in an int.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sf.parse(str);
			Date curDate = new Date();
			long betweenTime = curDate.getTime() - date.getTime();
			if (betweenTime < 24 * 60 * 60 * 1000) {
				SimpleDateFormat formatSf = new SimpleDateFormat("HH:mm");
				str = formatSf.format(date);
			} else if (betweenTime < 30L * 24 * 60 * 60 * 1000) {
				SimpleDateFormat formatSf = new SimpleDateFormat("MM-dd HH:mm");
				str = formatSf.format(date);
			} else {
				SimpleDateFormat formatSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				str = formatSf.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}

	/**
	 * Reads a timecode from right to left: the last field is frames, capped at fps and scaled by
	 * 1000 / fps; the field before it is seconds; every earlier field counts as minutes. With fps
	 * 25, "01:02:10" gives 400 + 2000 + 60000 = 62400 ms. An fps of 0 throws ArithmeticException
	 * on the first field, which is caught and leaves 0.
	 */
	public static int formatVideoDurationTime(String str, int fps) {
		int duration = 0;
		try {
			String [] times = str.replace(" ", "").split(":");
			int len = times.length;
			for (int i = len - 1; i >= 0; i--) {
				int num = Integer.valueOf(times[i]);
				if (i == len - 1) {
					if (num > fps) {
						num = fps;
					}
					duration = duration + num * 1000 / fps;
				} else if (i == len - 2) {
					duration = duration + num * 1000;
				} else {
					duration = duration + num * 60 * 1000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return duration;
	}
}
