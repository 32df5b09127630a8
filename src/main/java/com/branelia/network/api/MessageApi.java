/*
 * Wraps the message-board and community endpoints as asynchronous signed posts. Each method builds
 * HttpRequestParams for one command, adds paging, content or message id fields, and hands them to
 * post with the caller's callback. The "_v2" message calls and the "peCommunity/" calls take the
 * same fields in pairs. Only the list, send and like calls pass userid and token explicitly.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDMainBbsDataResponse;
import com.branelia.network.response.HDMsgChildrenResponse;
import com.branelia.network.response.HDMsgResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 留言与社区相关接口
 *
 */
public class MessageApi extends BaseApi {

    /**
     * nowpage and onepagecount are sent as given, with no range check; the response is parsed as
     * HDMsgResponse, the same type the community list uses.
     */
    public static void getMessageList(long myId, String token, final int nowpage, final int onepagecount, HttpCallback<HDMsgResponse> httpCallback) {
        final String cmd = "getMessageList_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, httpCallback);
    }

    public static void sendMessage(long myId, String token, int type, String content, String parentId, HttpCallback<GyBaseResponse> httpCallback) {
        final String cmd = "sendMessage_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("type", type);
        params.put("content", content);
        // parentid is left out when null or empty, so the request carries no parent; any non-empty
        // id is sent as is.
        if(!TextUtils.isEmpty(parentId)) {
            params.put("parentid", parentId);
        }
        post(params, httpCallback);
    }

    public static void sendGood(long myId, String token, String messageId, HttpCallback<GyBaseResponse> httpCallback) {
        final String cmd = "sendGood_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("messageid", messageId);
        post(params, httpCallback);
    }

    /**
     * Sends only the message id and paging, without explicit user fields; signing still runs
     * inside post.
     */
    public static void getMessageChildrenList(String messageId, final int nowpage, final int onepagecount, HttpCallback<HDMsgChildrenResponse> httpCallback){
        final String cmd = "getMessageChildrenList_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("messageid", messageId);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, httpCallback);
    }

    public static void getCommunityList(long myId, String token, final int nowpage, final int onepagecount, HttpCallback<HDMsgResponse> httpCallback) {
        // The command contains a slash, so the URL becomes baseUrl + "peCommunity/list".
        final String cmd = "peCommunity/list";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, httpCallback);
    }

    public static void saveCommunityMessage(long myId, String token, int type, String content, String parentId, HttpCallback<GyBaseResponse> httpCallback) {
        final String cmd = "peCommunity/save";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("type", type);
        params.put("content", content);
        // Same rule as sendMessage: an empty parentId omits the field.
        if(!TextUtils.isEmpty(parentId)) {
            params.put("parentid", parentId);
        }
        post(params, httpCallback);
    }

    /**
     * Mirrors sendGood with the same userid, token and messageid fields.
     */
    public static void goodCommunityMessage(long myId, String token, String messageId, HttpCallback<GyBaseResponse> httpCallback) {
        final String cmd = "peCommunity/good";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("messageid", messageId);
        post(params, httpCallback);
    }

    /**
     * Unlike getMessageChildrenList, the result is parsed as HDMainBbsDataResponse.
     */
    public static void getCommunityChildren(String messageId, final int nowpage, final int onepagecount, HttpCallback<HDMainBbsDataResponse> httpCallback) {
        final String cmd = "peCommunity/children";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("messageid", messageId);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, httpCallback);
    }
}
