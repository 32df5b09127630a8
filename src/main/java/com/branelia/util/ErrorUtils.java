/*
 * Reacts to storage exceptions: an IOException whose text contains ENOSPC posts a DiskFullToast to
 * the app handler, which calls showToast; toasts only appear while some activity is resumed.
 */
package com.branelia.util;

import com.branelia.BraneliaApp;
import com.cyrerex.lib.utils.ToastUtils;

import java.io.IOException;

public class ErrorUtils {

	public static void handleStorageError(Exception e)
	{
		if(e != null && e instanceof IOException)
		{
			String str = e.toString();
			if(str.indexOf("ENOSPC") != -1)
			{
				BraneliaApp.getHandler().post(new DiskFullToast());
				return;
			}
			return;
		}
	}
	
	static void showToast(String text)
	{
		if (ActivityStackManager.getInstance().getResumedActivity() != null) {
			ToastUtils.showToast(ActivityStackManager.getInstance().getResumedActivity(),
					text);
		}
	}
}
