/*
 * Wraps the Yuntongxun ECDevice SDK in one shared instance that brings the video-call account
 * online and runs one-to-one video calls. initAndLogin chains its steps in order: it checks the
 * app login, skips the rest if the video account is already logged on, initialises the SDK,
 * fetches the account and password through TutorApi, and then calls login. The logon flag in
 * AppParams is the shared state: login sets it true only on CONNECT_SUCCESS, and both entry points
 * return true early once it is set. Call-state changes arrive at onVoIPListener, are mapped to
 * codes 21 to 26, and onEvent passes them to every registered HDVideoCallListener.
 */
package com.branelia.ytx;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.hd.MainActivity;
import com.branelia.network.api.TutorApi;
import com.branelia.network.response.HDVideoCallUserResponse;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.DialogUtils;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECInitParams.LoginAuthType;
import com.yuntongxun.ecsdk.ECInitParams.LoginMode;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;
import com.yuntongxun.ecsdk.ECVoIPCallManager.OnVoIPListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;
import com.yuntongxun.ecsdk.ECVoIPSetupManager.AudioMode;
import com.yuntongxun.ecsdk.ECVoIPSetupManager.AudioType;
import com.yuntongxun.ecsdk.ECDevice.InitListener;
import com.yuntongxun.ecsdk.ECDevice.OnLogoutListener;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 云通讯sdk管理类
 */
public class YtxManager {

    private final static String TAG = "YtxManager";
    /**
     * Created lazily by getInstance; the synchronized accessor keeps two threads from building
     * separate instances.
     */
    private static YtxManager instance;

    /**
     * Receivers of the mapped call events. add rejects null but does not check for duplicates, so
     * a listener added twice gets every event twice.
     */
    private ArrayList<HDVideoCallListener> videoCallListeners = new ArrayList<>();

    private YtxManager() {

    }

    public synchronized static YtxManager getInstance() {
        if (instance == null) {
            instance = new YtxManager();
        }
        return instance;
    }

    //1:初始化，并登录
    public void initAndLogin(Context context, final OnVideoCallLoginListener listener) {
        //1:如果用户退出了，就不在登录视频聊天了
        if (!AppParams.getInstance().isLoggedIn()) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }

        //2:如果已经获取了云通讯账号，并登陆成功了，就直接返回成功
        if (AppParams.getInstance().isVideoCallAccountLogon()) {
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }

