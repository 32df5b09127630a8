/*
 * Maps numeric call-failure codes to localized messages, with one generic message for any code
 * that has no entry. The table is filled once in the static initializer, so its strings are
 * resolved through ResourceUtil when the class is first initialized, not on each lookup.
 */
package com.branelia.ytx;

import com.branelia.R;
import com.branelia.util.ResourceUtil;

import java.util.HashMap;

public class CallFailReason {
	
	private static final HashMap<Integer, String> sReasonsMap = new HashMap<Integer, String>();
	
	static
	{
		sReasonsMap.put(175603, ResourceUtil.getString2(R.string.app_str1080));
		sReasonsMap.put(175404, ResourceUtil.getString2(R.string.app_str1081));
		sReasonsMap.put(175408, ResourceUtil.getString2(R.string.app_str1082));
		sReasonsMap.put(175409, ResourceUtil.getString2(R.string.app_str1083));
		sReasonsMap.put(175486, ResourceUtil.getString2(R.string.app_str1084));
		sReasonsMap.put(175488, ResourceUtil.getString2(R.string.app_str1085));
		sReasonsMap.put(175700, ResourceUtil.getString2(R.string.app_str1086));
		sReasonsMap.put(175702, ResourceUtil.getString2(R.string.app_str1087));
		sReasonsMap.put(175704, ResourceUtil.getString2(R.string.app_str1088));
		sReasonsMap.put(175705, ResourceUtil.getString2(R.string.app_str1089));
		sReasonsMap.put(175710, ResourceUtil.getString2(R.string.app_str1090));
	}
	
	
	/**
	 * A listed code such as 175404 returns its mapped text; an unlisted one such as 175000 falls
	 * back to the generic string.
	 */
	public static String getCallFailReason(int code)
	{
		if(sReasonsMap == null || sReasonsMap.get(code)==null)
		{
			return ResourceUtil.getString2(R.string.app_str1091);
		}
		return sReasonsMap.get(code);
	}
}
