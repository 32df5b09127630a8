/*
 * Builds share texts for the app, a scene, a PK result and a score, records an analytics event and
 * sets the platform tag for each, then hands the text to shareContent2. That method uses the
 * activity's own social sharing when the context is a BaseSocialActivity. Otherwise it falls back
 * to a system chooser for a plain-text SEND intent. Templates are filled by replacing * with a
 * scene name and # with the score.
 */
package com.branelia.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;

/**
 * 分享工具类
 *
 */
public class ShareUtil {
	/**
	 * These texts are resolved once, when the class loads, and need BraneliaApp to exist by then.
	 */
	private static final String shareAppPrefix = ResourceUtil.getString2(R.string.app_str1029);
	private static final String shareScoreTemplate = ResourceUtil.getString2(R.string.app_str1030);
	private static final String shareSceneTemplate = ResourceUtil.getString2(R.string.app_str1031);
	
	public static void shareApp(Context context) {
		// Sets the shared static platformTag; each share entry point overwrites it before sharing.
		StatReporter.platformTag="sfw";
		GyAnalyseProxy.onEvent(context, "ShareScene");
		String shareContent = shareAppPrefix+"http://www.app-download.example/download.php";
		shareContent2(context, "", shareContent, "");
    }
	
	public static void shareScene(Context context, HDSceneInfoModel scene) {
		StatReporter.platformTag="video";
		GyAnalyseProxy.onEvent(context, "ShareScene", scene.title);
		// replace changes every *, not just the first, so a template holding two markers gets the
		// title twice.
		String shareContent = shareSceneTemplate.replace("*", scene.title)+"http://www.app-download.example/download.php";
		shareContent2(context, "", shareContent, scene.coverPath);
	}
	
	public static void sharePkResult(Context context, String pkUserName, HDStudyRecordModel record, int ret) {
		StatReporter.platformTag="video";
		GyAnalyseProxy.onEvent(context, "SharePkResult");
		String shareContent = "";
		// ret picks the middle phrase: 3 and 2 use different middle strings with the same ending,
		// and any other value uses a third middle string and a different ending.
		if( ret == 3 ) {
			shareContent = ResourceUtil.getString2(R.string.app_str1032)+record.sceneTitle+ResourceUtil.getString2(R.string.app_str1033)+pkUserName+ResourceUtil.getString2(R.string.app_str1034);
		} else if( ret==2 ) {
			shareContent = ResourceUtil.getString2(R.string.app_str1032)+record.sceneTitle+ResourceUtil.getString2(R.string.app_str1035)+pkUserName+ResourceUtil.getString2(R.string.app_str1034);
		} else {
			shareContent = ResourceUtil.getString2(R.string.app_str1032)+record.sceneTitle+ResourceUtil.getString2(R.string.app_str1036)+pkUserName+ResourceUtil.getString2(R.string.app_str1037);
		}
		shareContent+="http://www.app-download.example/download.php";
		shareContent2(context, "", shareContent, record.coverPath);
	}
	
	/**
	 * An empty title becomes the app name. On the social path the URL is passed separately; the
	 * SEND fallback sends only shareContent and ignores both the title and the cover. The callers
	 * here already append the URL to shareContent.
	 */
	public static void shareContent2(Context context, String shareTitle, String shareContent, String coverUrl) {
    	GyAnalyseProxy.onEvent(context, "shareContent");
    	if( TextUtils.isEmpty(shareTitle) ) {
    		shareTitle = context.getString(R.string.app_name);
    	}
    	if( context!=null && (context instanceof BaseSocialActivity) ) {
    		BaseSocialActivity activity = (BaseSocialActivity)context;
    		activity.shareContent(shareTitle, shareContent, coverUrl, "http://www.app-download.example/download.php");
    	} else if( shareContent!=null ) {
    		String appName = context.getResources().getString(R.string.app_name);
    		Intent intent = new Intent(Intent.ACTION_SEND);
    		intent.setType("text/plain");
    		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
    		// NEW_TASK lets a context that is not an activity, such as the application, start the
    		// chooser.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		Intent chooser = Intent.createChooser(intent, appName);
    		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(chooser);
    	}
    }
	
	public static void shareScore(Context context, String sceneName, String coverUrl, String score) {
		StatReporter.platformTag="video";
		GyAnalyseProxy.onEvent(context, "ShareScore");
		// Because score is passed to String.valueOf as an object, a null score becomes the text
		// "null".
		String shareContent = shareScoreTemplate.replace("*", sceneName).replace("#", String.valueOf(score))+"http://www.app-download.example/download.php";
		shareContent2(context, "", shareContent, coverUrl);
	}
}
