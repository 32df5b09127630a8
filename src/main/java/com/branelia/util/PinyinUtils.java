/*
 * Converts a string to upper-case Hanyu Pinyin through pinyin4j, one character at a time.
 */
package com.branelia.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {

    public static String toPinyin(String chineseWord) {
        StringBuffer pingyinStrB = new StringBuffer();
        if (!TextUtils.isEmpty(chineseWord)) {
            int len = chineseWord.length();
            for (int i = 0; i < len; i++) {
                char chineseChar = chineseWord.charAt(i);
                String[] strArray;
                // Every reading the library returns is appended, so a character with two readings
                // adds both; a null array drops the character. Null or empty input returns an
                // empty string.
                strArray = PinyinHelper.toHanyuPinyinStringArray(chineseChar);
                if (strArray != null) {
                    for (String s : strArray) {
                        pingyinStrB.append(s);
                    }
                }
            }
        }
        String pinyinResult = pingyinStrB.toString().toUpperCase();
        return pinyinResult;
    }

}
