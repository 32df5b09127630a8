/*
 * Sends the tutor requests used by students and tutors alike. They cover browsing and searching
 * tutors, tutor details and comments, and message threads in both directions. They also cover
 * following, the online and welfare switches, the order of a video call, ratings and complaints,
 * and unread message counts. Every method builds an HttpRequestParams from a path string, adds its
 * fields and passes it with the caller's typed callback to the inherited post; nothing is returned
 * and no state is kept here. createTutorOrder and refuseTutorOrder take a tutor id, while the
 * update, finish, rating and complaint calls need a tutororderid, so they can only be made once an
 * order id is known.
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

public class HDTutorApis extends GyBaseApis {

    /**
     * 获取视频通话账号
     */
    public static void getVideoCallAccount(HttpCallback<HDVideoCallUserResponse> callback) {
        // Sends no fields of its own; the call account is read from the HDVideoCallUserResponse in
        // the callback.
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peHX/getVideoCallInfo_v2.2");
        post(p, callback);
    }

    /**
     * 获取导师分类列表
     */
    public static void getTutorTypes(String name, HttpCallback<HDTutorTypesResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/peTutorCount_v2.2");
        // The name is added only when non-empty, so null and "" both send no name key.
        if (!TextUtils.isEmpty(name)) {
            p.put("name", name);
        }
        post(p, callback);
    }

    /**
     * 获取导师列表
     */
    public static void getTutorList(String levelid, String name, int nowpage, int onepagecount, HttpCallback<HDTutorListResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/peTutorPageList_v2.2");
        // levelid is added without the emptiness check that name gets below.
        p.put("levelid", levelid);
        if (!TextUtils.isEmpty(name)) {
            p.put("name", name);
        }
        // Paging is passed straight through with no bounds check. For example, nowpage 2 and
        // onepagecount 20 ask for page 2 at 20 per page.
        p.put("nowpage", nowpage);
        p.put("onepagecount", onepagecount);
        post(p, callback);
    }

    /**
     * 获取导师详情
     */
    public static void getTutorInfo(String tutorid, HttpCallback<HDTutorDetailResponse> callback) {
        // Uses the peTutor path; getStuTutorInfo below returns the same response type from the
        // peStudent path with the same tutorid.
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/getStuTutor_v2.2");
        p.put("tutorid", tutorid);
        post(p, callback);
    }

    /**
     * 查看导师详情
     */
    public static void getStuTutorInfo(String tutorid, HttpCallback<HDTutorDetailResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peStudent/tutorInfo_v2.2");
        p.put("tutorid", tutorid);
        post(p, callback);
    }

    /**
     * 获取导师评论列表（服务列表）
     */
    public static void getCommentList(String tutorid, HttpCallback<HDTutorComentListResponse> callback) {
        // Comments are fetched in one call keyed only by tutorid, with no paging parameters.
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/getCommentList_v2.2");
        p.put("tutorid", tutorid);
        post(p, callback);
    }

    /**
     * 获取留言列表
     */
    public static void getMessageList(String tutorid, HttpCallback<HDTutorMessageListResponse> callback) {
        // Like getCommentList, this is one unpaged call keyed by tutorid, but it returns
        // HDTutorMessageListResponse.
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/getStuLeaveMessageList_v2.2");
        p.put("tutorid", tutorid);
        post(p, callback);
    }

    /**
     * 发送留言
     */
    public static void sendMessage(String tutoruserid, String content, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/sendLeaveMessageToTutor_v2.2");
        // The key here is tutoruserid, not the tutorid used by the other calls in this class, so
        // the value passed must match that key.
        p.put("tutoruserid", tutoruserid);
        p.put("content", content);
        post(p, callback);
    }

    /**
     * 关注导师
     *
     * @param attention 当前是否关注，true：关注，则需要取消关注
     */
    public static void attentionTutor(String tutorid, boolean attention, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p;
        // Only the path differs between the branches. The tutorid field and the base response are
        // the same for both, so the callback cannot tell which action ran unless the caller keeps
        // the flag it passed.
        if (attention) {
            p = new HttpRequestParams("primaryenglish/peStudent/cancelStudentAttentionTutor_v2.2");
        } else {
            p = new HttpRequestParams("primaryenglish/peStudent/setStudentAttentionTutor_v2.2");
        }
        p.put("tutorid", tutorid);
        post(p, callback);
    }

    /**
     * 获取导师货币
     */
    public static void getTutorAccountMoney(HttpCallback<HDTutorAccountMoneyResponse> callback) {
        // Sends no fields of its own; the amount arrives as HDTutorAccountMoneyResponse.
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/getDdRecharge_v2.2");
        post(p, callback);
    }


    /**
     * 学生获取导师留言列表
     */
    public static void getStudentTutorMessageList(int nowpage, int onepagecount, HttpCallback<HDTutorMessageListResponse> callback) {
        // Paged list for the student side; nowpage and onepagecount are sent unchecked.
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peStudent/tutorLeaveMessageList_v2.2");
        p.put("nowpage", nowpage);
        p.put("onepagecount", onepagecount);
        post(p, callback);
    }


    /**
     * 老师留言列表详情
     */
    public static void getStudentTutorDetailMessaeList(int nowpage, int onepagecount, String studentid, HttpCallback<HDTutorMessageListResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peStudent/tutorLeaveMessageViewList_v2.2");
        // studentid selects which student's thread is listed, and the thread is paged by nowpage
        // and onepagecount.
        p.put("studentid", studentid);
        p.put("nowpage", nowpage);
        p.put("onepagecount", onepagecount);
        post(p, callback);

    }


    /**
     * 老师发表留言给学生
     */
    public static void tutorLeaveMessageToStudent(String studentid, String content, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peStudent/sendLeaveMessageToStu_v2.2");
        // This is the reverse of sendMessage: the tutor's content goes to the student given by
        // studentid.
        p.put("content", content);
        p.put("studentid", studentid);
        post(p, callback);

    }


    /**
     * 导师福利开关
     *
     * @param tutorid   老师id
     * @param newstatus 开关状态
     */
    public static void modifyWelfare(String tutorid, int newstatus, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peStudent/tutorWelfare_v2.2");
        // newstatus is sent as the raw int. The current state is not read here, so the caller
        // decides which value to switch to.
        p.put("tutorid", tutorid);
        p.put("newstatus", newstatus);
        post(p, callback);
    }


    /**
     * 用户在线接口开关
     */
    public static void modifyOnline(String tutorid, int newstatus, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peStudent/tutorOnLine_v2.2");
        // Same shape as modifyWelfare on the online path: the tutorid plus the int newstatus.
        p.put("tutorid", tutorid);
        p.put("newstatus", newstatus);
        post(p, callback);

    }


    /**
     * 创建导师订单----接口
     */
    public static void createTutorOrder(String tutorid, HttpCallback<HDTutorOrderResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/createTutorOrder_v2.2");
        // Only the tutor id is sent; the result is typed as HDTutorOrderResponse, unlike the base
        // response of the other order calls.
        p.put("tutorid", tutorid);
        post(p, callback);
    }


    /**
     * 更新导师订单---接口
     */
    public static void updateTutorOverHalf(String tutororderid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/updateTutorOverHalf_v2.2");
        // Keyed by the order id rather than the tutor id.
        p.put("tutororderid", tutororderid);
        post(p, callback);

    }


    /**
     * 拒绝导师订单---接口
     */
    public static void refuseTutorOrder(String tutorid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/refuseTutorOrder_v2.2");
        // Refusal is keyed by tutorid, whereas update and finish are keyed by tutororderid.
        p.put("tutorid", tutorid);
        post(p, callback);

    }


    /**
     * 完成导师订单---结束调用接口
     *
     * @param tutorid 老师id
     * @param linkTime     通话时间
     */
    public static void finishTutorOrder(String tutorid, String tutororderid, long linkTime, HttpCallback<HDTutorOrderFinishResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/finishTutorOrder_v2.2");
        p.put("tutorid", tutorid);
        p.put("tutororderid", tutororderid);
        // linkTime is sent as the caller's long unchanged; this method applies no unit conversion.
        p.put("linkTime", linkTime);
        post(p, callback);
    }


    /***
     * 评论老师
     */
    public static void commentTutorOrder(String tutororderid, int star, String comment, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/submitTutorOrderComment_v2.2");
        p.put("tutororderid", tutororderid);
        // complaintTutorOrder posts to the same path with type 2. Here type is fixed at 1, and
        // star carries the rating value.
        p.put("type", 1);
        p.put("star", star);
        p.put("comment", comment);
        post(p, callback);
    }


    /**
     * 验证码获取
     */
    public static void getComplaintVercode(String phone, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("sendVercode_v2");
        p.put("phone", phone);
        // The phone and the fixed type value 12 are the only fields sent.
        p.put("type", 12);
        post(p, callback);
    }


    /**
     * 投诉老师
     */
    public static void complaintTutorOrder(String tutororderid, int complaintType, String complaintContext, String vercode, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("primaryenglish/peTutor/submitTutorOrderComment_v2.2");
        p.put("tutororderid", tutororderid);
        // type 2 separates this from commentTutorOrder on the same path. The int complaint
        // category goes under remarks, the text under comment, and the vercode is sent alongside.
        p.put("type", 2);
        p.put("remarks", complaintType);
        p.put("comment", complaintContext);
        p.put("vercode", vercode);
        post(p, callback);
    }


    /**
     * 根据通话账号查找用户信息
     */
    public static void getUserByCallAccount(String callAccount, HttpCallback<HDUserResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("getStuInfoByVoipAccount_v2");
        // The callAccount argument is sent under the key voipAccount.
        p.put("voipAccount", callAccount);
        post(p, callback);
    }



    /**
     * 获取导师的留言数
     */
    public static void getTutorNewLeaveMessageCount(HttpCallback<HDMsgCountResponse> callback) {
        // Tutor-side count with no fields of its own; getStuNewLeaveMessageCount below is the
        // student counterpart with the same HDMsgCountResponse type.
        HttpRequestParams p = new HttpRequestParams("tutorNewLeaveMessageCount_v2");
        post(p, callback);
    }


    /**
     * 获取学生的新消息数
     */
    public static void getStuNewLeaveMessageCount(HttpCallback<HDMsgCountResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("stuNewLeaveMessageCount_v2");
        post(p, callback);
    }

}
