/*
 * Builds order and story-purchase requests, one static method per server command, with no state
 * shared between calls. Callback methods fill an HttpRequestParams named after the command and
 * pass it to the inherited post with the caller's callback. The Sync methods instead join
 * SERVER_URL and the command into a URL, add the common parameters through addCommonParams
 * themselves, and return the response that HttpUtils parses.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDOrderResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

/**
 * 订单接口
 */
public class HDOrderApis extends GyBaseApis {

    /**
     * 原生支付宝支付
     *
     * @param money   付款金额
     * @param content 介绍
     */
    public static void createAliOrder(int type, String goodId, double money, String content, String orderInfo, HttpCallback<HDOrderResponse> callback) {

        // Only this order method sends orderinfo; the WeChat and QR code variants send type,
        // goodid, money and content alone.
        HttpRequestParams params = new HttpRequestParams("createOrderOne_v2");
        params.put("type", type);
        params.put("goodid", goodId);
        // Money is sent in Java's double text form, so 6 becomes 6.0 and 0.1 stays 0.1; the QR
        // code methods format it the same way.
        params.put("money", String.valueOf(money));
        params.put("content", content);
        params.put("orderinfo", orderInfo);
        post(params, callback);
    }

    /**
     * 原生微信支付
     *
     * @param money   付款金额
     * @param content 介绍
     */
    public static void createWxOrder(int type, String goodId, double money, String content, HttpCallback<HDOrderResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("createOrderTwo_v2.2");
        params.put("type", type);
        params.put("goodid", goodId);
        params.put("money", String.valueOf(money));
        params.put("content", content);
        post(params, callback);
    }

    /**
     * 创建通用二维码订单
     *
     * @param platform 1:支付宝 其他:微信
     * @param money    付款金额
     * @param content  介绍
     */
    public static void createQrcodeOrder(int platform, int type, String goodId, double money, String content, HttpCallback<HDOrderResponse> callback) {
        HttpRequestParams params;
        // A platform of 1 picks the One command; every other value, including 0 or negative
        // numbers, falls through to the Two command.
        if (platform == 1) {
            params = new HttpRequestParams("createQrcodeOrderOne_v2");
        } else {
            params = new HttpRequestParams("createQrcodeOrderTwo_v2");
        }
        params.put("type", type);
        params.put("goodid", goodId);
        params.put("money", String.valueOf(money));
        params.put("content", content);

        post(params, callback);
    }

    /**
     * Blocking counterpart of createQrcodeOrder with the same command choice and fields, but the
     * response is the return value, and type is turned into text by string concatenation because
     * the map holds only strings.
     */
    public static HDOrderResponse createQrcodeOrderSync(int platform, int type, String goodId, double money, String content) {
        String url;
        if (platform == 1) {
            url = SERVER_URL + "createQrcodeOrderOne_v2";
        } else {
            url = SERVER_URL + "createQrcodeOrderTwo_v2";
        }

        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("type", "" + type);
        map.put("goodid", goodId);
        map.put("money", String.valueOf(money));
        map.put("content", content);

        HDOrderResponse response = HttpUtils.getInstance().getData(url, map, HDOrderResponse.class, true);

        return response;
    }

    /**
     * 购买故事
     */
    public static void buyStory(long sceneId, int money, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("buySceneById_v2");
        params.put("sceneid", sceneId);
        // Unlike the order methods, money here is an int and is put as a number rather than as
        // formatted text.
        params.put("money", money);

        post(params, callback);
    }

    /**
     * 解锁故事
     */
    public static void unlockStory(long sceneId, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("setSceneUnlock_v2");
        params.put("sceneid", sceneId);

        post(params, callback);
    }

    /**
     * Blocking form of unlockStory that sends the same sceneid to setSceneUnlock_v2 and returns
     * the parsed GyBaseResponse.
     */
    public static GyBaseResponse unlockStorySync(long sceneId) {
        String url = SERVER_URL + "setSceneUnlock_v2";
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("sceneid", "" + sceneId);

        GyBaseResponse response = HttpUtils.getInstance().getData(url, map, GyBaseResponse.class, true);
        return response;
    }
}
