/*
 * Tests a trimmed string against an 11-digit pattern that begins with 1.
 */
package com.branelia.utility;

/**
 *
 * 类描述：检测手机号码工具类
 */
public class CheckPhoneUtils {
	public static   String telephone = "1[34578][0-9]{9}";

	public static boolean isMobileNO(String mobiles){
        return mobiles.toString().trim().matches(telephone);
	}

}
