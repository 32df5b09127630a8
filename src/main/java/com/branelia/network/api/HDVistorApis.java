/*
 * Handles guest mode. login sends a grade level and sex to touristMode_v2, and checkAccount calls
 * touristCheck_v2 with no fields of its own. Both return HDLoginResponse through the caller's
 * callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDVistorApis extends GyBaseApis {

    /**
     * 游客登录接口
     * @param classlevel 年级等级
     * @param sex 性别
     */
    public static void login(int classlevel,String sex, HttpCallback<HDLoginResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("touristMode_v2");
        p.put("classlevel", classlevel);//年级等级
        p.put("sex", sex);
        post(p, callback);
    }


    /**
     * 游客账号检测
     */
    public static void checkAccount(HttpCallback<HDLoginResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("touristCheck_v2");
        post(p, callback);
    }
}
