/*
 * Reads and changes the signed-in student's profile, password, phone, avatar, invite data,
 * sign-ins and medal stages. Every method except fetchStuInfo builds HttpRequestParams and sends
 * them through the signed asynchronous post. fetchStuInfo blocks on HttpUtils and only acts when
 * the server asks for a relogin. Several methods leave optional fields out when they are zero,
 * null or empty.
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
import com.branelia.network.response.SignAdresponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class UserApi extends BaseApi {

    /**
     * Blocking call whose parsed result is used only to decide a relogin: a non-null response with
     * needRelogin switches AppParams to its backup user, and a null response changes nothing.
     */
    public static void fetchStuInfo() {
        String url = baseUrl + "getStuInfo_v2";
        HashMap<String, String> params = new HashMap<String, String>();
        // Equivalent to addAuthParams: userid and token are added only if a user is logged in.
        addCommonParams(params, true);
        HDUserInfoResponse response = HttpUtils.getInstance().getData(url, params, HDUserInfoResponse.class, false);
        if (response != null && response.needRelogin()) {
            AppParams.getInstance().switchToBackupUser();
        }
    }

    public static void getStuInfo(long childId, HttpCallback<HDUserInfoResponse> httpCallback) {
        final String cmd = "getStuInfo_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        // A childId of 0 leaves askid out; getStuUserInfo applies the same rule to the same
        // command.
        if (childId != 0) {
            params.put("askid", childId);
        }
        post(params, httpCallback);
    }


    public static void getInviteFriendList(long myId, String token, HttpCallback<HDInvitedFriendsResponse> httpCallback) {
        final String cmd = "inviteFriendList_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        post(params, httpCallback);
    }


    /**
     * userid and token are passed in by the caller here instead of being read from AppParams.
     */
    public static void updatePhone(long myId, String token, String phone, String vercode,
                                   HttpCallback<GyBaseResponse> callback) {
        final String cmd = "thirdUserUpdatePhone_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("userid", myId);
        params.put("token", token);
        params.put("phone", phone);
        params.put("vercode", vercode);
        post(params, callback);
    }

    public static void doSign(HttpCallback<HDSignResponse> callback) {
        final String cmd = "doSign_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, callback);
    }

    /**
     * photo goes out unchanged as the "image" field.
     */
    public static void updateAvatar(String photo, HttpCallback<HDModifyAvatarResponse> callback) {
        final String cmd = "updateStuPhoto_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("image", photo);
        post(params, callback);
    }

    public static void setStuInfo(String name, String sex, String city, String classname,
                                  String birthday, String email, String sign, String image, long groupId, long classId,
                                  String qq, HttpCallback<HDLoginResponse> callback) {
        final String cmd = "setStuInfo_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        // A null or empty name omits studentname; the next six fields are put whatever their
        // value.
        if(!TextUtils.isEmpty(name)) {
            params.put("studentname", name);
        }
        params.put("sex", sex);
        params.put("city", city);
        params.put("classname", classname);
        params.put("birthday", birthday);
        params.put("email", email);
        params.put("sign", sign);
        // image must be both non-null and non-empty, while qq below is sent whenever it is
        // non-null, even as an empty string.
        if(null!= image && !image.equals("")) {
            params.put("image", image);
        }
        // groupId goes out as schoolid, and both ids are always sent, including 0.
        params.put("schoolid", groupId);
        params.put("classid", classId);
        if(null != qq) {
            params.put("qq", qq);
        }
        post(params, callback);
    }

    /**
     * Same command and fields as getStuInfo, parsed as HDUserResponse instead of
     * HDUserInfoResponse.
     */
    public static void getStuUserInfo(long childId, HttpCallback<HDUserResponse> httpCallback) {
        final String cmd = "getStuInfo_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        if (childId != 0) {
            params.put("askid", childId);
        }
        post(params, httpCallback);
    }

    public static void getPeSignAds(HttpCallback<SignAdresponse> httpCallback) {
        // The command carries its own path prefix and is appended to baseUrl as is.
        final String cmd = "primaryenglish/peBootAd/getPeSignAdList";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, httpCallback);
    }

    public static void updatePassword(String password, HttpCallback<HDModifyPwdResponse> callback) {
        final String cmd = "updateStuPassword_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("newpassword", password);
        post(params, callback);
    }

    public static void setInviteCode(long inviteCode, HttpCallback<HDInvitorResponse> callback) {
        final String cmd = "setInvitecode_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("invitecode", inviteCode);
        post(params, callback);
    }

    /**
     * Medal-wall data comes from the stage list command, parsed as HDMedalWallResponse.
     */
    public static void getStageList(HttpCallback<HDMedalWallResponse> callback) {
        final String cmd = "getStuStageList_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        post(params, callback);
    }

}
