/*
 * Helpers that underline a TextView's text and mask part of a phone number.
 */
package com.branelia.utility;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class TextSpanUtils {
    //添加下划线
    public static void addUndleLine(TextView textview) {
        // toString drops any spans already on the text before the whole string is underlined.
        String text = textview.getText().toString();
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textview.setText(content);
    }

    //隐藏手机号码的中间4位数字,以****替换
    public static String hidePhoneKeyNumber(String mobile) {
        // Keeps the first 3 characters and those from index 7 on: "12345678901" becomes
        // "123****8901"; input shorter than 7 characters throws.
        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(7);
        return prefix + "****" + suffix;
    }
}
