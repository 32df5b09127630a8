package com.branelia.util;

import com.branelia.BraneliaApp;

public class ResourceUtil {
    /**
     * Reads through the application instance, so no Activity is needed.
     */
    public static String getString2(int resId) {
        return BraneliaApp.getInstance().getResources().getString(resId);
    }

    /**
     * The name some callers use for getString2.
     */
    public static String getString(int resId) {
        return getString2(resId);
    }
}
