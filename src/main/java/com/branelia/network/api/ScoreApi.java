/*
 * Submits lesson scores, PK results, pronunciation statistics and rank requests. The callback
 * methods only fill an HttpRequestParams and post it. submitStuScore and submitProStatistics
 * instead call HttpUtils synchronously with an auth-filled HashMap and reduce the outcome to a
 * boolean. submitStuScore also adds a lock value from putLockParam, an MD5 digest over the current
 * user, scene, lesson and score.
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

public class ScoreApi extends BaseApi {
    public static void savePkRecord(long lessonLogId, int result, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("savePkRecord_v2");
        params.put("lessonlogid", lessonLogId);
        params.put("result", result);
        post(params, callback);
    }

    /**
     * Sends the averaged score together with paging, so a single call both reports the result and
     * fetches one page of the rank list.
     */
    public static void finishRank(long sceneId,String lessonId,double averageScore,int nowPage,int onePageCount,HttpCallback<HDLessonRankResponse> callback){
        HttpRequestParams params = new HttpRequestParams("finishRank_v2");
        params.put("sceneid", sceneId);
        params.put("lessonid", lessonId);
        params.put("score", averageScore);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }

    /**
     * Callback variant of submitStuScore: it uses the same command and fields, but sends no lock
     * value.
     */
    public static void setStuScore(long sceneId, String lessonId, float score, String sentencescore, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("setStuScore_v2");
        params.put("sceneid", sceneId);
        params.put("lessonid", lessonId);
        params.put("score", score);
        params.put("sentencescore", sentencescore);

        post(params, callback);
    }

    /**
     * The digest input puts fixed letters between the values: for user 7, scene 3, lesson "L1" and
     * score 80.0f the string is "c7h3iL1n80.0a". The float is appended in Java's default text
     * form, which matches the String.valueOf(score) that submitStuScore sends.
     */
    private static void putLockParam(HashMap<String,String> params,long userId,long sceneId,String lessonId,float score){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("c").append(userId).append("h").append(sceneId).append("i").append(lessonId).append("n")
                .append(score).append("a");
        params.put("lock", Md5Utils.getMd5(stringBuffer.toString()));
    }

    public static boolean submitStuScore(long sceneId, String lessonId, float score, String sentencescore){
        String url = baseUrl + "setStuScore_v2";

        HashMap<String,String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("sceneid",String.valueOf(sceneId));
        params.put("lessonid", String.valueOf(lessonId));
        params.put("score",String.valueOf(score));
        params.put("sentencescore",sentencescore);
        // If getCurrentUser() returns null, this throws a NullPointerException before any request
        // is made.
        putLockParam(params, AppParams.getInstance().getCurrentUser().userId,sceneId,lessonId,score);

        String data = HttpUtils.getInstance().getData(url,params);

        // A null or empty body is reported as failure.
        if(TextUtils.isEmpty(data)){
            return false;
        }

        // Success means only that the body parsed into a non-null GyBaseResponse, and its fields
        // are not read. Malformed JSON makes Gson throw, and that exception leaves this method.
        GyBaseResponse gyBaseResponse = GsonHelper.getGson().fromJson(data,GyBaseResponse.class);

        if(gyBaseResponse != null){
            return true;
        }else {
            return false;
        }
    }

    public static boolean submitProStatistics(String proList){

        String url = baseUrl + "saveProStatistics_v2";

        HashMap<String,String> params = new HashMap<String, String>();
        addAuthParams(params);
        // String.valueOf sends a null proList as the text "null".
        params.put("prolist",String.valueOf(proList));

        String data = HttpUtils.getInstance().getData(url,params);

        if(TextUtils.isEmpty(data)){
            return false;
        }

        GyBaseResponse gyBaseResponse = GsonHelper.getGson().fromJson(data,GyBaseResponse.class);

        if(gyBaseResponse != null){
            return true;
        }else {
            return false;
        }
    }
}
