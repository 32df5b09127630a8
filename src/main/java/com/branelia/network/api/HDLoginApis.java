/*
 * Binds a login to a phone number or to a third-party account, sending the backup user's id as
 * userid, or an empty string when there is none. Both overloads POST "bindLogin_v2" with the same
 * fields and differ only in how the phone code is sent.
 */
package com.branelia.network.api;

import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 登录相关接口
 *
 */
public class HDLoginApis extends GyBaseApis {

    /**
     * Of these bindtype values only BINDBYPHONE is tested; every other value takes the
     * openid/access_token branch.
     */
    public final static  int BINDBYPHONE = 1;
    public final static  int BINDBYQQ= 2;
    public final static  int BINDBYWECHAT = 3;
    public final static  int BINDBYBLOG = 4;

    public static void bindLogin(int loginType,int bindType,String phone, String vecode,String openid, String access_token,HttpCallback<HDLoginResponse> callback){

        HttpRequestParams params = new HttpRequestParams("bindLogin_v2");
        params.put("bindtype", bindType);
        if(bindType == BINDBYPHONE){
            params.put("phone", phone);
            // For phone binding, loginType 1 sends vecode as "vercode" and 2 sends it as
            // "password"; any other value sends neither, only the phone.
            if(loginType == 1){
                params.put("vercode", vecode);
            }
            if(loginType == 2){
                params.put("password", vecode);
            }
        }else{
            params.put("openid", openid);
            params.put("access_token",access_token);
        }
        HDUserModel vistorUser = AppParams.getInstance().getBackupUser();
        if(vistorUser != null)
            params.put("userid", vistorUser.userId);
        else
            params.put("userid", "");

        post(params,callback);
    }

    /**
     * Behaves like the other overload with loginType 1: a phone bind always sends vecode as
     * "vercode".
     */
    public static void bindLogin(int bindType,String phone, String vecode,String openid, String access_token,HttpCallback<HDLoginResponse> callback){

        HttpRequestParams params = new HttpRequestParams("bindLogin_v2");
        params.put("bindtype", bindType);
        if(bindType == BINDBYPHONE){
            params.put("phone", phone);
            params.put("vercode", vecode);
        }else{
            params.put("openid", openid);
            params.put("access_token",access_token);
        }
        HDUserModel vistorUser = AppParams.getInstance().getBackupUser();
        if(vistorUser != null)
            params.put("userid", vistorUser.userId);
        else
            params.put("userid", "");

        post(params,callback);
    }
}
