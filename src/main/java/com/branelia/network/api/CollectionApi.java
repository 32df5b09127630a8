/*
 * Fetches one page of a user's collection list through a cached post, so the callback may be
 * served from the cache as well as from the network.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDCollectionResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 收藏相关接口
 */
public class CollectionApi extends BaseApi {
    //获取收藏列表
    public static void getCollectionList(long userid, String wordtables, int nowpage, int onepagecount, HttpCallback<HDCollectionResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getCollectionList_v2");
        params.put("userid", userid);
        // The wordtables argument travels under the key token, not under its own name.
        params.put("token", wordtables);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // The cache key is the command name, and the flag is true only when nowpage is 1. For
        // example, page 1 passes true and page 2 passes false.
        postWithCache(params, callback, createCacheParams(params.getCommand(), nowpage == 1));
    }
}
