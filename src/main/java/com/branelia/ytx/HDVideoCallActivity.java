/*
 * Runs one video call screen, either placing a call or answering one, as shown by whether the
 * intent flags it as outgoing. onCreate reads the intent, builds the views and registers for call
 * events. onEvent then drives the flow: connect, fail, hang-up and reject. A looping ringtone
 * plays until the call connects or ends. For outgoing calls, connecting creates a tutor order,
 * which starts a 20-minute countdown that reports progress to the backend. onCallEnd closes the
 * call once, settles the order and finishes the screen. A shared ready flag in AppParams keeps a
 * second instance from opening while one is live.
 */
package com.branelia.ytx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.AppParams;
import com.branelia.util.ResourceUtil;
import com.branelia.util.DateUtils;
import com.branelia.util.DialogUtils;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorOrderModel;
import com.branelia.network.model.HDTutorOrderFinishResponse;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDTutorOrderResponse;
import com.branelia.network.response.HDUserResponse;
import com.branelia.widget.VideoPraiseDialog;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager.Rotate;

import java.util.Arrays;

import org.webrtc.videoengine.ViERenderer;

/**
 * Registers itself with YtxManager as the call listener in onCreate and removes itself in
 * onDestroy, so onEvent only reaches a screen that is alive.
 */
public class HDVideoCallActivity extends BaseFragmentActivity implements HDVideoCallListener {
    public static final String ACTION_VOICE_CALL = "com.branelia.intent.ACTION_VOICE_CALL";
    public static final String ACTION_VIDEO_CALL = "com.branelia.intent.ACTION_VIDEO_CALL";
    /** 外呼名称 */
    public static final String EXTRA_CALL_NAME    = "con.yuntongxun.ecdemo.VoIP_CALL_NAME";
    public static final String EXTRA_CALL_AVATAR    = "con.yuntongxun.ecdemo.VoIP_CALL_AVATAR";
    /** 外呼号码 */
    public static final String EXTRA_CALL_NUMBER  = "con.yuntongxun.ecdemo.VoIP_CALL_NUMBER";
    /** 呼叫方向 */
    public static final String EXTRA_OUTGOING_CALL  = "con.yuntongxun.ecdemo.VoIP_OUTGOING_CALL";

    public static final String ACTION_CALLBACK_CALL = "con.yuntongxun.ecdemo.intent.ACTION_VIDEO_CALLBACK";

    @ResId(R.id.videoview)
    SurfaceView videoView;
    @ResId(R.id.videoview_mask)
    View videoViewMask;
    /**
     * 对方视频号码.
     */
    protected String mCallNumber;
    /**
     * 通话id.
     */
    protected String mCallId;
    /**
     * 通话名称.
     */
    protected String mCallName = "";
    /**
     * 是否为来电
     */
    protected boolean mIncomingCall = false;

    /**
     * Cached mute state, read from the SDK in initData and re-read after every toggle; it decides
     * the mute button's image.
     */
    private boolean isSlient = false;
    /**
     * Cached loudspeaker state (not the microphone), kept in step with the SDK's reported status
     * and used for the speaker button's image.
     */
    boolean isOpenMic = false;

    /**
     * Elapsed-realtime start of the countdown in ms; 0 means the timer has not ticked yet.
     */
    private long startTime = 0L;
    /**
     * Connected time in ms, capped at LINK_MAX_TIME; finishOrder reports it in seconds.
     */
    private long linkTime = 0L;

    /**
     * Set only by the connect event (23); many branches key on it, such as the ringtone, the
     * reject in onDestroy and the hang-up button for incoming calls.
     */
    boolean isCallConnected = false;

    @ResId(R.id.local_videoview)
    private ViewGroup localVideoView;
    protected String mCallAvatar = "";
    @ResId(R.id.other_avatar)
    ImageView otherAvatar;
    @ResId(R.id.other_name)
    TextView otherName;

    private String tutorId;  //导师id

    /** 摄像头个数.*/
    private int numberOfCameras;
    private CameraInfo[] cameraInfos;
    public int defaultCameraId;
    public int cameraCurrentlyLocked;
    /** 摄像头能力的索引值. */
    public int mCameraCapbilityIndex;

    @ResId(R.id.camera_switch_btn)
    private ImageView cameraSwitchBtn;


