package com.branelia.utility;

import com.branelia.BraneliaApp;

/**
 * 读取字符串资源的工具方法
 */
public class StringUtils {
    /**
     * Uses application resources, so callers need no Context, but BraneliaApp.getInstance() must
     * already be set.
     */
    public static String getString(int id) {
        return BraneliaApp.getInstance().getResources().getString(id);
    }
}
