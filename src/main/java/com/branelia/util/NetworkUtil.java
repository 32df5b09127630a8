/*
 * Reports whether the active network is available. A null context counts as online. When no
 * network is active, getActiveNetworkInfo returns null, and the resulting exception is caught, so
 * the result is false; any other exception also gives false.
 */
package com.branelia.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {
    /**
     * 网络是否可用；context为空时返回true
     * @param activity
     * @return
     */
    public static boolean isNetworkAvailable(Context activity) {
        try {
            if (activity == null) {
                return true;
            }
            final ConnectivityManager manager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
