/*
 * Loads welcome-screen data and word questions, and reports coin and word-status changes. The
 * synchronous methods build URLs from baseUrl and return parsed objects. The overload taking a
 * callback fetches the same welcome command through the asynchronous post.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDQuestionListResponse;
import com.branelia.network.response.HDWelcomeResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class WelcomeApi extends BaseApi {
    //同步方式 获取欢迎界面数据
    public static HDWelcomeResponse getWelcome(){
        final String url = baseUrl + "getWelcome_v2";
        HashMap<String, String> params = new HashMap<>();
        // Common params with false are used here, not auth params, and the same applies in
        // getWords.
        addCommonParams(params, false);
        return HttpUtils.getInstance().getData(url, params, HDWelcomeResponse.class, false);
    }

    //同步方式 获取单词
    public static HDQuestionListResponse getWords(){
        final String url = baseUrl + "getWords_v2";
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, false);
        return HttpUtils.getInstance().getData(url, params, HDQuestionListResponse.class, false);
    }

    //同步提交钱和单词状态的数据
    public static GyBaseResponse addMoney(String wordId, int money, int wordStatus, float score) {
        final String url = baseUrl + "addMoney_v2";
        HashMap<String, String> params = new HashMap<>();
        // Unlike the two reads above, this write adds auth params.
        addAuthParams(params);
        params.put("wordid", wordId);
        params.put("money", String.valueOf(money));
        params.put("wordstatus", String.valueOf(wordStatus));
        // The score is formatted by String.valueOf(float), for example 0.85f becomes "0.85".
        params.put("score", String.valueOf(score));

        return HttpUtils.getInstance().getData(url, params, GyBaseResponse.class, false);
    }

    //Asynchronous get welcome config
    public static void getWelcome(HttpCallback<HDWelcomeResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getWelcome_v2");
        post(params, callback);
    }
}
