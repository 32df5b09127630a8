/*
 * Fetches one page of voice practice statistics for a student through a signed asynchronous post.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDVoiceStatisticsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class VoiceStatisticsApi extends BaseApi {
    public static void getVoiceStatistics(long childId, int nowPage, int pageCount, HttpCallback<HDVoiceStatisticsResponse> callback) {
        // The leading slash is kept, so the URL is baseUrl followed by
        // "/getProstatisticsByUserid_v2".
        final String cmd = "/getProstatisticsByUserid_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("studentid", childId);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        post(params, callback);
    }
}
