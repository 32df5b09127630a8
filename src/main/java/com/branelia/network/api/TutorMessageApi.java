/*
 * Sends a leave message to a teacher and lists leave messages, through the short
 * peLeaveMessage/stuSend and peLeaveMessage/stuList commands posted with callbacks.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class TutorMessageApi  extends BaseApi {
    public static void sendTutorLeaveMessage(long teacherId, String content, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("peLeaveMessage/stuSend");
        // The teacher id is sent as a long under teacherid, while TutorApi passes tutor ids as
        // strings.
        params.put("teacherid", teacherId);
        params.put("content", content);
        post(params, callback);
    }

    public static void getTutorLeaveMessageList(HttpCallback<HDTutorMessageListResponse> callback){
        HttpRequestParams params = new HttpRequestParams("peLeaveMessage/stuList");
        post(params, callback);
    }
}
