/*
 * Fetches a student's lesson recordings page by page, and loads, posts and likes the comments
 * attached to a recording identified by lessonlogid. Every method posts HttpRequestParams and
 * answers through the caller's callback; the list fetches also pass a key and a first-page flag
 * built by createRequestParams.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDStudyRecordCommentResponse;
import com.branelia.network.response.HDStudyRecordResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 学习记录相关接口集合
 */
public class HDStudyRecordApis extends GyBaseApis {

    public static void getStudyRecord(long userid, String token, int currPage, int pageSize, HttpCallback<HDStudyRecordResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getLessonRecordList_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("nowpage", currPage);
        params.put("onepagecount", pageSize);

        // This overload keys on the command alone, so requests for different users share the key
        // getLessonRecordList_v2; the flag is true only for page 1.
        post(params, callback, createRequestParams(params.getCommand(), currPage == 1));
    }

    public static void getStudyRecord(long askid, int nowPage, int onePageCount, HttpCallback<HDStudyRecordResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getLessonRecordList_v2");
        params.put("askid", askid);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);

        // Same command queried by askid instead of user and token; the key appends askid, e.g.
        // askid 9 gives getLessonRecordList_v2_9.
        post(params, callback, createRequestParams(params.getCommand() + "_" + askid, nowPage == 1));
    }

    /**
     * 获取我的录音评论
     */
    public static void getStudyRecordComment(long userid, String token, long lessonlogid,
                                             int nowPage, int onePageCount,
                                             HttpCallback<HDStudyRecordCommentResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getCriticList_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("lessonlogid", lessonlogid);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }


    /**
     * logId is sent under the lessonlogid name, the same field the comment list and praise
     * requests use.
     */
    public static void saveStudyRecordComment(long userid, String token, long logId, String critic, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("saveCritic_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("lessonlogid", logId);
        params.put("critic", critic);
        post(params, callback);
    }

    /**
     * 点赞
     */
    public static void support(long userid, String token, long lessonlogid,
                               HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("savePraise_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("lessonlogid", lessonlogid);
        post(params, callback);
    }
}
