/*
 * Tests whether a word has only ASCII letters, apostrophes and hyphens; null or empty gives false.
 */
package com.branelia.util;

import android.text.TextUtils;

public class EnglishWordChecker {
    public static boolean isEnglishWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        String regex = "^[a-zA-Z\'-]*";
        boolean matched = word.matches(regex);
        return matched;
    }
}
