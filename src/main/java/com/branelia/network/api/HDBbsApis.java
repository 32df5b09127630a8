/*
 * Wraps message-board calls in two parallel sets, the "_v2" message commands and the
 * "peCommunity/..." commands, each with send, like, top-level list and reply list. Every method
 * fills an HttpRequestParams and POSTs it without cache settings. Sending, liking and top-level
 * lists take userid and token from the caller, while reply lists are keyed only by message id and
 * page.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDMainBbsDataResponse;
import com.branelia.network.response.HDMsgChildrenResponse;
import com.branelia.network.response.HDMsgResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDBbsApis extends GyBaseApis {

    /**
     * 发送留言
     * @param userid
     * @param token
     * @param sortid
     * @param content
     * @param parentid
     * @param callback
     */
    public static void sendMsg(long userid,String token,int sortid,String content,String parentid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("sendMessage_v2");
        // userid and token are put directly rather than through addCommonParams, so they come from
        // the caller, not the stored current user.
        params.put("userid", userid);
        params.put("token", token);
        // The caller's sortid travels under the key "type".
        params.put("type", sortid);
        params.put("content", content);
        // A null or empty parentid leaves the key out entirely, so only a non-empty id reaches the
        // server as the parent.
        if (!TextUtils.isEmpty(parentid)) {
            params.put("parentid", parentid);
        }
        post(params, callback);
    }

    /**
     * 获取留言列表
     * @param userid
     * @param token
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getMsgList(long userid,String token,int nowpage,int onepagecount,HttpCallback<HDMsgResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getMessageList_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params,callback);
    }

    /**
     * Pages through the replies under messageId; unlike the top-level list it sends no userid or
     * token.
     */
    public static void getMsgChildrenList(String messageId,int nowpage,int onepagecount,HttpCallback<HDMsgChildrenResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getMessageChildrenList_v2");
        params.put("messageid", messageId);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, callback);
    }

    /**
     * Same fields as supportCommunity, sent under the "sendGood_v2" command.
     */
    public static void support(long userid,String token,String messageid,HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("sendGood_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("messageid", messageid);
        post(params, callback);
    }

    /**
     * 获取社区一级评论
     * @param userid
     * @param token
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getCommunityMsgList(long userid,String token,int nowpage,int onepagecount,HttpCallback<HDMsgResponse> callback) {
        // Same fields as getMsgList; only the command differs, and both results parse as
        // HDMsgResponse.
        HttpRequestParams params = new HttpRequestParams("peCommunity/list");
        params.put("userid", userid);
        params.put("token", token);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params,callback);
    }

    /**
     * 发送社区消息
     * @param userid
     * @param token
     * @param sortid
     * @param content
     * @param parentid
     * @param callback
     */
    public static void sendCommunityMsg(long userid
            ,String token
            ,int sortid
            ,String content
            ,String parentid
            , HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("peCommunity/save");
        params.put("userid", userid);
        params.put("token", token);
        // As in sendMsg, sortid goes out as "type" and parentid only when non-empty.
        params.put("type", sortid);
        params.put("content", content);
        if (!TextUtils.isEmpty(parentid)) {
            params.put("parentid", parentid);
        }
        post(params, callback);
    }

    /**
     * 社区点赞
     * @param userid
     * @param token
     * @param messageid
     * @param callback
     */
    public static void supportCommunity(long userid
            ,String token
            ,String messageid
            ,HttpCallback<GyBaseResponse> callback) {
        // Same fields as support, under the community command.
        HttpRequestParams params = new HttpRequestParams("peCommunity/good");
        params.put("userid", userid);
        params.put("token", token);
        params.put("messageid", messageid);
        post(params, callback);
    }

    /**
     * 获取社区二级评论
     * @param messageId
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getCommunityMsgChildrenList(String messageId
            ,int nowpage
            ,int onepagecount
            ,HttpCallback<HDMainBbsDataResponse> callback) {
        // Unlike getMsgChildrenList, the result parses as HDMainBbsDataResponse.
        HttpRequestParams params = new HttpRequestParams("peCommunity/children");
        params.put("messageid", messageId);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        post(params, callback);
    }
}
