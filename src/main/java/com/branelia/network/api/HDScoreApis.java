/*
 * Uploads lesson scores, pronunciation statistics and PK results, and fetches the lesson ranking.
 * Callback methods post HttpRequestParams; the blocking methods call HttpUtils with SERVER_URL
 * plus the command and return true only when a non-empty body parses to a non-null GyBaseResponse.
 * setStuScoreSync also signs its score fields through addSign, which puts an MD5 digest under the
 * lock field.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.AppParams;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDLessonRankResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;
import com.cyrerex.lib.utils.Md5Utils;

import java.util.HashMap;

/**
 * 评分相关接口集合
 */
public class HDScoreApis extends GyBaseApis {

    public static void setStuScore(long sceneid, String lessonId, float score, String sentencescore, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("setStuScore_v2");
        params.put("sceneid", sceneid);
        params.put("lessonid", lessonId);
        params.put("score", score);
        params.put("sentencescore", sentencescore);

        post(params, callback);
    }

    // 同步上传成绩
    public static boolean setStuScoreSync(long sceneid, String lessonId, float score, String sentencescore) {
        String url = SERVER_URL + "setStuScore_v2";
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("sceneid", String.valueOf(sceneid));
        map.put("lessonid", String.valueOf(lessonId));
        map.put("score", String.valueOf(score));

        map.put("sentencescore", sentencescore);
        // The signature reads the current user's id from AppParams, so a current user must be set;
        // sentencescore is sent but not signed.
        addSign(map, AppParams.getInstance().getCurrentUser().userId, sceneid, lessonId, score);

        String dataStr = HttpUtils.getInstance().getData(url, map);
        if (!TextUtils.isEmpty(dataStr)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(dataStr, GyBaseResponse.class);
            return response != null;
        }
        return false;
    }

    //保存关键字评分数据
    public static boolean saveProStatistics(String prolist) {
        String url = SERVER_URL + "saveProStatistics_v2";
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        // A null prolist is sent as the text null, since String.valueOf turns a null reference
        // into that text.
        map.put("prolist", String.valueOf(prolist));

        String dataStr = HttpUtils.getInstance().getData(url, map);
        if (!TextUtils.isEmpty(dataStr)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(dataStr, GyBaseResponse.class);
            return response != null;
        }
        return false;
    }


    /**
     * Callback form of HDPKApis.savePkRecord, posting the same lessonlogid and result to
     * savePkRecord_v2.
     */
    public static void savaPkResult(long lessonlogid, int result, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("savePkRecord_v2");
        params.put("lessonlogid", lessonlogid);
        params.put("result", result);
        post(params, callback);
    }

    // 成绩签名：MD5("c" + userId + "h" + sceneId + "i" + lessonId + "n" + score + "a")
    private static void addSign(HashMap<String, String> map, long userid, long sceneid, String lessonId, float score) {
        StringBuffer sb = new StringBuffer();
        sb.append("c");
        sb.append(userid);
        sb.append("h");
        sb.append(sceneid);
        sb.append("i");
        sb.append(lessonId);
        sb.append("n");
        // The float is appended in Java's text form, matching String.valueOf(score) above: userId
        // 7, sceneId 3, lessonId L1 and score 85.5 give c7h3iL1n85.5a, and a score of 90 appears
        // as 90.0.
        sb.append(score);
        sb.append("a");

        map.put("lock", Md5Utils.getMd5(sb.toString()));
    }

    public static void getLessonRank(long sceneid, String lessonid, double score,
                                     int nowPage, int onePageCount,
                                     HttpCallback<HDLessonRankResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("finishRank_v2");
        params.put("sceneid", sceneid);
        params.put("lessonid", lessonid);
        // Score is a double here, while setStuScore sends a float.
        params.put("score", score);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);

        post(params, callback);
    }
}
