/*
 * Builds and sends the app's HTTP requests for the API subclasses. The async path appends the
 * HttpRequestParams command to SERVER_URL, calls doAuthSigh on the params, then hands them to
 * HttpProxy with an optional GyRequestParams carrying a cache flag and a name prefixed "stu_". The
 * subclasses' Sync methods instead fill a HashMap through addCommonParams and send it with
 * HttpUtils. getCache rebuilds the same "stu_" name to read a stored JSON response, so it must be
 * given the exact name the request used.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.AppConst;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.GyJsonHttpResponseHandler;
import com.cyrerex.lib.http.GyJsonHttpResponseHandler.GyRequestParams;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpProxy;
import com.cyrerex.lib.http.HttpRequestParams;

import java.util.HashMap;

/**
 * 接口管理
 */
public class GyBaseApis {

    /**
     * HTTP服务器地址
     */
    public static String SERVER_URL = AppConst.SERVER_URL;

    /**
     * 发起GET请求
     *
     * @param params          参数
     * @param responseHandler 结果回调
     */
    protected static void get(HttpRequestParams params, HttpCallback responseHandler) {

        get(params, responseHandler, null);
    }

    /**
     * 发起GET请求
     *
     * @param params          参数
     * @param responseHandler 结果回调
     */
    protected static void get(HttpRequestParams params, HttpCallback responseHandler, GyRequestParams requestParams) {


        // 签名
        params.doAuthSigh();
        // 数据访问
        HttpProxy.get(getAbsoluteUrl(params), params, responseHandler,requestParams);

    }

    /**
     * 发起POST请求
     *
     * @param params          参数
     * @param responseHandler 结果回调
     */
    protected static void post(HttpRequestParams params, HttpCallback responseHandler) {

        post(params,responseHandler,null);

    }


    /**
     * 发起POST请求
     *
     * @param params          参数
     * @param responseHandler 结果回调
     */
    protected static void post(HttpRequestParams params, HttpCallback responseHandler,GyRequestParams requestParams) {

        // doAuthSigh runs before HttpProxy.post, so any change it makes to params is part of the
        // sent request.
        params.doAuthSigh();
        HttpProxy.post(getAbsoluteUrl(params), params, responseHandler,requestParams);

    }

    /**
     * 生成服务器请求全路径
     *
     * @param params
     * @return
     */
    private static String getAbsoluteUrl(HttpRequestParams params) {
        // No separator is inserted, e.g. SERVER_URL followed directly by "getNoticeList_v2".
        String absPathUrl = SERVER_URL + params.getCommand();

        return absPathUrl;
    }



    /**
     * 添加公共参数
     *
     * @param params
     */
    protected static void addCommonParams(HashMap<String, String> params) {
        addCommonParams(params, true);
    }

    /**
     * A null map is left alone; userid and token are added only when hasUserInfo is true and a
     * current user exists, and clientid only for a non-empty video call account.
     */
    protected static void addCommonParams(HashMap<String, String> params, boolean hasUserInfo) {
        if (params != null) {
            HDUserModel user = AppParams.getInstance().getCurrentUser();
            if (hasUserInfo && user != null) {
                params.put("userid", String.valueOf(user.userId));
                params.put("token", user.token);
            }
            params.put("deviceid", AppEnvironment.DEVICEID);
            params.put("version_name", AppEnvironment.VERSION_NAME);
            params.put("version_code", "" + AppEnvironment.VERSION_CODE);
            params.put("channelid", AppEnvironment.CHANNEL);
            params.put("terminaltype", "2");
            if(!TextUtils.isEmpty(AppParams.getInstance().getVideoCallAccount()))
                params.put("clientid", AppParams.getInstance().getVideoCallAccount());

        }
    }

    /**
     * Returns null when no JSON is stored (null or empty); otherwise Gson parses the text as
     * tClass.
     */
    public static <T extends GyBaseResponse> T getCache(String command,Class<T> tClass){
        String json = getCache(command);
        T tT = null;
        if(!TextUtils.isEmpty(json)){
            tT = GsonHelper.getGson().fromJson(json,tClass);
        }

        return tT;
    }

    /**
     * For example "location" gives the name "stu_location", which is the name
     * getBuybookAddressList gives its requests.
     */
    public static  String getCache(String command){
        GyRequestParams params = createRequestParams(command,true);
        return GyJsonHttpResponseHandler.loadJson(params);
    }


    protected static GyRequestParams createRequestParams(String apiName,boolean cache){

        GyRequestParams params = new GyRequestParams();
        params.cache = cache;
        params.cacheName =  "stu_"+apiName;
        return params;
    }
}
