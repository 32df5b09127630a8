/*
 * Reads leaderboards one page at a time through the cache. The cache key includes each filter, so
 * different boards never share a cached page.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDRankResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class RankApi extends BaseApi {

    //获取排行榜
    public static void getRankList(int userType, int type, int nowpage, int onepagecount, HttpCallback<HDRankResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getRankList_v2");
        // The userType argument is sent under the key range.
        params.put("range", userType);
        params.put("type", type);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // The key joins the command, userType and type. For example, userType 1 and type 2 give
        // getRankList_v2_1_2, and the flag is true only for page 1.
        postWithCache(params, callback, createCacheParams(params.getCommand() + "_" + userType + "_" + type, nowpage == 1));
    }

    //获取排行榜(新版)
    public static void getWeekRankList(int type, int nowpage, int onepagecount, HttpCallback<HDRankResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getWeekRankList_v2");
        params.put("type", type);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // The weekly board takes no range, so its key only appends type. For example, type 3 gives
        // getWeekRankList_v2_3.
        postWithCache(params, callback, createCacheParams(params.getCommand() + "_" + type, nowpage == 1));
    }
}
