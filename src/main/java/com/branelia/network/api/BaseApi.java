/*
 * Shared plumbing for every API class here. It joins the server base URL with a command, then
 * signs and posts HttpRequestParams through HttpProxy with optional cache settings. It also fills
 * the device, version and user fields used by the blocking HashMap requests, and reads back cached
 * JSON by key.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.GyJsonHttpResponseHandler;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpProxy;
import com.cyrerex.lib.http.HttpRequestParams;

import java.util.HashMap;

public class BaseApi {
    /**
     * Public and mutable; each URL built in these classes is this value followed directly by the
     * command, with no separator added.
     */
    public static String baseUrl = AppConfig.SERVER_URL;

    protected static GyJsonHttpResponseHandler.GyRequestParams createCacheParams(String preKey, boolean cache) {
        GyJsonHttpResponseHandler.GyRequestParams cacheParam = new GyJsonHttpResponseHandler.GyRequestParams();
        cacheParam.cache = cache;
        // Cache names get a "stu_" prefix, so preKey "getMoerList_v2" is stored as
        // "stu_getMoerList_v2".
        cacheParam.cacheName = "stu_" + preKey;
        return cacheParam;
    }

    private static String buildUrl(HttpRequestParams params) {
        return baseUrl + params.getCommand();
    }

    protected static void post(HttpRequestParams param, HttpCallback httpCallback) {
        postWithCache(param, httpCallback, null);
    }

    protected static void postWithCache(HttpRequestParams param, HttpCallback httpCallback, GyJsonHttpResponseHandler.GyRequestParams cacheParams) {
        // Signing happens after callers have put all their fields and just before the post, on
        // every path through post and postWithCache.
        param.doAuthSigh();
        HttpProxy.post(buildUrl(param), param, httpCallback, cacheParams);
    }

    protected static void addCommonParams(HashMap<String, String> commonParams, boolean needAuth) {
        if (commonParams != null) {
            HDUserModel user = AppParams.getInstance().getCurrentUser();
            // userid and token are added only when auth is asked for and a user is logged in; the
            // device and version fields below are always added.
            if (needAuth && user != null) {
                commonParams.put("userid", String.valueOf(user.userId));
                commonParams.put("token", user.token);
            }
            commonParams.put("deviceid", AppEnvironment.DEVICEID);
            commonParams.put("version_name", AppEnvironment.VERSION_NAME);
            commonParams.put("version_code", AppEnvironment.VERSION_CODE + "");
            commonParams.put("channelid", AppEnvironment.CHANNEL);
            commonParams.put("terminaltype", "2");
            // clientid is omitted when the video call account is null or empty.
            if (!TextUtils.isEmpty(AppParams.getInstance().getVideoCallAccount())) {
                commonParams.put("clientid", AppParams.getInstance().getVideoCallAccount());
            }
        }
    }

    protected static void addAuthParams(HashMap<String, String> params) {
        addCommonParams(params, true);
    }

    public static <T extends GyBaseResponse> T parseCachedJson(String cacheKey, Class<T> clazz) {
        String jsonstr = loadCachedJson(cacheKey);
        // Returns null when nothing is cached. The key is prefixed the same way as in
        // createCacheParams, so callers pass the bare key they used when posting.
        return !TextUtils.isEmpty(jsonstr) ? GsonHelper.getGson().fromJson(jsonstr, clazz) : null;
    }

    public static String loadCachedJson(String cacheKey) {
        return GyJsonHttpResponseHandler.loadJson(createCacheParams(cacheKey, true));
    }

}
