/*
 * Fetches the grouped shop goods and the tutoring goods. Each uses a parameterless asynchronous
 * post with its own response type.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDGoodGroupsResponse;
import com.branelia.network.response.HDGoodResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class ShopApi extends BaseApi {

    //获取商品列表
    public static void getShopGroups(HttpCallback<HDGoodGroupsResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getShopgoods_v2");
        post(params, callback);
    }

    //获取家教商品列表
    public static void getTutorShopGoods(HttpCallback<HDGoodResponse> callback){
        // The tutoring goods come back as HDGoodResponse, not as the grouped type used above.
        HttpRequestParams params = new HttpRequestParams("getTutorShopgoods_v2");
        post(params, callback);
    }
}
