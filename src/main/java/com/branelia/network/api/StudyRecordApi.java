/*
 * Fetches and posts study-record data: lesson record lists, their comments, praise and new
 * comments. The record list is keyed by an ask id, and the other calls by a lesson log id. Each
 * method fills an HttpRequestParams with a command and its fields and posts it, and only
 * getLessonRecordList goes through postWithCache.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDStudyRecordCommentResponse;
import com.branelia.network.response.HDStudyRecordResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class StudyRecordApi extends BaseApi {
    public static void getLessonRecordList(long askId, int nowPage, int onePageCount,
                                           HttpCallback<HDStudyRecordResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getLessonRecordList_v2");
        params.put("askid", askId);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        // The cache key joins the command and the ask id, so askId 9 gives
        // "getLessonRecordList_v2_9" for every page. The second argument is true only for page 1.
        postWithCache(params, callback, createCacheParams(params.getCommand() + "_" + askId, nowPage == 1));
    }

    /**
     * The caller supplies the user id and token, which are sent as plain request fields next to
     * the paging values.
     */
    public static void getCriticList(long userId, String token, long lessonlogId, int nowPage, int onePageCount
            ,HttpCallback<HDStudyRecordCommentResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getCriticList_v2");
        params.put("userid", userId);
        params.put("token", token);
        params.put("lessonlogid", lessonlogId);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }

    public static void savePraise(long userId, String token, long lessonlogId
            ,HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("savePraise_v2");
        params.put("userid", userId);
        params.put("token", token);
        params.put("lessonlogid", lessonlogId);
        post(params, callback);
    }

    public static void saveCritic(long userId, String token, long lessonlogId
            , String comment, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("saveCritic_v2");
        params.put("userid", userId);
        params.put("token", token);
        params.put("lessonlogid", lessonlogId);
        // The comment text is sent under the key critic, not comment.
        params.put("critic", comment);
        post(params, callback);
    }
}
