/*
 * Creates goods orders asynchronously and handles scene purchases. setSceneUnlock instead builds
 * its own URL from baseUrl plus auth params and returns the parsed response directly. Callers of
 * that method get the result as a return value rather than through a callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDOrderResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderApi extends BaseApi {

    //创建订单 version1
    public static void createOrderOne(int type, int goodtype, String goodid, double price, String invitecode, String orderinfo,
                                      String province, String city, String district, String addressId,
                                       HttpCallback<HDOrderResponse> callback){
        HttpRequestParams params = new HttpRequestParams("createOrderOne_v2");
        params.put("ordertype", type);
        params.put("type", goodtype);
        params.put("goodid", goodid);
        // String.valueOf formats the price as a double string. For example, 9.9 gives "9.9" and 10
        // gives "10.0".
        params.put("money", String.valueOf(price));
        params.put("content", invitecode);
        params.put("orderinfo", orderinfo);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        // addressId is sent under the key bookid.
        params.put("bookid", addressId);

        post(params, callback);
    }

    //创建订单 version2
    public static void createOrderTwo(int type, int goodtype, String goodid, double price, String invitecode,
                                      String province, String city, String district, String addressId,
                                      HttpCallback<HDOrderResponse> callback){
        // This version uses the v2.2 command and, unlike createOrderOne, sends no orderinfo.
        HttpRequestParams params = new HttpRequestParams("createOrderTwo_v2.2");
        params.put("type", goodtype);
        params.put("ordertype", type);
        params.put("goodid", goodid);
        params.put("money", String.valueOf(price));
        params.put("content", invitecode);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("bookid", addressId);

        post(params, callback);
    }

    //设置剧情解锁
    public static GyBaseResponse setSceneUnlock(long sceneId){
        // The request is built by hand: the command is appended to baseUrl, and auth params are
        // added to a plain string map before the scene id.
        String url = baseUrl + "setSceneUnlock_v2";
        HashMap<String, String> params = new HashMap<>();
        addAuthParams(params);
        params.put("sceneid", sceneId + "");
        // HttpUtils.getData returns the parsed GyBaseResponse to the caller instead of invoking a
        // callback.
        return HttpUtils.getInstance().getData(url, params, GyBaseResponse.class, true);
    }

    //积分兑换剧情
    public static void buySceneById(long sceneid, int jiaobi, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("buySceneById_v2");
        params.put("sceneid", sceneid);
        // The jiaobi amount is sent under the key money.
        params.put("money", jiaobi);
        post(params, callback);
    }
}