    @ResId(R.id.call_info)
    TextView callInfo;      //通话描述

    @ResId(R.id.handup_btn)
    private ImageView handupBtn;   //挂断电话按钮
    @ResId(R.id.listen_btn)
    ImageView listenBtn;     //接听（视频通话按钮)

    @ResId(R.id.silent_btn)
    private ImageView silentBtn;    //静音
    @ResId(R.id.mic_btn)
    private ImageView speakModeBtn;   //扬声器按钮

    private SurfaceView localView;

    private PowerManager.WakeLock wakeLock;
    /**
     * Makes releaseCall act at most once, since both onCallEnd and onDestroy call it.
     */
    private boolean released = false;
    /**
     * True only in the instance that set the AppParams ready flag, so a screen that finished early
     * because the flag was already set does not clear it for the live one.
     */
    private boolean ownsReady = false;

    private MediaPlayer mediaPlayer;    //音频播放器对象

    private static final long LINK_MAX_TIME = 20 * 60 * 1000L;//20分钟时间的总时长
    /**
     * Guards updateOrder so only one request is in flight; it is reset on failure, so the next
     * timer tick retries.
     */
    boolean updateOrder = false;

    /**
     * Activity-owned handler used only for the 20-second answer timeout.
     */
    private Handler handler = new Handler();

    /**
     * Remembers the no-camera alert so getCameraInfo, which may run on each resume, shows it at
     * most once.
     */
    Dialog notifyDialog = null;

    /**
     * Set only when createOrder succeeds; finishOrder, updateOrder and the praise dialog read its
     * id.
     */
    HDTutorOrderModel tutorOrderModel;

    private VideoPraiseDialog praiseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If another call screen already holds the ready flag, this one closes before inflating
        // anything.
        if (AppParams.getInstance().isReady()) {
            finish();
            return;
        }
        AppParams.getInstance().setReady(true);
        ownsReady = true;
        setContentView(R.layout.hd_activity_video_call);
        Injector.inject(this);
        initData();
        initView();
        // The listener is registered before makeCall, so events for the call this screen places
        // can reach onEvent.
        YtxManager.getInstance().addVideoCallListener(this);
        YtxManager.getInstance().setVideoView(videoView, null);

