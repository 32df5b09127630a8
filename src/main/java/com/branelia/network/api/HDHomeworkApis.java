package com.branelia.network.api;

import com.branelia.network.response.HDHomeworkResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 作业相关接口
 *
 */
public class HDHomeworkApis extends GyBaseApis {

    /**
     * 作业列表
     *
     * @param userid       用户id
     * @param token        用户token
     * @param nowpage      当前页数（从1开始）
     * @param onepagecount 每页大小
     * @param callback     回调
     */
    public static void getHomework(long userid, String token, int nowpage, int onepagecount, HttpCallback<HDHomeworkResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("getMySceneList_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // Only page 1 is cached, under "stu_getMySceneList_v2".
        post(params, callback, createRequestParams(params.getCommand(), nowpage == 1));
    }

    /**
     * 作业列表
     *
     * @param nowpage      当前页数（从1开始）
     * @param onepagecount 每页大小
     * @param callback     回调
     */
    public static void getHomeworkLesson(int nowpage, int onepagecount, HttpCallback<HDHomeworkResponse> callback) {

        // The command starts with "/", so the URL and the cache key "stu_/getMySceneLessonList_v2"
        // keep that slash.
        HttpRequestParams params = new HttpRequestParams("/getMySceneLessonList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, callback, createRequestParams(params.getCommand(), nowpage == 1));
    }
}
