/*
 * Class and school lookups for the student account. Each static method wraps its arguments in an
 * HttpRequestParams named after a server command and passes it to the inherited post with the
 * caller's callback. Results therefore arrive asynchronously, and the methods share no state of
 * their own.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDClassResponse;
import com.branelia.network.response.HDSchoolsResponse;
import com.branelia.network.response.HDStuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class ClassApi extends BaseApi {
    //切换班级
    public static void changeClass(String classno, HttpCallback<HDStuInfoResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("changeClass_v2");
        params.put("classno", classno);
        post(params, callback);
    }

    //根据学校ID获取班级列表
    public static void getClassList(long schoolid, int nowpage, int onepagecount, HttpCallback<HDClassResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getClassListBySchoolId_v2");
        params.put("schoolid", schoolid);
        // nowpage selects the page and onepagecount sets its size. Neither value is checked here,
        // so the server decides what zero or negative values mean.
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, callback);
    }


    //根据省市区获取学校列表
    public static void getSchoolListByArea(String province, String city, String district, HttpCallback<HDSchoolsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getSchoolListByArea_v2");
        // All three area strings are sent as given, including null or empty ones, so narrowing by
        // area is left to the server.
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        post(params, callback);
    }
}
