/*
 * Fetches the user's published scene-lesson list one page at a time through the cached post.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDHomeworkResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class SceneLessonApi extends BaseApi {

    //获取情景对话发表列表
    public static void getSceneLessonList(int nowpage, int onepagecount, HttpCallback<HDHomeworkResponse> callback){
        HttpRequestParams params = new HttpRequestParams("/getMySceneLessonList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // Caching follows the other paged lists: the key is the command name, and the flag is true
        // only when nowpage is 1.
        postWithCache(params, callback, createCacheParams(params.getCommand(), nowpage == 1));
    }
}
