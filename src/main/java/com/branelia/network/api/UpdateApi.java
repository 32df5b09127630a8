/*
 * Asks the server for version information through one signed asynchronous post whose result is
 * parsed as VersionResponse.
 */
package com.branelia.network.api;

import com.branelia.network.response.VersionResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class UpdateApi extends BaseApi {
    public static void checkUpdate(HttpCallback<VersionResponse> callback) {
        final String cmd = "checkUpdate";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, callback);
    }
}
