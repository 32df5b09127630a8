/*
 * Wraps the tutoring requests exchanged between students and tutors. They cover tutor lists and
 * counts, details and comments, leave messages in both directions, attention, online and welfare
 * status, and orders from creation to finish or refusal. They also cover order comments,
 * video-call info and verification codes. Each method builds an HttpRequestParams whose command is
 * either a full primaryenglish path or a short versioned name, adds its fields and posts it; no
 * method caches or returns a value. A few choose their command or fields from an argument, such as
 * setTutorAttention and the two order comment methods.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.model.HDTutorOrderFinishResponse;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDMsgCountResponse;
import com.branelia.network.response.HDTutorAccountMoneyResponse;
import com.branelia.network.response.HDTutorComentListResponse;
import com.branelia.network.response.HDTutorDetailResponse;
import com.branelia.network.response.HDTutorListResponse;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.branelia.network.response.HDTutorOrderResponse;
import com.branelia.network.response.HDTutorTypesResponse;
import com.branelia.network.response.HDUserResponse;
import com.branelia.network.response.HDVideoCallUserResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class TutorApi extends BaseApi {
    public static void getLeaveMessageList(int nowPage,
                                               int onePageCount,
                                               HttpCallback<HDTutorMessageListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peStudent/tutorLeaveMessageList_v2.2");
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }
    /**
     * Same shape as getLeaveMessageList, but limited to one student through studentid and posted
     * to the view-list command.
     */
    public static void getLeaveMessageViewList(int nowPage,
                                               int onePageCount,
                                               String studentId,
                                               HttpCallback<HDTutorMessageListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peStudent/tutorLeaveMessageViewList_v2.2");
        params.put("studentid", studentId);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }

    public static void getVideoCallInfo(HttpCallback<HDVideoCallUserResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peHX/getVideoCallInfo_v2.2");

        post(params, callback);
    }

    public static void setTutorWelfare(String tutorId, int newWelfare,
                                       HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peStudent/tutorWelfare_v2.2");
        params.put("tutorid", tutorId);
        // The new welfare value is sent under newstatus, the same key that setTutorOnline uses for
        // its online flag.
        params.put("newstatus", newWelfare);
        post(params, callback);
    }


    public static void submitOrderStarComment(String tutorOrderId, int star, String content,
                                              HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/submitTutorOrderComment_v2.2");
        params.put("tutororderid", tutorOrderId);
        // Type 1 marks a star rating. submitOrderRemarkComment posts to the same command with type
        // 2, and sends a remarks count and a verification code instead of star.
        params.put("type", 1);
        params.put("star", star);
        params.put("comment", content);
        post(params, callback);
    }

    public static void submitOrderRemarkComment(String tutorOrderId, int remarkNum,
                                                String content, String verCode,
                                                HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/submitTutorOrderComment_v2.2");
        params.put("tutororderid", tutorOrderId);
        params.put("type", 2);
        params.put("remarks", remarkNum);
        params.put("comment", content);
        params.put("vercode", verCode);
        post(params, callback);
    }

    public static void getTutorCount(String keyword, HttpCallback<HDTutorTypesResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/peTutorCount_v2.2");
        // TextUtils.isEmpty is true for both null and "", so in either case no name is sent.
        if(!TextUtils.isEmpty(keyword)){
            params.put("name", keyword);
        }
        post(params, callback);
    }

    public static void getTutorPageList(String levelId, String keyword,
                                        int nowPage, int onePageCount, HttpCallback<HDTutorListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/peTutorPageList_v2.2");
        // levelid is always sent, even when it is null or empty; only the keyword is optional.
        params.put("levelid", levelId);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("name", keyword);
        }
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }

    public static void finishTutorOrder(String tutorId, String orderId, long outTime,
                                        HttpCallback<HDTutorOrderFinishResponse> callback) {

        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/finishTutorOrder_v2.2");
        params.put("tutorid", tutorId);
        params.put("tutororderid", orderId);
        // The outTime argument is sent under the key linkTime.
        params.put("linkTime", outTime);

        post(params, callback);
    }

    public static void sendLeaveMessageToTutor(String tutorUserId, String content,
                                               HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/sendLeaveMessageToTutor_v2.2");
        params.put("tutoruserid", tutorUserId);
        params.put("content", content);
        post(params, callback);
    }

    public static void setTutorAttention(String tutorId, boolean isCancel,
                                         HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params;
        // isCancel chooses between the cancel and the set command, and both send only the tutor
        // id.
        if (isCancel) {
            params = new HttpRequestParams("primaryenglish/peStudent/cancelStudentAttentionTutor_v2.2");
        } else {
            params = new HttpRequestParams("primaryenglish/peStudent/setStudentAttentionTutor_v2.2");
        }
        params.put("tutorid", tutorId);
        post(params, callback);
    }

    public static void getTutorRecharge(HttpCallback<HDTutorAccountMoneyResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/getDdRecharge_v2.2");
        post(params, callback);
    }

    public static void setTutorOnline(String tutorId,
                                      int isOnline, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peStudent/tutorOnLine_v2.2");
        params.put("tutorid", tutorId);
        // isOnline is an int sent as is under newstatus, so any value the caller passes reaches
        // the server.
        params.put("newstatus", isOnline);

        post(params, callback);
    }

    public static void getStuTutorDetail(String tutorId, HttpCallback<HDTutorDetailResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/getStuTutor_v2.2");
        params.put("tutorid", tutorId);

        post(params, callback);
    }

    public static void sendLeaveMessageToStu(String studentId, String content, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peStudent/sendLeaveMessageToStu_v2.2");
        params.put("content", content);
        params.put("studentid", studentId);

        post(params, callback);
    }

    /**
     * Both new-message counts use short commands without the primaryenglish path and share
     * HDMsgCountResponse; getStuNewMessageCount is the student-side twin.
     */
    public static void getTutorNewMessageCount(HttpCallback<HDMsgCountResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tutorNewLeaveMessageCount_v2");
        post(params, callback);
    }

    public static void getTutorInfo(String tutorId, HttpCallback<HDTutorDetailResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peStudent/tutorInfo_v2.2");
        params.put("tutorid", tutorId);
        post(params, callback);
    }

    public static void getStuNewMessageCount(HttpCallback<HDMsgCountResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("stuNewLeaveMessageCount_v2");
        post(params, callback);
    }

    public static void getTutorCommentList(String tutorId, HttpCallback<HDTutorComentListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/getCommentList_v2.2");
        params.put("tutorid", tutorId);
        post(params, callback);
    }

    public static void getStuLeaveMessageList(String tutorId,
                                               HttpCallback<HDTutorMessageListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/getStuLeaveMessageList_v2.2");
        params.put("tutorid", tutorId);

        post(params, callback);
    }

    public static void createTutorOrder(String tutorId,
                                           HttpCallback<HDTutorOrderResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/createTutorOrder_v2.2");
        params.put("tutorid", tutorId);

        post(params, callback);
    }

    /**
     * This takes an order id under tutororderid, while createTutorOrder and refuseTutorOrder are
     * keyed by tutor id.
     */
    public static void updateTutorOverHalf(String orderId,
                                           HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/updateTutorOverHalf_v2.2");
        params.put("tutororderid", orderId);

        post(params, callback);
    }

    public static void refuseTutorOrder(String tutorId,
                                           HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("primaryenglish/peTutor/refuseTutorOrder_v2.2");
        params.put("tutorid", tutorId);

        post(params, callback);
    }

    public static void sendVerificationCode(String phoneNumber, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("sendVercode_v2");
        params.put("phone", phoneNumber);
        // Every code requested through this method is sent with the same fixed type 12.
        params.put("type", 12);
        post(params, callback);
    }

    public static void getStuInfoByVoipAccount(String voip, HttpCallback<HDUserResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getStuInfoByVoipAccount_v2");
        // The VoIP account is sent under the camel-case key voipAccount.
        params.put("voipAccount", voip);
        post(params, callback);
    }
}
