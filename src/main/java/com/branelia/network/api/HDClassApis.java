package com.branelia.network.api;

import com.branelia.network.response.HDClassResponse;
import com.branelia.network.response.HDSchoolsResponse;
import com.branelia.network.response.HDStuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 班级相关接口
 *
 */
public class HDClassApis extends GyBaseApis {

    /**
     * 更换班级
     *
     * @param classno 班级号
     * @param callback 回调
     */
    public static void changeClass(String classno, HttpCallback<HDStuInfoResponse> callback) {

        // The response carries the updated student info as HDStuInfoResponse.
        HttpRequestParams params = new HttpRequestParams("changeClass_v2");
        params.put("classno",classno);
        post(params, callback);
    }

    /**
     * 按地区获取学校列表
     *
     * @param province 省
     * @param city  市
     * @param district 县
     * @param callback 回调
     */
    public static void tGetSchoolListByArea(String province
            ,String city
            ,String district, HttpCallback<HDSchoolsResponse> callback) {
        // All three area names are sent as given, even when null or empty.
        HttpRequestParams params = new HttpRequestParams("getSchoolListByArea_v2");
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        post(params, callback);
    }


    /**
     * 学校下班级列表
     *
     * @param schoolId 学校id
     * @param nowpage 当前页（起始为1）
     * @param onepagecount 分页大小
     * @param callback 回调
     */
    public static void getClassListBySchoolId(long schoolId
            ,int nowpage
            ,int onepagecount
            , HttpCallback<HDClassResponse> callback) {
        // nowpage starts at 1. The school id is sent as "schoolid". Results are not cached.
        HttpRequestParams params = new HttpRequestParams("getClassListBySchoolId_v2");
        params.put("schoolid", schoolId);
        params.put("nowpage",nowpage);
        params.put("onepagecount",onepagecount);
        post(params, callback);
    }
}
