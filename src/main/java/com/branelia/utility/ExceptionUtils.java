/*
 * Looks for an out-of-space IOException, detected by ENOSPC in its text, and posts a toast for it
 * to the app handler. The toast is shown only while GyActivityManager has a top activity; any
 * other exception does nothing.
 */
package com.branelia.utility;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

import java.io.IOException;

public class ExceptionUtils {

	public static void parseException(Exception exception) {
		if (exception != null) {
			if (exception instanceof IOException) {
				//判断手机内存不足的提示
				if (exception.toString().indexOf("ENOSPC") != -1) { 
					//No space left on device
					BraneliaApp.getHandler().post(new Runnable() {
							@Override
							public void run() {
								toastMsg(StringUtils.getString(R.string.app_str1028));
							}
						});
				}
			}
		}
	}
	
	private static void toastMsg(String msg){
		if(GyActivityManager.getInstance().getTopActivity() != null){
			ToastUtils.showToast(GyActivityManager.getInstance().getTopActivity(), msg);
		}
	}
}
