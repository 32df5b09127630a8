/*
 * Reads the dubbing ranking asynchronously and records a game result synchronously. savePkRecord
 * builds its URL and auth params itself and reads the raw response body.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDVoiceResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class VoiceApi extends BaseApi {
    //获取配音排行榜
    public static void getStuVoiceList(long lessonlogid, String partindex, long verifyuserid, HttpCallback<HDVoiceResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getStuvoiceList_v2");
        // The argument names do not match the keys: lessonlogid goes out as askid, partindex as
        // lessonid, and verifyuserid as sceneid.
        params.put("askid", lessonlogid);
        params.put("lessonid", partindex);
        params.put("sceneid", verifyuserid);
        post(params, callback);
    }

    //提交游戏结果,同步方式
    public static boolean savePkRecord(long lessonLogId, int win){
        final String url = baseUrl + "savePkRecord_v2";
        HashMap<String, String> params = new HashMap<>();
        addAuthParams(params);
        params.put("lessonlogid", lessonLogId + "");
        // win is sent as its integer string, for example 1 becomes "1".
        params.put("result", win + "");

        // This overload of getData returns the body as a string, which is parsed below.
        String response = HttpUtils.getInstance().getData(url, params);
        if(!TextUtils.isEmpty(response)){
            GyBaseResponse resp = GsonHelper.getGson().fromJson(response, GyBaseResponse.class);
            // The method returns true once the body parses into a response object. The fields of
            // that object are not inspected. An empty or null body returns false.
            if(resp != null){
                return true;
            }
        }
        return false;
    }
}
