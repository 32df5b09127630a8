/*
 * Sends the tutor's account requests: binding a bank card, applying to withdraw money, and paging
 * through account records. Each method sends the tutor id with its own fields through the
 * inherited post. Binding and withdrawal both also carry a vercode supplied by the caller.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDTutorChargeResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDTutorAccountApis extends GyBaseApis {

    /**
     * Returns only a base response, so the callback must read the outcome from it.
     */
    public static void bindCard(String tutorid, String bankcard, String vercode, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/boundBankCard_v2.2");
        p.put("tutorid", tutorid);
        p.put("bankcard", bankcard);
        p.put("vercode", vercode);
        post(p, callback);
    }

    public static void deposit(String tutorid, String money, String vercode, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/applyCheckCash_v2.2");
        p.put("tutorid", tutorid);
        // The amount travels as the caller's string, with no parsing or range check here, so its
        // format is up to the caller.
        p.put("money", money);  //提现金额
        p.put("vercode", vercode);
        post(p, callback);
    }

    /**
     * Paging values and type are all sent unchanged. For example, nowpage 2 with onepagecount 20
     * asks for page 2 at 20 records per page.
     */
    public static void getTutorAccountRecord(String tutorid, int type, int nowpage, int onepagecount, HttpCallback<HDTutorChargeResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/getTutorrechargeList_v2.2");
        p.put("tutorid", tutorid);
        p.put("type", type);
        p.put("nowpage", nowpage);
        p.put("onepagecount", onepagecount);
        post(p, callback);
    }
}
