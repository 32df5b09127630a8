/*
 * Sends three student-side teacher requests: teacher info for a grade, the teachers already
 * contacted, and a message to one teacher. Each static method builds an HttpRequestParams from a
 * path string and adds its fields. It then passes the params and the caller's typed callback to
 * the inherited post, so results arrive only through that callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDTeacherInfoResponse;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDTeacherApis extends GyBaseApis {

    /**
     * 按年级获取老师信息
     */
    public static void getTeacherInfoByClasslevel(int classlevel, HttpCallback<HDTeacherInfoResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("getTeacherInfoByClasslevel_v2");
        // A grade of 0 or below leaves the classlevel key out, so that request has no fields of
        // its own. For example, classlevel 3 sends classlevel=3.
        if (classlevel > 0) {
            p.put("classlevel", classlevel);//年级等级
        }
        post(p, callback);
    }

    /**
     * 获取联系过的老师
     */
    public static void getContactTeacherList(HttpCallback<HDTutorMessageListResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("peLeaveMessage/stuList");
        post(p, callback);
    }

    /**
     * 给老师留言
     */
    public static void sendMsgToTeacher(long teacherId, String content, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("peLeaveMessage/stuSend");
        p.put("teacherid", teacherId);
        p.put("content", content);
        post(p, callback);
    }


}
