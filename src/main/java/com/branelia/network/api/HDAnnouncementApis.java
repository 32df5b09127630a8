/*
 * Requests one page of announcements through the shared POST path, sending the page number and
 * page size with the command "getNoticeList_v2".
 */
package com.branelia.network.api;

import com.branelia.network.response.HDAnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 公告接口
 *
 */
public class HDAnnouncementApis extends GyBaseApis {

    /**
     * 公告列表
     *
     * @param nowpage 当前页数（从1开始）
     * @param onepagecount 每页大小
     * @param callback 回调
     */
    public static void getAnnouncementList(int nowpage
            , int onepagecount
            , HttpCallback<HDAnnouncementsResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("getNoticeList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // No GyRequestParams is passed, so these pages get no cache name.
        post(params, callback);
    }

}
