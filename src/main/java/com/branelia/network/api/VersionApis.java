/*
 * Asks the checkUpdate path for update information with no fields of its own and delivers a
 * VersionResponse through the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.VersionResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class VersionApis extends GyBaseApis {

    /**
     * 检查版本更新
     */
    public static void checkVersion(final HttpCallback<VersionResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("checkUpdate");
        post(p, callback);
    }
}
