/*
 * Submits a feedback comment and pages through the feedback list via the shared POST path.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDFeedbackResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDFeedbackApis extends GyBaseApis {

    public static void saveFeedback(String content, HttpCallback<GyBaseResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("saveStuComment_v2");
        // The content argument is sent under the key "comment".
        params.put("comment", content);
        post(params, callback);
    }

    public static void getFeedback(String sex, int nowpage, int onepagecount, HttpCallback<HDFeedbackResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("getCommentList_v2");
        params.put("sex", sex);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // Only the first page is flagged for caching, under "stu_getCommentList_v2"; sex is passed
        // through as a string.
        post(params, callback, createRequestParams(params.getCommand(),nowpage==1));
    }
}
