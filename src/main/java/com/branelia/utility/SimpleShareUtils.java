/*
 * Builds share messages from string-resource templates, in which "*" stands for a scene title and
 * "#" for a score, appends the download link, and hands the result to shareContent. shareContent
 * uses the context's own share method when the context is a BaseSocialActivity and otherwise opens
 * the system chooser with a plain-text ACTION_SEND intent. Each public method logs an analytics
 * event through GyAnalyseProxy, and several first set the static JhManager.shareCtn.
 */
package com.branelia.utility;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.jhstatistics.JhManager;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;

//分享内容
public class SimpleShareUtils {
    private final static String SHARE_URL = "http://www.app-share.example/download.php";
    /**
     * Invitation text with the download link appended once, at class load.
     */
    public final static String SHARE_INVITED_CONTENT = "注册时在邀请码处输入我的手机号，可获得200呱币奖励。" + SHARE_URL;
    /**
     * These are read once, when the class loads, through BraneliaApp's resources. The app instance
     * must exist before first use, and later resource changes are not picked up.
     */
    private final static String SHARE_SCENE = StringUtils.getString(R.string.app_str1029);
    private final static String SHARE_SCORE = StringUtils.getString(R.string.app_str1030);
    private final static String SHARE_SCENE_COLLECT = StringUtils.getString(R.string.app_str1031);

    //分享收藏
    public static void shareSceneCollect(Context context, String sceneTitle){
        GyAnalyseProxy.onEvent(context, "ShareScore");

        String shareContent = SHARE_SCENE_COLLECT;
        // String.replace swaps every "*" in the template for the title; the message is shared
        // without an image.
        shareContent = shareContent.replace("*", sceneTitle);
        shareContent += SHARE_URL;

        shareContent(context, "", shareContent, "");
    }

    //分享软件
    public static void shareSoftScene(Context context) {
        // This is a static field, so the value stays until another share method overwrites it.
        JhManager.shareCtn="sfw";
        GyAnalyseProxy.onEvent(context, "ShareScene");
        String shareContent = SHARE_SCENE;
        shareContent += SHARE_URL;

        shareContent(context, "", shareContent, "");
    }

    /**
     * title and imgUrl reach only the BaseSocialActivity path; the chooser fallback sends the
     * content alone, titled with the app name.
     */
    public static void shareContent(Context context, String title, String content, String imgUrl) {
        GyAnalyseProxy.onEvent(context, "shareContent");
        // An empty or null title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        if (context != null && context instanceof BaseSocialActivity) {
            ((BaseSocialActivity) context).shareContent(title, content, imgUrl, SHARE_URL);
        } else {
            // A null content shares nothing on this path.
            if (content != null) {
                String shareToTitle = context.getResources().getString(R.string.app_name);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity, such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent chooser = Intent.createChooser(intent, shareToTitle);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        }
    }

    public static void shareScene(Context context, HDSceneInfoModel sceneInfoModel) {
        JhManager.shareCtn="video";
        // Unlike shareSceneCollect, the event carries the scene title, and the scene's cover path
        // is passed as the image.
        GyAnalyseProxy.onEvent(context, "ShareScene", sceneInfoModel.title);
        String shareContent = SHARE_SCENE_COLLECT;
        shareContent = shareContent.replace("*", sceneInfoModel.title);
        shareContent += SHARE_URL;
        shareContent(context, "", shareContent, sceneInfoModel.coverPath);
    }

    public static void shareScore(Context context, String sceneTitle, String sceneCoverPath, String mLessonScore) {
        JhManager.shareCtn="video";
        GyAnalyseProxy.onEvent(context, "ShareScore");
        String shareContent = SHARE_SCORE;
        shareContent = shareContent.replace("*", sceneTitle);
        // Each "#" becomes the score text exactly as passed; no formatting happens here.
        shareContent = shareContent.replace("#", String.valueOf(mLessonScore));
        shareContent += SHARE_URL;
        shareContent(context, "", shareContent, sceneCoverPath);
    }

    public static void sharePkResult(Context context, String pkName, HDStudyRecordModel studyRec, int level) {
        JhManager.shareCtn="video";
        GyAnalyseProxy.onEvent(context, "SharePkResult");
        String shareContent;
        // Level 3 and level 2 pick different middle texts but share the same ending; any other
        // level uses a third middle text and its own ending.
        if (level == 3) {
            shareContent = StringUtils.getString(R.string.app_str1032) + studyRec.sceneTitle + StringUtils.getString(R.string.app_str1033) + pkName + StringUtils.getString(R.string.app_str1034);
        } else {
            if (level == 2) {
                shareContent = StringUtils.getString(R.string.app_str1032) + studyRec.sceneTitle + StringUtils.getString(R.string.app_str1035) + pkName + StringUtils.getString(R.string.app_str1034);
            } else {
                shareContent = StringUtils.getString(R.string.app_str1032) + studyRec.sceneTitle + StringUtils.getString(R.string.app_str1036) + pkName + StringUtils.getString(R.string.app_str1037);
            }
        }
        shareContent += SHARE_URL;
        shareContent(context, "", shareContent, studyRec.coverPath);
    }
}
