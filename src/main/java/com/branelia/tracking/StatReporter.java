/*
 * Builds tracking records for app events and hands them to UploadQueue. Each report method fills a
 * map (reportLocation shares one with its two location tasks), joins it with serializeParams,
 * wraps it with buildTrackingUrl into a URL-encoded date#tag#type#params string, and queues it
 * with addUrlTask. The queue's worker later passes each record to reportDeviceInfo, which sends it
 * as the session parameter of a signed GET request to StatParams.baseUrl. Public static fields
 * carry state across calls: locationBusy gates the launch record, and the login type, keyword and
 * session start are read by the matching reports.
 */
package com.branelia.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.LocationManagerProxy;
import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.network.api.BaseApi;
import com.branelia.util.ContextTag;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;
import com.sign.util.SignUtils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 统计上报
 */
public class StatReporter extends BaseApi{

    public static boolean locationCompleted = false;
    /**
     * Set by whichever location task sends the launch record, then cleared 5 s later by a reset
     * task, or at once by a callback that finds it already set.
     */
    public static boolean locationBusy = false;
    public static String platformTag = "sfw";
    /**
     * Read by reportLogin as the login type; starts empty.
     */
    public static String currentLoginType = "";
    public static String currentUserId = "";
    /**
     * Sent by reportSearch under key; if it is still null, serializeParams writes the text "null".
     */
    public static String currentKeyword;
    /**
     * Start time in milliseconds for reportExit; if left at 0, the reported duration is the number
     * of seconds since the epoch.
     */
    public static long sessionStartTime;
    private static StatReporter instance;

    private StatReporter() {
    }

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized StatReporter getInstance() {
        if (instance == null)
            instance = new StatReporter();
        return instance;
    }

