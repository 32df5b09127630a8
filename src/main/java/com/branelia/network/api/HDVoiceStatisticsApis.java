/*
 * Requests one page of a student's pronunciation statistics. studentid, nowpage and onepagecount
 * are sent unchanged, and the page arrives as HDVoiceStatisticsResponse through the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDVoiceStatisticsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDVoiceStatisticsApis extends GyBaseApis {

    /**
     * 发音统计
     */
    public static void getVoiceStatisticsList(long studentid, int nowpage, int onepagecount, HttpCallback<HDVoiceStatisticsResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("/getProstatisticsByUserid_v2");
        p.put("studentid", studentid);
        p.put("nowpage", nowpage);
        p.put("onepagecount", onepagecount);
        post(p, callback);
    }
}
