/*
 * Sends PK-related requests: a callback-based fetch of student recordings for a scene lesson, and
 * a blocking save of a PK result that reports success as a boolean.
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

/**
 * PK接口集合
 */
public class HDPKApis extends GyBaseApis {
    /**
     * 获取故事的所有学员录音
     */
    public static void getStuVoices(long askId, String lessonId, long sceneId, HttpCallback<HDVoiceResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getStuvoiceList_v2");
        params.put("askid", askId);
        params.put("lessonid", lessonId);
        params.put("sceneid", sceneId);

        post(params, callback);
    }


    /*同步保存PK结果*/
    public static boolean savePkRecord(long lessonLogId, int result) {
        String url = SERVER_URL + "savePkRecord_v2";
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("lessonlogid", "" + lessonLogId);
        map.put("result", "" + result);

        // The body comes back as raw text; null or empty text yields false, and true only means
        // the text parsed to a non-null GyBaseResponse, whose fields are not examined.
        String dataStr = HttpUtils.getInstance().getData(url, map);
        if (!TextUtils.isEmpty(dataStr)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(dataStr, GyBaseResponse.class);
            return response != null;
        }

        return false;
    }
}
