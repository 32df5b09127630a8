/*
 * Requests the listen-mode song list through the shared POST path.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDSongGroupResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDListenModeApis extends GyBaseApis {

    /**
     * 听歌模式歌曲列表
     */
    public static void getSongs(HttpCallback<HDSongGroupResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getMoerList_v2");
        // Always flagged for caching, under "stu_getMoerList_v2", which getCache can read back.
        post(params, callback,createRequestParams(params.getCommand(),true));
    }

}
