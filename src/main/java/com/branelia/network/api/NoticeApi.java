/*
 * Fetches one page of notices through a signed asynchronous post.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDAnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 公告相关接口
 *
 */
public class NoticeApi extends BaseApi {

    /**
     * nowPage and pageCount go out as nowpage and onepagecount; no cache settings are passed.
     */
    public static void getNoticeList(final int nowPage, final int pageCount, HttpCallback<HDAnnouncementsResponse> callback) {
        final String cmd = "getNoticeList_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        post(params, callback);
    }
}
