/*
 * Picture-book shop requests: book lists, book orders, order history, the province/city/district
 * table and delivery addresses. Most methods post asynchronously through HttpRequestParams.
 * createQrcodeBookOrder instead assembles its URL and auth params itself and returns the parsed
 * order. getLocationList is the only one that goes through the cache.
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
import java.util.Map;

//绘本相关的接口
public class PeBookApi extends BaseApi {

    //获取绘本列表
    public static void getBookList(long sortId, HttpCallback<HDBuybookResponse> callback){
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBook/peBookList_v2.2");
        // The book list is selected by sort id. The same value is sent as sortid by the order
        // methods below.
        params.put("sortid", sortId);
        post(params, callback);
    }

    //生成二维码支付订单
    public static HDBuybookOrderResponse createQrcodeBookOrder(int type, long bookId, String addressId, double money, int usegb, String orderinfo){
        String url;
        // A type of 1 picks the One endpoint. Every other value, including 0, picks the Two
        // endpoint.
        if(type == 1) {
            url = baseUrl + "primaryenglish/peBookOrder/createQrcodeBookOrderOne_v2.2";
        }else{
            url = baseUrl + "primaryenglish/peBookOrder/createQrcodeBookOrderTwo_v2.2";
        }

        HashMap<String, String> params = new HashMap<>();
        addAuthParams(params);
        // All values become strings by concatenation. For example, bookId 7 becomes "7", money
        // 12.5 becomes "12.5", and usegb 1 becomes "1".
        params.put("sortid", bookId + "");
        params.put("addressid", addressId);
        params.put("money", money + "");
        params.put("useGuabi", usegb + "");
        // orderinfo is sent under the key content. Here it fills the field that the async methods
        // use for the remark.
        params.put("content", orderinfo);
        return HttpUtils.getInstance().getData(url, params,
                HDBuybookOrderResponse.class, true);
    }

    //创建绘本订单 version1
    public static void createBookOrderOne(long bookid, String addressid, double money, int usegb, String remark,
                                          String orderinfo, HttpCallback<HDBuybookOrderResponse> callback){
        // Version one sends both the remark, as content, and orderinfo.
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookOrder/createBookOrderOne_v2.2");
        params.put("sortid", bookid);
        params.put("addressid", addressid);
        params.put("money", money);
        params.put("useGuabi", usegb);
        params.put("content", remark);
        params.put("orderinfo", orderinfo);
        post(params, callback);
    }

    //创建绘本订单 version2
    public static void createBookOrderTwo(long bookid, String addressid, double money, int usegb, String remark,
                                          HttpCallback<HDBuybookOrderResponse> callback){
        // Version two matches version one but sends no orderinfo.
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookOrder/createBookOrderTwo_v2.2");
        params.put("sortid", bookid);
        params.put("addressid", addressid);
        params.put("money", money);
        params.put("useGuabi", usegb);
        params.put("content", remark);
        post(params, callback);
    }

    //获取我的绘本订单列表
    public static void getBookOrderList(int nowpage, int onepagecount, HttpCallback<HDMyOrderResponse> callback){
        HttpRequestParams params =
                new HttpRequestParams("primaryenglish/peBookOrder/peBookOrderList_v2.2");
        // The order history is paged by nowpage and onepagecount. Unlike the other paged lists, it
        // is posted without caching.
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, callback);
    }

    //获取省市区
    public static void getLocationList(HttpCallback<HDLocationResponse> callback){
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peLocation/peLocationList_v2.2");
        // The cache key is the fixed string location with the flag always true, because this
        // request has no pages.
        postWithCache(params, callback, createCacheParams("location", true));
    }

    //编辑绘本收货地址
    public static void editBookAddress(String addressid, String name, String remarks,
                                       String province, String city, String area,
                                       String address, String phone, int isdefault,
                                       HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookAddress/editPeBookAddress_v2.2");
        // addressid names the address to edit. Every field is sent, so the server receives the
        // full record each time.
        params.put("addressid", addressid);
        params.put("name", name);
        params.put("remarks", remarks);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("phone", phone);
        // isdefault is passed as an int flag.
        params.put("isdefault", isdefault);
        post(params, callback);
    }

    //获取绘本收货地址列表
    public static void getBookAddressList(HttpCallback<HDAddressDataResponse> callback){
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peBookAddress/peBookAddressList_v2.2");
        post(params, callback);
    }
}
