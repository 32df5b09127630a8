/*
 * Accepts a non-empty string made only of ASCII letters, apostrophes and hyphens, such as "don't".
 */
package com.branelia.utility;

import android.text.TextUtils;

public class WordUtils {
    public static boolean isWord(String str) {
        if (!TextUtils.isEmpty(str)) {
            String reg = "^[a-zA-Z'-]*";
            if (str.matches(reg)) {
                return true;
            }
        }
        return false;
    }
}
