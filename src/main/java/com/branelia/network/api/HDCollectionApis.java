/*
 * Fetches one page of the user's collection list, with userid and token supplied by the caller.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDCollectionResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 我的收藏
 *
 */
public class HDCollectionApis extends GyBaseApis {

    public static void getCollection(long userid, String token, int nowpage, int onepagecount,HttpCallback<HDCollectionResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getCollectionList_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // The cache flag is true only for page 1, and every page uses the cache name
        // "stu_getCollectionList_v2".
        post(params, callback, createRequestParams(params.getCommand(), nowpage == 1));
    }
}
