/*
 * Reads a paged, cached list of comments filtered by sex, and submits a new comment with a plain
 * post. Both results are delivered asynchronously through the caller's callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDFeedbackResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class CommentApi extends BaseApi {
    //获取列表
    public static void getCommentList(String sex, int nowpage, int onepagecount, HttpCallback<HDFeedbackResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getCommentList_v2");
        params.put("sex", sex);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // Caching matches the other paged lists: the key is the command name, and the flag is true
        // only for page 1.
        postWithCache(params, callback, createCacheParams(params.getCommand(), nowpage == 1));
    }

    //提交评论
    public static void saveComment(String content, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("saveStuComment_v2");
        // The content argument is sent under the key comment.
        params.put("comment", content);
        post(params, callback);
    }
}
