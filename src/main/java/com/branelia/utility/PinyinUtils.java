/*
 * Joins the pinyin readings of each character and uppercases the result. Characters with no
 * reading are dropped, and characters with several readings add all of them. pinyin4j's default
 * output keeps tone digits, e.g. "ZHONG1". Null or empty input gives "".
 */
package com.branelia.utility;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {
	public static String getPinYin(String str) {
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(str)) {
			int stringlength = str.length();
			for (int i = 0; i < stringlength; i++) {
				char char1 = str.charAt(i);
				String[] ss = PinyinHelper.toHanyuPinyinStringArray(char1);
				if (ss != null) {
					for (String s : ss) {
						sb.append(s);
					}
				}
			}
		}
		String str2 = sb.toString();
		str2 = str2.toUpperCase();
		return str2;
	}
}
