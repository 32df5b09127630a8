/*
 * Sends the student account requests: a token check, profile reads and edits, sign-in,
 * invitations, avatar and password changes, and the medal wall. checkTokenAvaiable alone runs
 * synchronously through HttpUtils and may log the user out through AppParams. Every other method
 * builds HttpRequestParams and hands it with the caller's callback to the inherited post.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.AppParams;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDInvitedFriendsResponse;
import com.branelia.network.response.HDInvitorResponse;
import com.branelia.network.response.HDLoginResponse;
import com.branelia.network.response.HDMedalWallResponse;
import com.branelia.network.response.HDModifyAvatarResponse;
import com.branelia.network.response.HDModifyPwdResponse;
import com.branelia.network.response.HDSignResponse;
import com.branelia.network.response.HDUserInfoResponse;
import com.branelia.network.response.HDUserResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class HDUserInfoApis extends GyBaseApis {

    /**
     * Runs on the caller's thread and waits for the reply, reusing the getStuInfo_v2 path to test
     * the token rather than to read profile data.
     */
    public static void checkTokenAvaiable() {
        String url = SERVER_URL + "getStuInfo_v2";
        HashMap<String, String> map = new HashMap<String, String>();
        addCommonParams(map, true);
        HDUserInfoResponse userInfo = HttpUtils.getInstance().getData(url, map, HDUserInfoResponse.class, false);
        // A null result, for instance after a failed request, leaves the session as it is; only a
        // parsed response whose needRelogin is true calls logout2.
        if (userInfo != null) {
            if (userInfo.needRelogin()) {
                AppParams.getInstance().logout2();
            }
        }
    }


    /**
     * Same path and fields as getUser below, but parsed into HDUserInfoResponse.
     */
    public static void getStuInfo(long askid, HttpCallback<HDUserInfoResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("getStuInfo_v2");
        // askid 0 leaves the askid key out; any non-zero id, such as 42, is added as askid.
        if (askid != 0) {
            p.put("askid", askid);
        }
        post(p, callback);
    }

    /**
     * Sends the same request as getStuInfo; only the response type HDUserResponse differs.
     */
    public static void getUser(long askid, HttpCallback<HDUserResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("getStuInfo_v2");
        if (askid != 0) {
            p.put("askid", askid);
        }
        post(p, callback);
    }

    /**
     * 执行签到动作
     */
    public static void sign(HttpCallback<HDSignResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("doSign_v2");
        post(p, callback);
    }

    /**
     * 获取邀请的好友列表
     */
    public static void getInvitedFriends(long studentid, String token, HttpCallback<HDInvitedFriendsResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("inviteFriendList_v2");
        // Unlike most calls in this class, the user id and token are passed in explicitly, under
        // the keys userid and token.
        p.put("userid", studentid);
        p.put("token", token);
        post(p, callback);
    }

    /**
     * 修改学生签名
     */
    public static void editStuSign(long studentid, String token, String sign, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("updateStuSign_v2");
        // Uses the same explicit userid and token pair as getInvitedFriends, plus the new sign
        // text.
        p.put("userid", studentid);
        p.put("token", token);
        p.put("sign", sign);
        post(p, callback);
    }

    /**
     * 获取邀请码
     */
    public static void getInviteCode(long studentid, String token, String phone, String vercode, HttpCallback<GyBaseResponse> callback) {
        // Sends phone and vercode with the explicit userid and token to thirdUserUpdatePhone_v2,
        // and gets a base response back.
        HttpRequestParams p = new HttpRequestParams("thirdUserUpdatePhone_v2");
        p.put("userid", studentid);
        p.put("token", token);
        p.put("phone", phone);
        p.put("vercode", vercode);
        post(p, callback);
    }

    /**
     * 绑定邀请码
     */
    public static void setInviteCode(long inviteCode, HttpCallback<HDInvitorResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("setInvitecode_v2");
        // The code goes out as a long under invitecode, and the result is parsed as
        // HDInvitorResponse.
        p.put("invitecode", inviteCode);
        post(p, callback);
    }

    /**
     * 更改用户头像
     */
    public static void modifyAvatar(String image, HttpCallback<HDModifyAvatarResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("updateStuPhoto_v2");
        p.put("image", image);
        post(p, callback);
    }

    /**
     * 更新用户的信息
     *
     * @param schoolid  学校id
     * @param classid   班级id
     */
    public static void modifyStuinfo(String studentname, String sex, String city, String classname, String birthday, String email, String sign, String image, long schoolid, long classid, String qq, HttpCallback<HDLoginResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("setStuInfo_v2");
        // A null or empty name leaves studentname out; the next six fields are added as given,
        // empty or not.
        if (!TextUtils.isEmpty(studentname)) {
            p.put("studentname", studentname);//学生姓名
        }
        p.put("sex", sex);//学生性别
        p.put("city", city);//城市
        p.put("classname", classname);//班级名称
        p.put("birthday", birthday);//生日
        p.put("email", email);//学生邮箱
        p.put("sign", sign);//学生签名
        // image is added only when non-null and non-empty, the same test TextUtils.isEmpty applies
        // to studentname.
        if (image != null && !image.equals("")) {
            p.put("image", image);//学生头像
        }
        // schoolid and classid are sent on every call, so 0 goes out as 0 rather than being
        // skipped the way askid is.
        p.put("schoolid", schoolid);//学校id
        p.put("classid", classid); //班级id
        // qq is skipped only when null; an empty string is still sent, unlike image.
        if (qq != null) {
            p.put("qq", qq);
        }
        post(p, callback);
    }

    /**
     * 修改用户密码
     */
    public static void modifyPwd(String newPassword, HttpCallback<HDModifyPwdResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("updateStuPassword_v2");
        // Only the new password is sent; no old password or confirmation is part of this request.
        p.put("newpassword", newPassword);
        post(p, callback);
    }


    /**
     * 获取用户勋章墙
     */
    public static void getMedaWall(HttpCallback<HDMedalWallResponse> callback) {
        HttpRequestParams p = new HttpRequestParams("getStuStageList_v2");
        post(p, callback);
    }


}
