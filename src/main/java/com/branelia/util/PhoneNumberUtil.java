/*
 * Checks a trimmed string against an 11-digit pattern that starts with 1 followed by 3, 4, 5, 7 or
 * 8.
 */
package com.branelia.util;

public class PhoneNumberUtil {

    public static String phonePattern = "1[34578][0-9]{9}";  
      
    /**
     * 判断字符串是否是手机号码
     * @param mobiles
     * @return
     */
    public static boolean isPhoneNumber(String mobiles) {  
        return mobiles.toString().trim().matches(phonePattern); 
    }
}