        // Incoming calls wait for the listen button; only outgoing calls dial at once.
        if (!mIncomingCall) {
            makeCall();
        }
        // Starts the incoming or outgoing ringtone; onResume replays it while the call is not
        // connected.
        playSound(mIncomingCall);
    }

    /**
     * 根据上一个页面传递过来的数据，初始化要显示的数据
     */
    private void initData() {
        // The flag defaults to false, so an intent without it is treated as incoming;
        // launchActivity stores the negation of its caller argument.
        mIncomingCall = !getIntent().getBooleanExtra(EXTRA_OUTGOING_CALL, false);
        tutorId = getIntent().getStringExtra("extra0");
        if(mIncomingCall){
            mCallId = getIntent().getStringExtra("com.ccp.phone.callId");
            mCallNumber = getIntent().getStringExtra("com.ccp.phone.caller");
            GyLog.e("来电：mCallId="+mCallId+", mCallNumber="+mCallNumber);
            try {
                String obj = null;
                // The first remote entry is split on '|'. It needs at least four parts: the first,
                // with its nickname= prefix removed, becomes the name, and the second becomes the
                // avatar. Anything shorter leaves the name empty.
                String[] objs = getIntent().getStringArrayExtra("com.ccp.phone.remote");
                if (objs != null && objs.length > 0) {
                    obj = objs[0];
                    String[] infos = obj.split("\\|");   //分离出昵称和头像的url
                    if (infos.length >= 4) {
                        mCallName = infos[0].replace("nickname=", "");
                        mCallAvatar = infos[1];
                        GyLog.e("来电：mCallName="+mCallName);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // With no name from the remote data, the name and avatar are fetched from the backend
            // instead.
            if(TextUtils.isEmpty(mCallName)){
                getStuInfo();
            }
        }else {
            mCallName = getIntent().getStringExtra(EXTRA_CALL_NAME);
            mCallAvatar = getIntent().getStringExtra(EXTRA_CALL_AVATAR);
            mCallNumber = getIntent().getStringExtra(EXTRA_CALL_NUMBER);
            GyLog.e("呼叫：mCallNumber="+mCallNumber+", mCallName="+mCallName);
        }

        // Seeds the button states from the SDK so the first updateView shows the real mute and
        // speaker settings.
        isOpenMic = ECDevice.getECVoIPSetupManager().getLoudSpeakerStatus();
        isSlient = ECDevice.getECVoIPSetupManager().getMuteStatus();
        // Only obtains the sound manager with this context; updateRemainTime later uses it for the
        // one-minute alarm.
        SoundEffectManager.getInstance(this);
    }

    /**
     * 初始化控件，并为控件做相应的处理
     */
    private void initView() {
        displayLocalSurfaceView();
        ImageProxy.displayAvatar(otherAvatar, mCallAvatar);
        otherName.setText(mCallName);
        updateCallInfo(mIncomingCall ? ResourceUtil.getString2(R.string.app_str1092)
                : ResourceUtil.getString2(R.string.app_str1093));

        // The mask hides the remote video until onCallCreate reveals it after connecting.
        videoViewMask.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        videoView.getHolder().setFixedSize(240, 320);

        // The one-second delay lets onResume, which runs after onCreate, fill in the camera info
        // first. switchFrontCamera does nothing while fewer than two cameras are known. The same
        // runnable forces the loudspeaker on and refreshes the buttons.
        BraneliaApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switchFrontCamera();
                changeSpeakerOnModeEnable();
                updateView();
            }
        }, 1000);

        listenBtn.setVisibility(mIncomingCall ? View.VISIBLE : View.GONE);
        listenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before accepting so repeated taps cannot send accept twice.
                listenBtn.setEnabled(false);
                YtxManager.getInstance().acceptCall(mCallId);
            }
        });

        handupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallEnd(CallEndType.CALL_HANDUP_BY_ME);
            }
        });

        if (mIncomingCall && isCallConnected) {
            handupBtn.setVisibility(View.GONE);
        }

        cameraSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        silentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSilentMode(true);
                updateView();
            }
        });

        speakModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenMic = !isOpenMic;
                // The flip on the line above is overwritten here by the SDK's reported status, so
                // the result depends on the SDK state, not on the cached flag.
                changeSpeakerOnMode(true);
                updateView();
            }
        });

    }

    /**
     * 跳转界面
     *
     * @param ctx   上下文
     * @param name  通话名称
     * @param avatar 通话头像链接
     * @param account 通话账号
     * @param caller 是否为来电，true 是 false 不是
     * @param tutorId 导师id
     */
    public static void launchActivity(Context ctx, String name,String avatar, String account, boolean caller, String tutorId) {
        // Stores !caller under EXTRA_OUTGOING_CALL; for example, caller=true gives an outgoing
        // flag of false, which initData reads as an incoming call.
        Intent i = new Intent(ctx, HDVideoCallActivity.class);
        i.putExtra(EXTRA_CALL_NAME, name);
        i.putExtra(EXTRA_CALL_AVATAR, avatar);
        i.putExtra(EXTRA_CALL_NUMBER, account);
        i.putExtra(EXTRA_OUTGOING_CALL,!caller);
        i.putExtra("extra0",tutorId);
        ctx.startActivity(i);
    }

    /**
     * 登录视频通话账号，成功后发起一路呼叫，
     * 不成功则显示错误信息并退出.
     */
    private void makeCall() {
        loginVideoCallAccount(true, new YtxManager.OnVideoCallLoginListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    showToast(ResourceUtil.getString2(R.string.app_str1094));
                    finish();
                } else {
                    // The call is placed on a short post after login, and its id is kept for
                    // accept, reject and release. showCallWaiting then arms the 20-second answer
                    // timeout.
                    BraneliaApp.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the current user's name and photo as caller info, so a user
                            // must be set in AppParams by this point.
                            HDUserModel user = AppParams.getInstance().getCurrentUser();
                            mCallId = YtxManager.getInstance().makeVideoCall(mCallNumber, user.name, user.photo);
                            showCallWaiting();
                        }
                    }, 10);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the ready flag first so a new call screen can open once this one is gone.
        if (ownsReady) {
            AppParams.getInstance().setReady(false);
        }
        // Marks the call finished so a later onCallEnd or timer tick does nothing.
        callFinish = true;
        YtxManager.getInstance().removeVideoCallListener(this);
        // An incoming call never answered is rejected here, so leaving the screen does not leave
        // the caller ringing.
        if(mIncomingCall && !isCallConnected){
            YtxManager.getInstance().rejectCall(this.mCallId, 0);
        }
        releaseCall();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While an outgoing call is connected, back hangs up through onCallEnd, which settles the
        // order, instead of simply closing.
        if (!mIncomingCall && isCallConnected && !callFinish) {
            onCallEnd(CallEndType.CALL_HANDUP_BY_ME);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Toggles mute from the cached flag, then reads the real status back. The button stays
     * disabled during the SDK calls, and an exception skips re-enabling it.
     */
    final void changeSilentMode(boolean toast) {
        try {
            silentBtn.setEnabled(false);
            ECVoIPSetupManager caller = ECDevice.getECVoIPSetupManager();
            if (caller != null) {
                caller.setMute(!isSlient);
                isSlient = caller.getMuteStatus();
                if (toast) {
                    if (isSlient) {
                        showToast(ResourceUtil.getString2(R.string.app_str1102));
                    } else {
                        showToast(ResourceUtil.getString2(R.string.app_str1103));
                    }
                }
            }
            silentBtn.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the loudspeaker from the SDK's current status and caches the result; toast picks which
     * message to show.
     */
    final void changeSpeakerOnMode(boolean toast) {
        ECVoIPSetupManager caller = ECDevice.getECVoIPSetupManager();
        if (caller != null) {
            caller.enableLoudSpeaker(!caller.getLoudSpeakerStatus());
                isOpenMic = caller.getLoudSpeakerStatus();
                if (toast) {
                    if (isOpenMic) {
                        showToast(ResourceUtil.getString2(R.string.app_str1100));
                    } else {
                        showToast(ResourceUtil.getString2(R.string.app_str1101));
                    }
                }

        }
    }
    /**
     * Forces the loudspeaker on whatever its state; used once, in the delayed setup, at the start
     * of every call.
     */
    final void changeSpeakerOnModeEnable() {
        ECVoIPSetupManager caller = ECDevice.getECVoIPSetupManager();
        if (caller != null) {
            caller.enableLoudSpeaker(true);
            isOpenMic = caller.getLoudSpeakerStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock taken in onResume is released here, so the screen stays bright only while the
        // activity is in front.
        if(wakeLock != null){
            wakeLock.release();
        }

        // Once connected, the ringtone is already stopped by onCallCreate; before that, it stops
        // while the screen is hidden and onResume restarts it.
        if (!isCallConnected) {
            stopSound();   //停止播放音乐
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera info is read until at least one camera is found, so a device reporting none is
        // queried again on each resume.
        if (numberOfCameras == 0) {
            getCameraInfo();
        }
        // On return to a live call, the camera is reselected with the stored index and capability
        // at 15 fps.
        if (isCallConnected) {
            ECDevice.getECVoIPSetupManager().selectCamera(cameraCurrentlyLocked,
                    mCameraCapbilityIndex, 15, Rotate.ROTATE_AUTO, true);  // 选择摄像头
        }


        // A new lock is made on every resume; ON_AFTER_RELEASE keeps the screen on a little after
        // onPause releases it.
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE ,
                getClass().getName());
        wakeLock.acquire();

        if (!isCallConnected) {
            playSound(mIncomingCall);
        }
    }

    @Override
    public void onEvent(int event, int reason, Object message) {
        switch (event) {
        case 23: // 通话已接通
            isCallConnected = true;
            updateCallInfo("");
            onCallCreate();
            updateView();

            break;
            case 24: // 呼叫失败
                // onCallEnd posts the generic ended text first; the reason text posted after it is
                // what stays shown.
                final String reasonStr = CallFailReason.getCallFailReason(reason);
                onCallEnd(CallEndType.CALL_CREATE_FAIL_BY_TUTOR_OFFLINE);
                updateCallInfo(reasonStr);
                showToast(reasonStr);
                break;

        case 25: // 通话已挂断
            updateCallInfo(ResourceUtil.getString2(R.string.app_str1104));
            onCallEnd(CallEndType.CALL_HANDUP_BY_TUTOR);
            break;
        case 26: // 对方拒绝
            updateCallInfo(ResourceUtil.getString2(R.string.app_str1107));
            onCallEnd(CallEndType.CALL_CREATE_FAIL_BY_TUTOR_HANDUP);
            break;
        default:
            break;
        }
    }

    //更新通话信息及状态
    private void updateCallInfo(final String info) {
        // Posted to the app handler so SDK callbacks on other threads can update the label; posts
        // run in call order, so the last one wins.
        BraneliaApp.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callInfo.setText(info);
            }
        });
    }

    //更新订单时间
    private void updateOrder() {
        // Tells the backend the order passed its halfway point, using tutorOrderModel.id. A failed
        // or unsuccessful reply clears the flag so the next tick tries again.
        if (!updateOrder) {
            updateOrder = true;
            TutorApi.updateTutorOverHalf(tutorOrderModel.id, new HttpCallback<GyBaseResponse>() {
                @Override
                public void onSuccess(GyBaseResponse response) {
                    if (!response.isSuccess()) {
                        updateOrder = false;
                    }
                }

                @Override
                public void onFailed(GyBaseResponse response, Throwable error) {
                    updateOrder = false;
                }
            });
        }
    }

    /**
     * Runs every 100 ms until callFinish is set. Trace: at 19 min 10 s connected, linkTime is
     * 1,150,000 and remain is 50,000. That is under a minute, so the 1004 alarm plays once; later
     * ticks fall to the else branch and report the order, since linkTime exceeds five minutes.
     */
    final void updateRemainTime() {
        if (!callFinish) {
            long remain = LINK_MAX_TIME;
            long currTime = SystemClock.elapsedRealtime();
            // The first tick only records the start and shows the full 20 minutes.
            if (startTime <= 0) {
                startTime = currTime;
                linkTime = 0;
            } else {
                linkTime = currTime - startTime;
                // Clamped so remain cannot go negative; at 20 minutes remain reaches 0 and the
                // call ends as CALL_FINISH.
                if (linkTime > LINK_MAX_TIME) {
                    linkTime = LINK_MAX_TIME;
                }
                remain = LINK_MAX_TIME - linkTime;
                if (remain <= 0) {
                    onCallEnd(CallEndType.CALL_FINISH);
                    return;
                }
                // The else-if means the tick that fires the alarm skips the order update; later
                // ticks still send it.
                if (!timeAlarm && remain <= 60 * 1000L) {  //通话剩余一分钟提示
                    timeAlarm = true;
                    SoundEffectManager.getInstance(this).playSound(1004);
                } else if (linkTime >= 5 * 60 * 1000L) {  //通话满五分钟，就更新后台订单信息
                    updateOrder();
                }
            }
            String countInfo = DateUtils.formatElapsedMillis(remain);
            // After the alarm the countdown blinks: for example, remain 59,950 gives 59950 % 300 =
            // 250, so the text is blanked, while 59,800 gives 100, so it shows.
            if (timeAlarm && remain % 300 >= 150) {
                updateCallInfo("");
            } else {
                updateCallInfo(countInfo);
            }
            BraneliaApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateRemainTime();
                }
            }, 100);
        }
    }

    /**
     * 获得摄像头的信息并显示在当前的布局中
     */
    private void getCameraInfo() {
        // Called from onResume on the UI thread; it assumes the SDK setup manager exists.
        ECVoIPSetupManager caller = ECDevice.getECVoIPSetupManager();
        cameraInfos = caller.getCameraInfos();
        if (cameraInfos != null) {
            numberOfCameras = cameraInfos.length;
        }
        GyLog.e("getCameraInfo() numberOfCameras:" + numberOfCameras);
        for (int i = 0; i < numberOfCameras; i++) {
            // Takes the camera whose SDK index is 1 as the default and picks its capability; if
            // there is none, defaultCameraId keeps its last value.
            if (1 == cameraInfos[i].index) {
                defaultCameraId = i;
                comportCapbilityIndex(cameraInfos[i].caps);
            }
        }
        // Only after connecting does the mask depend on whether any camera exists.
        if (isCallConnected) {
            videoViewMask.setVisibility(numberOfCameras != 0 ? View.GONE : View.VISIBLE);
        }
        if (numberOfCameras == 0 && notifyDialog == null) {
            notifyDialog = DialogUtils.showAlertDialog(this, null,
                    ResourceUtil.getString2(R.string.app_str1095)+getString(R.string.app_name)+ResourceUtil.getString2(R.string.app_str1096)
                    , ResourceUtil.getString2(R.string.app_str1097), null);
        }
    }


    //连接对方成功
    private boolean callFinish = false;
    /**
     * Runs on the connect event. It stops the ringtone, shows the remote video, lifts the mask
     * after 500 ms if a camera exists, hides the caller card, and creates the order only for
     * outgoing calls.
     */
    private void onCallCreate() {
        GyLog.e("onCallCreate:");
        stopSound();
        videoView.setVisibility(View.VISIBLE);
        if (numberOfCameras > 0) {
            BraneliaApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoViewMask.setVisibility(View.GONE);
                }
            }, 500);
        }
        otherAvatar.setVisibility(View.GONE);
        otherName.setVisibility(View.GONE);
        if (!mIncomingCall) {
            createOrder();
        }
    }

    boolean timeAlarm = false;
    /**
     * 连接已断开时触发.
     */
    final void onCallEnd(CallEndType type) {
        GyLog.e("onCallEnd:");
        if (!isCallConnected) {
            stopSound();
        }
        if (!callFinish) {
            callFinish = true;
            videoViewMask.setVisibility(View.VISIBLE);
            // Hides the video 500 ms after the mask goes up, reversing the order used when
            // connecting.
            BraneliaApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.setVisibility(View.GONE);
                }
            }, 500);
            updateCallInfo(ResourceUtil.getString2(R.string.app_str1104));
            releaseCall();
            if (!mIncomingCall && isCallConnected && tutorOrderModel != null) { //如果是主叫订单
                finishOrder();
            } else {
                if(type == CallEndType.CALL_CREATE_FAIL_BY_TUTOR_HANDUP){
                    commitTutorRefuseOrder();
                }else {
                    if(type == CallEndType.CALL_CREATE_FAIL_BY_TIMEOUT){
                        updateCallInfo(ResourceUtil.getString2(R.string.app_str1105));
                    }
                    BraneliaApp.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        }
    }

    //播放铃音
    private void playSound(boolean incom) {

        // 播放引导音
        AssetManager am = getAssets();
        try {
            // Stops any player already running, so only one ringtone loops at a time.
            stopSound();
            // Incoming calls use incoming.ogg and outgoing calls use outgoing.ogg, both from the
            // app assets.
            AssetFileDescriptor afd = am.openFd(incom ? "incoming.ogg" : "outgoing.ogg");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is stopped and released, leaving mediaPlayer
            // null.
            stopSound();
        }

    }

    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    private void releaseCall() {
        // Needs a call id; with none, for example if the outgoing call was never placed, nothing
        // is released and released stays false.
        if (!released && !TextUtils.isEmpty(mCallId)) {
            released = true;
            YtxManager.getInstance().releaseCall(this.mCallId);
        }
    }

    /**
     * 开始等待对方接听并设定等待超时超时时间<br/>
     */
    final void showCallWaiting() {
        // 拨打控制，超时断开本次通话更新UI操作
        handler.postDelayed(new Runnable() {
            // Fires 20 s after dialling; if the connect event has not arrived, the call ends as
            // CALL_CREATE_FAIL_BY_TIMEOUT, and onCallEnd ignores it if the call already ended.
            @Override
            public void run() {
                if (!isCallConnected) {
                    onCallEnd(CallEndType.CALL_CREATE_FAIL_BY_TIMEOUT);
                }
            }
        }, 20 * 1000);
    }

    /**
     * 摄像头切换
     */
    final void switchCamera() {
        // Cycles through cameras by position; with two cameras it goes 0→1→0. The toast and
        // defaultCameraId follow whether position 1 is now selected.
        if (numberOfCameras > 1) {
            cameraSwitchBtn.setEnabled(false);
            cameraCurrentlyLocked = (cameraCurrentlyLocked + 1) % numberOfCameras;
            // The capability index is chosen for the new camera before selectCamera uses it.
            comportCapbilityIndex(cameraInfos[cameraCurrentlyLocked].caps);
            ECDevice.getECVoIPSetupManager().selectCamera(cameraCurrentlyLocked,
                    mCameraCapbilityIndex, 15, Rotate.ROTATE_AUTO, false); // 选择摄像头
            if (cameraCurrentlyLocked == 1) {
                defaultCameraId = 1;
                showToast(ResourceUtil.getString2(R.string.app_str1098));
            } else {
                defaultCameraId = 0;
                showToast(ResourceUtil.getString2(R.string.app_str1099));
            }
            cameraSwitchBtn.setEnabled(true);
        }
    }

    final void switchFrontCamera() {
        if (numberOfCameras > 1) {
            cameraSwitchBtn.setEnabled(false);
            cameraCurrentlyLocked = (cameraCurrentlyLocked + 1) % numberOfCameras;
            // Always ends on position 1, whatever the modulo step gave; requires at least two
            // cameras.
            cameraCurrentlyLocked = 1;
            comportCapbilityIndex(cameraInfos[cameraCurrentlyLocked].caps);
            ECDevice.getECVoIPSetupManager().selectCamera(cameraCurrentlyLocked,
                    mCameraCapbilityIndex, 15, Rotate.ROTATE_AUTO, false); // 选择摄像头
            if (cameraCurrentlyLocked == 1) {
                defaultCameraId = 1;
            } else {
                defaultCameraId = 0;
            }
            cameraSwitchBtn.setEnabled(true);
        }
    }

    /**
     * 查找像素数为101376（352x288）的摄像头能力索引
     */
    public void comportCapbilityIndex(CameraCapability[] caps) {
        // Builds pixel counts by each capability's own index and skips entries whose index is
        // outside the array. It takes the first index with the target size; if none matches,
        // mCameraCapbilityIndex keeps its previous value. A null array also leaves it unchanged.
        if (caps != null) {
            int arr[] = new int[caps.length];
            int target[] = new int[caps.length];
            for (CameraCapability cap : caps) {
                if (cap.index < arr.length) {
                    arr[cap.index] = cap.width * cap.height;
                }
            }
            System.arraycopy(arr, 0, target, 0, caps.length);
            Arrays.sort(target);
            for (int index = 0; index < caps.length; index++) {
                if (arr[index] == 101376) {
                    mCameraCapbilityIndex = index;
                    return;
                }
            }
        }
    }

    final void updateView() {

        // An incoming call loses its hang-up button once connected; outgoing calls always keep it,
        // together with the back-key hang-up.
        if (mIncomingCall && isCallConnected) {
            handupBtn.setVisibility(View.GONE);
        } else {
            handupBtn.setVisibility(View.VISIBLE);
        }

        // Listen is shown only while an incoming call is still ringing.
        listenBtn.setVisibility((mIncomingCall && !isCallConnected) ? View.VISIBLE : View.GONE);
        cameraSwitchBtn.setVisibility(View.VISIBLE);
        silentBtn.setVisibility(View.VISIBLE);
        speakModeBtn.setVisibility(View.VISIBLE);

        silentBtn.setImageResource(isSlient ? R.drawable.video_mute_selected : R.drawable.video_mute_unselected);
        speakModeBtn.setImageResource(isOpenMic ? R.drawable.video_speaker_selected : R.drawable.video_speaker_unselected);
    }

    /**
     * 创建本地预览视图并加入布局
     */
    public void displayLocalSurfaceView() {
        // Works only when the layout holds the local container and it is visible; otherwise no
        // local preview is attached.
        if (localVideoView == null) {
            return;
        }
        int visible = localVideoView.getVisibility();
        if (visible == View.VISIBLE) {
            localView = null;
            // A new renderer replaces any earlier child, and it is drawn on top so it sits above
            // the remote video.
            localView = ViERenderer.CreateLocalRenderer(this);
            localView.setZOrderOnTop(true);
            localVideoView.removeAllViews();
            localVideoView.setBackgroundColor(getResources().getColor(R.color.white));
            localVideoView.addView(localView);
        }
    }

    private void createOrder() {
        GyLog.e("createOrder: tutorId=" + tutorId);
        // Success stores the order and starts the countdown with the first updateRemainTime call.
        // A failed or unsuccessful reply shows a toast and finishes the screen, while the call
        // itself is still released by onDestroy.
        TutorApi.createTutorOrder(tutorId, new HttpCallback<HDTutorOrderResponse>() {
            @Override
            public void onSuccess(HDTutorOrderResponse response) {
                if (response.isSuccess()) {
                    GyLog.e("createOrder: success");
                    tutorOrderModel = response.tutorOrder;
                    updateRemainTime();
                }else {
                    GyLog.e("createOrder: errorcode:"+response.getMessage());
                    showToast(ResourceUtil.getString2(R.string.app_str1106));
                    finish();
                }
            }

            @Override
            public void onFailed(HDTutorOrderResponse response, Throwable error) {
                GyLog.e("createOrder: failed");
                showToast(ResourceUtil.getString2(R.string.app_str1106));
                finish();
            }
        });
    }

    private void finishOrder() {
        GyLog.e("finishOrder:" + mCallId);
        showLoading(true);
        // Reports connected time in whole seconds, for example linkTime 754,321 ms sends 754. A
        // successful reply opens the praise dialog with the cost.
        TutorApi.finishTutorOrder(tutorId, tutorOrderModel.id, linkTime / 1000L, new HttpCallback<HDTutorOrderFinishResponse>() {
            @Override
            public void onSuccess(HDTutorOrderFinishResponse response) {
                showLoading(false);
                if (response.isSuccess()) {
                    GyLog.e("finishOrder: success");
                    showPraiseDialog(response.info.costMoney);
                }
            }

            @Override
            public void onFailed(HDTutorOrderFinishResponse response, Throwable error) {
                showLoading(false);
            }
        });
    }

    private void commitTutorRefuseOrder() {
        showLoading(true);
        GyLog.e("commitTutorRefuseOrder: tutorId=" + tutorId);
        // Whatever the reply, loading is hidden and the screen finishes.
        TutorApi.refuseTutorOrder(tutorId, new HttpCallback<GyBaseResponse>() {
            @Override
            public void onSuccess(GyBaseResponse response) {
                showLoading(false);
                finish();
            }

            @Override
            public void onFailed(GyBaseResponse response, Throwable error) {
                showLoading(false);
                finish();
            }
        });
    }

    private void getStuInfo() {
        // Looks the caller up by the VoIP number, but only when an incoming call id exists.
        // Success replaces the name and avatar on screen; failure leaves them blank.
        if (!TextUtils.isEmpty(mCallId)) {
            TutorApi.getStuInfoByVoipAccount(mCallNumber, new HttpCallback<HDUserResponse>() {
                @Override
                public void onSuccess(HDUserResponse response) {
                    if (response.isSuccess()) {
                        mCallName = response.user.getName();
                        mCallAvatar = response.user.photo;
                        otherName.setText(mCallName);
                        ImageProxy.displayAvatar(otherAvatar, mCallAvatar);
                    }
                }

                @Override
                public void onFailed(HDUserResponse response, Throwable error) {
                }
            });
        }
    }

    final void showPraiseDialog(String costMoney) {
        GyLog.e("showPraiseDialog:");
        // Drops a trailing .0 from the amount, for example "12.0" becomes "12".
        if (costMoney.endsWith(".0")) {
            costMoney = costMoney.replace(".0","");
        }
        // Created once; cancelling it finishes the screen, and outside taps do not cancel it.
        if (praiseDialog == null) {
            praiseDialog = new VideoPraiseDialog(this, tutorOrderModel.id, costMoney);
            praiseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            praiseDialog.setCanceledOnTouchOutside(false);
            praiseDialog.show();
        }
    }


    /**
     * Passed to onCallEnd to pick the closing path: only CALL_CREATE_FAIL_BY_TUTOR_HANDUP reports
     * a refusal, and CALL_CREATE_FAIL_BY_TIMEOUT adds its own message.
     */
    public enum CallEndType{
        CALL_CREATE_FAIL_BY_TUTOR_HANDUP,   //拨打电话后导师拒绝
        CALL_CREATE_FAIL_BY_TUTOR_OFFLINE,  //拨打电话后导师离线
        CALL_CREATE_FAIL_BY_TIMEOUT,     //拨打电话后对方无应答
        CALL_HANDUP_BY_ME,     //主动挂断
        CALL_HANDUP_BY_TUTOR,    //导师挂断
        CALL_FINISH    //电话结束
    }
}
