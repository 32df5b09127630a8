/*
 * Masks a phone number for display and underlines the whole text of a TextView.
 */
package com.branelia.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class TextStyleUtil {
    public static String maskPhone(String phoneNumber) {
        // Keeps the first three characters and everything from the eighth on, so an 11-digit
        // number shows 3 digits, four stars and the last 4; a string shorter than 7 characters
        // throws.
        return phoneNumber.substring(0, 3)+"****"+phoneNumber.substring(7);
    }
    
    public static void underlineText(TextView textView) {
        // Building the span from toString drops any spans the text already had.
        SpannableString text = new SpannableString(textView.getText()
                .toString());
        text.setSpan(new UnderlineSpan(), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