        //3:初始化
        final Context mContext = context;
        // init reports success either at once, when the SDK is already initialised, or later from
        // the SDK's onInitialized callback, so the rest of this chain can run on a later callback.
        getInstance().init(context, new OnVideoCallInitListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                } else {
                    //4：获取视频通讯账号信息
                    TutorApi.getVideoCallInfo(new HttpCallback<HDVideoCallUserResponse>() {
                        @Override
                        public void onSuccess(HDVideoCallUserResponse data) {
                            // data and data.user are read without checks, so a success response
                            // must carry both.
                            String account = data.user.account;
                            String password = data.user.password;
                            //5：登录, 登录成功后AppParams.getInstance().setVideoCallAccountLogon(true);
                            getInstance().login(mContext, account, password, listener);
                        }

                        @Override
                        public void onFailed(HDVideoCallUserResponse errorResponse, Throwable e) {
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    });
                }
            }
        });
    }

    

    /**
     * Returns the SDK call id as makeCall gives it; acceptCall, rejectCall and releaseCall all
     * take that id. onVoIPListener is registered again here, so events for this call reach
     * onEvent.
     */
    public String makeVideoCall(String callTo, String nickName, String resourcesUrl) {
        log( "makeVideoCall start  : " + callTo );
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        callManager.setOnVoIPCallListener(onVoIPListener);
        VoIPCallUserInfo userInfo = new VoIPCallUserInfo();
        //为呼叫者设置昵称
        nickName = nickName + "|" + resourcesUrl + "|" + AppEnvironment.videoWidth + "|" +AppEnvironment.videoHeight ;
        userInfo.setNickName(nickName);     //用于呼叫信息显示
        //设置当前用户信息
        ECDevice.getECVoIPSetupManager().setVoIPCallUserInfo(userInfo);
        String callId = callManager.makeCall(CallType.VIDEO, callTo);

        log( "makeVideoCall result : " + callId );
        return callId;
    }

    //2:接听对方的视频电话
    public void acceptCall(String callId) {
        log("acceptCall:" + callId);
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        callManager.acceptCall(callId);
    }
    //3:拒绝对方的视频电话
    public void rejectCall(String callId, int reason) {
        log("rejectCall:" + callId);
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        // reason is passed to the SDK unchanged, and its meaning is defined by ECVoIPCallManager.
        callManager.rejectCall(callId, reason);
    }
    //4:挂断视频电话呼叫
    public void releaseCall(String callId) {
        log("releaseCall:" + callId);
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        callManager.releaseCall(callId);
    }

    //5：注销登陆
    public void logout() {
        log("logout().....");
        // onLogout only logs, and nothing here clears the AppParams logon flag.
        ECDevice.logout(new OnLogoutListener() {
            @Override
            public void onLogout() {
                log("logout() onLogout");
            }
        });
    }

    //6：释放资源
    public void release() {
        log("release().....");
        // Undoes the ECDevice.initial call made in init.
        ECDevice.unInitial();
    }

    //7:设置视频通话的本地和远程显示view
    public void setVideoView(SurfaceView local, SurfaceView remote) {
        log("setVideoView");
        // The local and remote surfaces are handed to the SDK setup manager, which draws the call
        // into them.
        ECDevice.getECVoIPSetupManager().setVideoView(local, remote);
    }

    public void addVideoCallListener(HDVideoCallListener listener) {
        if (listener != null) {
            videoCallListeners.add(listener);
        }
    }

    public void removeVideoCallListener(HDVideoCallListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry, so a listener added twice is
            // still registered once after one removal.
            videoCallListeners.remove(listener);
        }
    }

    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param listener 初始化回调监听
     */
    private void init(Context context, final OnVideoCallInitListener listener) {
        log( "init() start" );
        try {
            // An SDK that is already initialised is not initialised again; the else branch reports
            // success at once.
            if (!ECDevice.isInitialized() ) {
                ECDevice.initial(context, new InitListener() {
                    @Override
                    public void onInitialized() {
                        log( "init() onInitialized" );
                        // Success is reported before echo cancellation is set up, so the login
                        // chain starts before setAudioConfigEnabled has run in this callback.
                        if(listener != null) {
                            listener.onResult(true);
                        }

                        log( "init() setAudioConfigEnabled() start..." );
                        //设置回音取消方式
                        int result = ECDevice.getECVoIPSetupManager().setAudioConfigEnabled(AudioType.AUDIO_EC, true, AudioMode.EC_Aecm);
                        log( "init() setAudioConfigEnabled() result:" + result );
                    }

                    @Override
                    public void onError(Exception exception) {
                        log( "init() onError:" + exception );
                        if(listener != null) {
                            listener.onResult(false);
                        }
                    }
                });
            } else if(listener != null) {
                listener.onResult(true);
            }


        } catch (Exception e) {
            // An exception thrown while initialisation starts becomes a false result and is not
            // passed on to the caller.
            e.printStackTrace();

            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    /**
     * 登陆指定用户
     */
    final synchronized void login(Context context, String userName, String password, final OnVideoCallLoginListener listener) {
        //1:如果已经登录，就不执行登录操作
        if (AppParams.getInstance().isVideoCallAccountLogon()) {
            // An account that is already logged on returns true at once, so repeated calls do not
            // start a second SDK login.
            log( ResourceUtil.getString2(R.string.app_str1113) );
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        //2：执行登录
        log( "login() start:" + userName );
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(userName);

        // Password auth is set only for a non-empty password; otherwise the params keep the SDK's
        // default auth type.
        if (!TextUtils.isEmpty(password)) {
            params.setAuthType(LoginAuthType.PASSWORD_AUTH);
            params.setPwd(password);
        }

        // The app key and token come from string resources, not from the server response.
        params.setAppKey(context.getString(R.string.yuntongxun_key));
        params.setToken(context.getString(R.string.yuntongxun_token));
        params.setMode(LoginMode.FORCE_LOGIN); //此部分参数务必按照实际情况填写
        // login returns before any outcome is known. The result reaches the caller only from
        // onConnectState below.
        params.setOnDeviceConnectListener(new ECDevice.OnECDeviceConnectListener() {

            @Override
            public void onConnect() {
            }

            @Override
            public void onDisconnect(ECError error) {
            }

            @Override
            public void onConnectState(ECDevice.ECConnectState state, ECError error) {
                if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
                    // Error code 175004 takes its own path. A dialog is shown on the resumed
                    // activity, and closing it switches AppParams to the backup user and opens
                    // MainActivity. This path leaves the logon flag unchanged and sends nothing to
                    // the listener.
                    if (error.errorCode == 175004) {
                        log(ResourceUtil.getString2(R.string.app_str1114));
                        BaseFragmentActivity activity = ActivityStackManager.getInstance().getResumedActivity();

                        // With no resumed activity, the dialog and the user switch are both
                        // skipped.
                        if(activity != null) {
                            String title = ResourceUtil.getString2(R.string.app_str1115);
                            Dialog dialog = DialogUtils.showAlertDialog(activity, title, ResourceUtil.getString2(R.string.app_str1116), ResourceUtil.getString2(R.string.app_str1117), null);
                            //对话框关闭后切换到备用用户,然后回跳到主页面
                            dialog.setOwnerActivity(activity);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    AppParams.getInstance().switchToBackupUser();
                                    activity.startActivity(MainActivity.class);
                                }
                            });
                        }
                    } else {
                        log(ResourceUtil.getString2(R.string.app_str1118) + (error != null ? error.toString() : ""));
                        // Clearing the flag lets a later initAndLogin run the whole login again.
                        AppParams.getInstance().setVideoCallAccountLogon(false);
                        if(listener != null) {
                            listener.onResult(false);
                        }
                    }
                } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                    log(ResourceUtil.getString2(R.string.app_str1119));
                    // The only place the flag becomes true; from then on, initAndLogin and login
                    // return true early.
                    AppParams.getInstance().setVideoCallAccountLogon(true);

                    if(listener != null) {
                        listener.onResult(true);
                    }
                }
            }
        });

        /** 通过 OnChatReceiveListener 监听 SDK IM 模块的事件回调。
         */
        params.setOnChatReceiveListener(new OnChatReceiveListener() {
            // 收到消息
            @Override
            public void OnReceivedMessage(ECMessage message) {
                // Incoming IM messages are only logged. The other IM callbacks below do nothing,
                // and onGetOfflineMessage returns 0.
                log(ResourceUtil.getString2(R.string.app_str1120));
            }

            // 新消息个数提醒
            @Override
            public void onOfflineMessageCount(int arg0) {
            }

            // 获取新的消息
            @Override
            public int onGetOfflineMessage() {
                return 0;
            }

            // 第一次获取新的消息
            @Override
            public void onReceiveOfflineMessage(List arg0) {
            }

            // 接收离线消息完成
            @Override
            public void onReceiveOfflineMessageCompletion() {
            }

            // 接收群组信息
            @Override
            public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage arg0) {
            }

            @Override
            public void onServicePersonVersion(int arg0) {
            }

            @Override
            public void onReceiveDeskMessage(ECMessage arg0) {
            }

            @Override
            public void onSoftVersion(String arg0, int arg1) {
            }
        });

        //设置视频通信监听
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        // The listener is registered only when the SDK returns a call manager. makeVideoCall
        // registers it again before each call.
        if (callManager != null) {
            callManager.setOnVoIPCallListener(onVoIPListener);
        }

        // The SDK holds this intent for HDVideoCallActivity as a PendingIntent. With request code
        // 0 and FLAG_UPDATE_CURRENT, a repeat login updates the existing PendingIntent instead of
        // adding another.
        Intent intent = new Intent(BraneliaApp.getInstance(), HDVideoCallActivity.class);

        params.setPendingIntent(PendingIntent.getActivity(BraneliaApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // ECDevice.login runs only when the params pass validate().
        if (params.validate()) {
            ECDevice.login(params);    //登陆接口
        }
    }

    /**
     * Calls each listener in list order on the thread that raised the event. A listener that adds
     * or removes listeners inside onEvent makes the for-each throw
     * ConcurrentModificationException.
     */
    final void onEvent(int event, int reason, final Object paramObject) {
        for (HDVideoCallListener listener : videoCallListeners) {
            listener.onEvent(event, reason, paramObject);
        }
    }

    final void log( String log ) {
        if (AppConfig.DEBUG) {
            // Logs at error level, and only when AppConfig.DEBUG is true.
            Log.e(TAG, log );
        }
    }

    // 回调给监听者的事件码：21 PROCEEDING, 22 ALERTING, 23 ANSWERED, 24 FAILED, 25 RELEASED, 26 错误
    OnVoIPListener onVoIPListener = new OnVoIPListener() {
        @Override
        public void onSwitchCallMediaTypeResponse(String s, CallType callType) {

        }

        @Override
        public void onSwitchCallMediaTypeRequest(String s, CallType callType) {

        }

        @Override
        public void onCallEvents(VoIPCall call) {
            // A null call is reported as event 26 with reason -1.
            if (call == null) {
                log( "handle call event error , voipCall null" );
                onEvent(26, -1, null);
                return;
            }

            log( "handle call event:" + call.callState.name() );

            switch (call.callState) {
                case ECCALL_PROCEEDING:
                    log( ResourceUtil.getString2(R.string.app_str1108) );
                      onEvent( 21, call.reason, null );
                    break;
                case ECCALL_ALERTING:
                    log( ResourceUtil.getString2(R.string.app_str1109) );
                      onEvent( 22, call.reason, null);
                    break;
                case ECCALL_ANSWERED:
                    log( ResourceUtil.getString2(R.string.app_str1110) );
                    onEvent( 23, call.reason, null );
                    break;
                case ECCALL_FAILED:
                    log(ResourceUtil.getString2(R.string.app_str1111) + call.reason );
                    // Only the failed state passes the VoIPCall itself as paramObject; every other
                    // event sends null.
                    onEvent( 24, call.reason, call );
                    break;
                case ECCALL_RELEASED:
                    log(ResourceUtil.getString2(R.string.app_str1112));
                    onEvent( 25, call.reason, null );
                    break;
                default:
                    // Any other call state is reported as the generic event 26 with the SDK's
                    // reason.
                    log("handle call event error , callState " + call.callState );

                    onEvent( 26, call.reason, null );
                    break;
            }
        }

        @Override
        public void onVideoRatioChanged(VideoRatio videoRatio) {

        }

        @Override
        public void onDtmfReceived(String s, char c) {
        }
    };


    /**
     * Result of init: true when the SDK is already initialised or becomes initialised.
     */
    public interface OnVideoCallInitListener {
        void onResult(boolean success);
    }

    /**
     * Result of the full login chain: true once the video account is logged on.
     */
    public interface OnVideoCallLoginListener {
        void onResult( boolean success );
    }
}
