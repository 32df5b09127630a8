/*
 * Translates words with one command, either blocking with a HashMap request or asynchronously
 * through signed post.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.WordTranslationResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class WordApi extends BaseApi {

    /**
     * Runs on the calling thread and returns null when the body is null or empty; otherwise Gson
     * parses the body as is.
     */
    public static WordTranslationResponse getWordTranslation(String words) {
        String url = baseUrl + "getWordsTranslation";
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("words", words);
        WordTranslationResponse info = null;
        String resp = HttpUtils.getInstance().getData(url, params);
        if (!TextUtils.isEmpty(resp)) {
            info = GsonHelper.getGson().fromJson(resp, WordTranslationResponse.class);
        }
        return info;
    }

    /**
     * Uses the same command and words field, but puts no addAuthParams fields here; post only adds
     * its signing step.
     */
    public static void getWordTranslationAsync(String words, HttpCallback<WordTranslationResponse> callback) {
        final String cmd = "getWordsTranslation";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("words", words);
        post(params, callback);
    }
}
