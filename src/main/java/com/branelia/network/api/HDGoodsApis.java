/*
 * Requests the shop's goods, either grouped (getShopgoods_v2, parsed as HDGoodGroupsResponse) or
 * the tutor list (getTutorShopgoods_v2, parsed as HDGoodResponse), each with no fields besides the
 * command.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDGoodGroupsResponse;
import com.branelia.network.response.HDGoodResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 商品相关接口
 *
 */
public class HDGoodsApis extends GyBaseApis {

    /**
     * 获取商品列表
     *
     * @param callback  回调
     */
    public static void getGoodList(HttpCallback<HDGoodGroupsResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("getShopgoods_v2");
        post(params, callback);
    }

    /**
     * 获取商品列表( 讲师版)
     *
     * @param callback  回调
     */
    public static  void getTutorGoodList(HttpCallback<HDGoodResponse> callback) {

        // Sent without cache settings, like getGoodList.
        HttpRequestParams params = new HttpRequestParams("getTutorShopgoods_v2");
        post(params, callback);
    }
}
