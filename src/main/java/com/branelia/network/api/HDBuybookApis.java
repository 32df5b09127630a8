/*
 * Drives the book-purchase flow: pickup locations, books for a location, delivery addresses, order
 * creation and the user's order list. Most calls POST an HttpRequestParams through the shared
 * path, and only the pickup location list also gives a cache name so it can be read back with
 * getCache. QR-code orders go another way: the URL is built by hand, the fields are stringified
 * into a HashMap with the common user and device parameters, and HttpUtils hands the parsed
 * response straight back to the caller.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDAddressDataResponse;
import com.branelia.network.response.HDBuybookOrderResponse;
import com.branelia.network.response.HDBuybookResponse;
import com.branelia.network.response.HDLocationResponse;
import com.branelia.network.response.HDMyOrderResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class HDBuybookApis extends GyBaseApis {

    /**
     * 获取可取书地点
     *
     * @param callback 回调
     */
    public static void getBuybookAddressList(HttpCallback<HDLocationResponse> callback) {

        // The command carries a path and version suffix and is appended to SERVER_URL unchanged.
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peLocation/peLocationList_v2.2");
        // The cache name becomes "stu_location", so getCache("location", HDLocationResponse.class)
        // returns the stored list, or null when none is stored.
        post(params, callback, createRequestParams("location",true));
    }

    /**
     * 获取书列表
     *
     * @param callback 回调
     */
    public static void getBuybookList(long addressId, HttpCallback<HDBuybookResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBook/peBookList_v2.2");
        // The chosen pickup location's id is sent as "sortid".
        params.put("sortid", addressId);
        post(params, callback);
    }
    /**
     * 获取收件地址列表
     *
     * @param callback 回调
     */
    public static void getBookAdressList(HttpCallback<HDAddressDataResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookAddress/peBookAddressList_v2.2");
        post(params, callback);
    }
    /**
     * 修改收件地址
     *
     * @param addressid
     * @param callback 回调
     */
    public static void modifyBookAdress(String addressid,String name, String remaarks,String province,String city,String area,String address,String phone,int isdefault,HttpCallback<GyBaseResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookAddress/editPeBookAddress_v2.2");
        params.put("addressid", addressid);
        params.put("name", name);
        // The parameter remaarks is sent under the key "remarks".
        params.put("remarks", remaarks);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("phone", phone);
        params.put("isdefault", isdefault);
        post(params, callback);
    }



    /**
     * 创建订单
     *
     * @param sortid      位置id
     * @param addressid   地址id
     * @param money       金额
     * @param use_guabi   是否使用绿豆币
     * @param content     订单内容
     * @param orderinfo   账单详情
     * @param callback    回调
     */
    public static void createOrderByAliPay(long sortid, String addressid
            , double money, int use_guabi, String content, String orderinfo
            , HttpCallback<HDBuybookOrderResponse> callback) {

        // money and the useGuabi flag are sent as given; only this variant carries orderinfo,
        // while createOrderByWeixi sends the same fields without it.
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookOrder/createBookOrderOne_v2.2");
        params.put("sortid", sortid);
        params.put("addressid", addressid);
        params.put("money", money);
        params.put("useGuabi", use_guabi);
        params.put("content", content);
        params.put("orderinfo", orderinfo);
        post(params, callback);
    }

    /**
     * 创建微信订单
     *
     * @param sortid      位置id
     * @param addressid   地址id
     * @param money       金额
     * @param use_guabi   是否使用绿豆币
     * @param content     订单内容
     */
    public static void createOrderByWeixi(long sortid, String addressid
            , double money, int use_guabi, String content
            , HttpCallback<HDBuybookOrderResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookOrder/createBookOrderTwo_v2.2");
        params.put("sortid", sortid);
        params.put("addressid", addressid);
        params.put("money", money);
        params.put("useGuabi", use_guabi);
        params.put("content", content);
        post(params, callback);
    }



    /**
     * 创建微信、支付宝二维码订单 ，同步
     *
     * @param sortid      位置id
     * @param addressid   地址id
     * @param money       金额
     * @param use_guabi   是否使用绿豆币
     * @param content     订单内容
     */
    public static HDBuybookOrderResponse createQrcodeOrdeSync(int payType,long sortid, String addressid
            , double money, int use_guabi, String content ) {

        String url = "";
        // Only payType 1 selects the "One" order command; every other value, e.g. 2 or 0, falls
        // through to "Two".
        if(payType == 1){
            //支付宝二维码
            url = SERVER_URL + "primaryenglish/peBookOrder/createQrcodeBookOrderOne_v2.2";
        }
        else{
            url = SERVER_URL + "primaryenglish/peBookOrder/createQrcodeBookOrderTwo_v2.2";
        }

        HashMap<String, String> paramsList = new HashMap<String, String>();
        // The one-argument form adds userid and token when a current user exists, plus device and
        // version fields, before the order fields are put.
        addCommonParams(paramsList);
        paramsList.put("sortid", "" + sortid);
        paramsList.put("addressid", addressid);
        // Numbers are stringified by concatenation, e.g. sortid 3 gives "3" and money 12.5 gives
        // "12.5".
        paramsList.put("money", "" + money);
        paramsList.put("useGuabi", "" + use_guabi);
        paramsList.put("content", content);
        // The response is returned to the caller as HttpUtils.getData gives it, with no callback
        // involved.
        HDBuybookOrderResponse response = HttpUtils.getInstance().getData(url, paramsList, HDBuybookOrderResponse.class, true);

        return response;
    }
    /**
     * 获取个人订单列表
     *
     * @param nowpage 当前页数（从1开始）
     * @param onepagecount 每页大小
     * @param callback 回调
     */
    public static void getUserOrderList(int nowpage,int onepagecount, HttpCallback<HDMyOrderResponse> callback) {

        // Paged like the other lists, with no cache name.
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookOrder/peBookOrderList_v2.2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, callback);
    }




}
