/*
 * Posts tutor account requests: a paged list of recharge or income records filtered by type,
 * binding a bank card, and applying for a cash withdrawal. Each builds an HttpRequestParams whose
 * command is a full primaryenglish/peTutor path and posts it, with the result delivered to the
 * callback. The card binding and the withdrawal both carry a verification code under vercode.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDTutorChargeResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class TutorAccountApi extends BaseApi {
    public static void getTutorRechargeList(String tutorId, int incomeType, int nowPage, int onePageCount,
            HttpCallback<HDTutorChargeResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/getTutorrechargeList_v2.2");
        params.put("tutorid", tutorId);
        // incomeType is sent under the generic key type.
        params.put("type", incomeType);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);

        post(params, callback);
    }

    public static void bindBankCard(String tutorId, String cardNumber, String veriCode, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/boundBankCard_v2.2");
        params.put("tutorid", tutorId);
        params.put("bankcard", cardNumber);
        params.put("vercode", veriCode);
        post(params, callback);
    }

    public static void applyCashWithdraw(String tutorId, String cashAmount, String verCode, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/applyCheckCash_v2.2");
        params.put("tutorid", tutorId);
        // The amount is sent as the caller's string, without any parsing or checking here.
        params.put("money", cashAmount);
        params.put("vercode", verCode);
        post(params, callback);
    }
}