    /**
     * @Description:参数中的ref为上一次跳转过来的页面 如果没有上一级页面设置ref=other
     */
    public void reportPage(Context context, String id, String ref, boolean updateBaiduTongji) {
	    // Skips only when id equals ref and neither is "other": id "home" with ref "home" sends
	    // nothing, while id "home" with ref "other" or ref "srh" sends a page record.
	    if (id.equals(StatParams.otherValue) || ref.equals(StatParams.otherValue) || !id.equals(ref)) {

		    HashMap<String, String> pageMap = new HashMap<String, String>();
		    pageMap.put(StatParams.pageIdKey, id);
		    pageMap.put(StatParams.pageRefKey, ref);
		    // The tag comes from ContextTag.getTag for the context; the record goes through the
		    // upload queue rather than being sent here.
		    String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.pageKey, serializeParams(pageMap));
		    UploadQueue.getInstance().addUrlTask(content);

		    // When asked, also passes the page id to the activity if the context is a
		    // BaseFragmentActivity; any other context gets only the record.
		    if (updateBaiduTongji){
                if(context instanceof BaseFragmentActivity){
                    ((BaseFragmentActivity) context).setJhCurPageName(id);
                }
            }
		    
	    }
    }
    /**
     * @Description:页面变更上传，参数中的ref为上一次跳转过来的页面 如果没有上一级页面设置ref=other
     */
    public void reportPageChange(Context context, String id, String ref) {
        // Always asks reportPage to pass the page id to a BaseFragmentActivity context whenever a
        // record is sent.
        reportPage(context, id, ref, true);
    }
    
    /**
     * @Description:App设备信息上传
     */
    public void reportDeviceInfo(String uk) {
        // Each value is appended without further escaping; uk is a queued record that
        // buildTrackingUrl has already URL-encoded.
        StringBuffer headBuffer = new StringBuffer();
        headBuffer.append(StatParams.dataTypeKey);
        headBuffer.append("=");
        headBuffer.append("guagua");
        headBuffer.append("&");

        headBuffer.append(StatParams.osKey);
        // For release "13" this gives "android_13".
        String device = "android" + "_" + android.os.Build.VERSION.RELEASE;
        headBuffer.append("=");
        headBuffer.append(device.toLowerCase());
        headBuffer.append("&");

        headBuffer.append(StatParams.versionKey);
        headBuffer.append("=");
        headBuffer.append(com.branelia.AppEnvironment.VERSION_NAME);
        headBuffer.append("&");

        headBuffer.append(StatParams.pbKey);
        headBuffer.append("=");
        headBuffer.append(com.branelia.AppEnvironment.CHANNEL + "");
        headBuffer.append("&");

        headBuffer.append(StatParams.userKey);
        headBuffer.append("=");
        headBuffer.append(AppEnvironment.DEVICEID);
        headBuffer.append("&");

        headBuffer.append(StatParams.userAgentKey);
        headBuffer.append("=");
        String dv = android.os.Build.MODEL;
        // Spaces become underscores and letters become lowercase: model "Model X1" becomes
        // "model_x1".
        dv = dv.replace(" ", "_");
        headBuffer.append(dv.toLowerCase());
        headBuffer.append("&");

        headBuffer.append(StatParams.pushIdKey);
        headBuffer.append("=");
        String pushAccount = "";
        // The value is an empty string when no video call account is set.
        if (!TextUtils.isEmpty(AppParams.getInstance().getVideoCallAccount())) {
            pushAccount = AppParams.getInstance().getVideoCallAccount();
        }
        headBuffer.append(pushAccount.toLowerCase());
        headBuffer.append("&");

        headBuffer.append(StatParams.sessionKey);
        headBuffer.append("=");
        headBuffer.append(uk.toLowerCase());
        headBuffer.append("&");

        headBuffer.append(StatParams.isUpdateKey);
        headBuffer.append("=");
        headBuffer.append(AppEnvironment.ISUPDATE);
        // The signature covers the query from datatype through isupdate only; sver and sig are
        // appended after signing, so reordering these steps changes the signature that is sent.
        String sign = signParams(headBuffer.toString());
        headBuffer.append("&");
        headBuffer.append(StatParams.sdkVersionKey);
        headBuffer.append("=");
        headBuffer.append("V1");

        headBuffer.append("&");
        headBuffer.append(StatParams.signatureKey);
        headBuffer.append("=");
        headBuffer.append(sign.toLowerCase());

        String url = StatParams.baseUrl + headBuffer.toString();
        HttpUtils.getInstance().getData(url, null);
    }
    /**
     * @Description:生成参数签名
     */
	public String signParams(String params) {
		return SignUtils.sign(params);
	}
	/**
	 * @Description:时间，数据上传
	 */
	public void reportVideoPlay(Context context, String id, String vduration, String aduration, String pcount, String ref) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.playbackIdKey, id);
		pageMap.put(StatParams.videoDurationKey, vduration);
		pageMap.put(StatParams.adDurationKey, aduration);
		pageMap.put(StatParams.playNumKey, pcount);
		pageMap.put(StatParams.playRefKey, ref);
		// Video records use the v type; all five values are written as given, and null ones appear
		// as "null".
		String content = buildTrackingUrl(ContextTag.getTag(context),StatParams.valueActionKey, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	
	/**
	 * @Description:APP启动上传（附带定位城市）
	 */
	public void reportLocation(final Context context, String type) {
		final HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.locationTypeKey, type);
        final LocationManagerProxy mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        // GPS is turned off, and the "lbs" provider is asked for updates no more often than every
        // 15 s, with a minimum change of 15 in distance.
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationUpdates("lbs", 15 * 1000, 15, new OneShotLocationListener(this, pageMap, context, mLocationManagerProxy));
		// The timeout fires at 14 s, one second before the 15 s update interval. If no fix arrives
		// first, a launch record is still sent without a city. Whichever of the two runs first
		// sends the record, and the other sends none.
		BraneliaApp.getHandler().postDelayed(new LocationTimeoutTask(this, mLocationManagerProxy, pageMap, context), 14000);
	}
	/**
	 * @Description:APP浏览，收藏购买操作分享上传
	 */
	public void reportAction(Context context, String type, String ct) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		// ct is added only when non-empty, so a null or empty ct leaves the map with just the
		// type.
		pageMap.put(StatParams.actionTypeKey, type);
		if (!TextUtils.isEmpty(ct)) {
			pageMap.put(StatParams.clickTypeKey, ct);
		}
		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionKey, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}

	/**
	 * @Description:只带类型的操作上传
	 */
	public void reportClick(Context context, String type) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.actionTypeKey, type);
		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionKey, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	/**
	 * @Description:APP退出上传
	 */
	public void reportExit(Context context) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		long duration = System.currentTimeMillis();
		// Elapsed milliseconds are cut to whole seconds before widening to float, so 125400 ms is
		// written as "125.0".
		float durationFloat = (int)((duration - sessionStartTime)/1000);
		pageMap.put(StatParams.durationKey,""+durationFloat);
		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionEnd, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}

	/**
	 * @Description:登录上传
	 */
	public void reportLogin(Context context) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.loginTypeKey,currentLoginType);
		// A current user with an empty account adds no acnt entry, while no user at all adds an
		// empty one; "a@b" is sent as "amailb".
		if(AppParams.getInstance().getCurrentUser()!=null){
			if(!TextUtils.isEmpty(AppParams.getInstance().getCurrentUser().loginAccount)){
				String accountReplace = AppParams.getInstance().getCurrentUser().loginAccount;
				accountReplace = accountReplace.replace("@", "mail");
				pageMap.put(StatParams.accountKey,accountReplace);
			}
		}else{
			pageMap.put(StatParams.accountKey,"");
		}

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionLogin, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	/**
	 * @Description:分享内容上传
	 */
	public void reportShareContent(Context context, String type, String ct) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.shareTypeKey, type);
		pageMap.put(StatParams.shareContentKey, ct);

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionShare, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	/**
	 * @Description:搜索内容上传
	 */
	public void reportSearch(Context context, String type) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.searchKey, currentKeyword);
		pageMap.put(StatParams.searchNumKey, type);

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionSearch, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	/**
	 * @Description: 购买记录上传
	 */
	public void reportBuy(Context context, String id) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.buyIdKey, id);

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionBuy, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}

	/**
	 * Speak records use the yv type and carry only the given id.
	 */
	public void reportSpeak(Context context, String id) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.speakIdKey, id);

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.yvActionKey, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}

	/**
	 * @Description: 推送访问上传
	 */
	public void reportPushAccess(Context context, String title) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.pushTitleKey, title);

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionPushAccess, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}

	/**
	 * @Description: 推送标题打开上传
	 */
	public void reportOpenPush(Context context, String title) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.openPushTitleKey, title);

		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.actionOpenPush, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	
	public void reportKvEvent(Context context, String playId, String layer, String topLayer, String dj, String zoom, String answerNum, String questionNum, String scoreNum) {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(StatParams.playIdKey, playId);
		pageMap.put(StatParams.layerKey, layer);
		pageMap.put(StatParams.topLayerKey, topLayer);
		pageMap.put(StatParams.djKey, dj);
		pageMap.put(StatParams.zoomKey, zoom);
		pageMap.put(StatParams.answerNumKey, answerNum);
		pageMap.put(StatParams.questionNumKey, questionNum);
		pageMap.put(StatParams.scoreNumKey, scoreNum);
		String content = buildTrackingUrl(ContextTag.getTag(context), StatParams.kvActionKey, serializeParams(pageMap));
		UploadQueue.getInstance().addUrlTask(content);
	}
	/**
	 * @Description:连接各个属性值
	 */
	public String serializeParams(HashMap<String, String> params) {
		// Joins entries as key=value separated by "$", in HashMap iteration order rather than
		// insertion order: {id=a, ref=b} gives "id=a$ref=b" or "ref=b$id=a", and an empty map
		// gives "".
		String paramStr = "";
		if (params.size() != 0) {
			for (String key : params.keySet()) {
				paramStr += "$" + key + "=" + params.get(key);
			}
			// Drops the leading "$" that was added before the first entry.
			paramStr = paramStr.substring(1);
		}
		return paramStr;
	}
	/**
	 * @Description:将时间、标签、类型和参数拼接成一定格式的字符串,然后转码
	 */
	public String buildTrackingUrl(String tag, String type, String params) {
		// Spaces in the date text become "+", and the four parts are joined by "#" before the
		// whole string is URL-encoded once, as in "<date>+<time>#tag#page#id=a$ref=b".
		String url = DateUtils.currentDateTime().replace(" ", "+") + "#" + tag + "#" + type + "#" + params;
		return encodeUtf8(url);
	}
	/**
	 * @Description:转码
	 */
	public  String encodeUtf8(String url) {
		// Logs the raw text, then returns its UTF-8 URL encoding; if encoding throws, the
		// unencoded text is returned instead.
		try {
			GyLog.d("jhmanager", "jhmanager-----"+url);
			return URLEncoder.encode(url, "UTF-8");
		} catch (Exception ex) {
			return url;
		}
	}
}
