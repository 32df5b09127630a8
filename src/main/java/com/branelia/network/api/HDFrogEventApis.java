/*
 * Provides the welcome, question and word-list requests in two forms each: a callback form through
 * the shared POST path, and a Sync form that builds the URL from SERVER_URL, fills a HashMap via
 * addCommonParams and returns HttpUtils' parsed result. addMoneySync exists only in the Sync form.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDQuestionListResponse;
import com.branelia.network.response.HDQuestionResponse;
import com.branelia.network.response.HDWelcomeResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class HDFrogEventApis extends GyBaseApis {

    public static void getWelcome(HttpCallback<HDWelcomeResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getWelcome_v2");
        post(params, callback);
    }

    public static HDWelcomeResponse getWelcomeSync() {

        String url = SERVER_URL + "getWelcome_v2";
        HashMap<String, String> paramsList = new HashMap<String, String>();
        // Passing false leaves out userid and token, so only the device, version, channel and
        // terminal fields, plus any clientid, go with this call.
        addCommonParams(paramsList, false);
        HDWelcomeResponse response = HttpUtils.getInstance().getData(url, paramsList, HDWelcomeResponse.class, false);

        return response;
    }

    public static void getAsk(HttpCallback<HDQuestionResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getAsk_v2");
        post(params, callback);
    }

    public static HDQuestionResponse getAskSync() {

        String url = SERVER_URL + "getAsk_v2";
        HashMap<String, String> paramsList = new HashMap<String, String>();
        // As in getWelcomeSync, no user fields are sent.
        addCommonParams(paramsList, false);
        HDQuestionResponse response = HttpUtils.getInstance().getData(url, paramsList, HDQuestionResponse.class, false);

        return response;
    }

    public static void getWords(HttpCallback<HDQuestionListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getWords_v2");
        post(params, callback);
    }

    public static HDQuestionListResponse getWordsSync() {

        String url = SERVER_URL + "getWords_v2";
        HashMap<String, String> paramsList = new HashMap<String, String>();
        addCommonParams(paramsList, false);
        HDQuestionListResponse response = HttpUtils.getInstance().getData(url, paramsList, HDQuestionListResponse.class, false);

        return response;
    }

    public static GyBaseResponse addMoneySync(String wordId, int money, int wordStatus, float score) {

        String url = SERVER_URL + "addMoney_v2";
        HashMap<String, String> paramsList = new HashMap<String, String>();
        // Unlike the other Sync calls here, the one-argument form includes userid and token when a
        // current user exists.
        addCommonParams(paramsList);
        paramsList.put("wordid", wordId);
        // Every value is stringified for the map, e.g. money 10 gives "10" and score 0.85f gives
        // "0.85".
        paramsList.put("money", String.valueOf(money));
        paramsList.put("wordstatus", String.valueOf(wordStatus));
        paramsList.put("score", String.valueOf(score));
        // The result is parsed only as GyBaseResponse, so the caller sees just the base response
        // fields.
        GyBaseResponse response = HttpUtils.getInstance().getData(url, paramsList, GyBaseResponse.class, false);

        return response;
    }

}
