/*
 * Activity base that shares content through the Umeng social SDK. onResume builds the controller
 * once and registers the platform handlers. shareContent fills one content object per platform and
 * opens the share panel. onActivityResult hands login results to the matching SSO handler, and
 * onDestroy empties the controller's config and drops it, so sharing works only between onResume
 * and onDestroy.
 */
package com.cyrerex.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.branelia.R;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.InjectUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSocialActivity extends BaseFragmentActivity {

	/**
	 * Created in onResume and set to null in onDestroy; shareContent and onActivityResult use it.
	 */
	private UMSocialService mController;

	private void initConfig() {
		if (mController == null) {
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
			// Chooses the platforms the share panel shows.
			mController.getConfig().setPlatforms(
					SHARE_MEDIA.SMS,
					SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT);
			
		}

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		// This and the handlers below are built and added on every onResume, not only when the
		// controller is first made.
		smsHandler.addToSocialSDK();

		// QQZone
		String qqAppId = getString(R.string.qq_app_id);
		String qqAppKey = getString(R.string.qq_app_key);
		// The same QQ id and key serve both the QQ and QZONE handlers.
		UMQQSsoHandler qqHandler = new UMQQSsoHandler(this,
				qqAppId, qqAppKey);
		qqHandler.addToSocialSDK();
		
		QZoneSsoHandler qzoneSsoHandler = new QZoneSsoHandler(this,
				qqAppId, qqAppKey);
		qzoneSsoHandler.addToSocialSDK();
		
		String appId = getString(R.string.weixin_app_id);
		String appSecret = getString(R.string.weixin_app_secret);
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(getApplicationContext(), appId,
				appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler circleHandler = new UMWXHandler(getApplicationContext(),
				appId, appSecret);
		// With the same id and secret as the first handler, this second one serves WEIXIN_CIRCLE.
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
 
		//新浪授权
		SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
		// SINA and TENCENT log in through SSO handlers on the config, which onActivityResult looks
		// up by request code.
		mController.getConfig().setSsoHandler(sinaSsoHandler);
		
        TencentWBSsoHandler wbHandler = new TencentWBSsoHandler();  
        mController.getConfig().setSsoHandler(wbHandler); 
        
        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mController != null) {
			// Results whose request code has no registered handler are left to the superclass call
			// above.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if(mController!=null)
		{
			// Clears listeners and the SSO handler map of the current config before it is dropped.
			mController.getConfig().cleanListeners();
			mController.getConfig().getSsoHandlersMap().clear();
			
			// reset the library's internal config fields by reflection
			mController.setConfig(null);
			SparseArray<UMSsoHandler> ssoHandlersMap = new SparseArray<UMSsoHandler>();
			InjectUtils.setValue(mController.getConfig(), "f", ssoHandlersMap);
			InjectUtils.setValue(mController.getConfig(), "o", null);
			InjectUtils.setValue(mController.getConfig(), "p", null);
			Map<String, List<String>> clickSources = new HashMap<String,List<String>>();
			InjectUtils.setValue(mController.getConfig(), "s", clickSources);
			List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
			InjectUtils.setValue(mController.getConfig(), "t", tokens);
			// With the controller gone, onActivityResult skips the SSO lookup.
			mController = null;
		}
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initConfig();
	}

	/**
	 * Call only after onResume, while mController is set. summary is the text for every platform;
	 * title, target url and the launcher icon go to all but SMS.
	 */
	public void shareContent(String title,String summary,String content,String url){
		
		// One image object from the launcher icon is shared by most platforms; QQ gets its own.
		UMImage urlImage = new UMImage(this, R.drawable.ic_launcher);
		
		// 设置短信分享内容
		SmsShareContent smsShareContent = new SmsShareContent();
		smsShareContent.setShareContent(summary);
		// Every platform's content is handed to the controller before openShare opens the panel.
		mController.setShareMedia(smsShareContent);
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(summary);
		qqShareContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
		
		QZoneShareContent qzShareContent = new QZoneShareContent();  
		qzShareContent.setTitle(title);
		qzShareContent.setShareContent(summary);
		qzShareContent.setTargetUrl(url);
		qzShareContent.setShareImage(urlImage);
		mController.setShareMedia(qzShareContent);
		
		WeiXinShareContent wxShareContent = new WeiXinShareContent();
		wxShareContent.setTitle(title);
		wxShareContent.setShareContent(summary);
		wxShareContent.setTargetUrl(url);
		wxShareContent.setShareImage(urlImage);
		mController.setShareMedia(wxShareContent);
		
		//微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(summary);
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);
		
		//新浪微博
		SinaShareContent sinaShare = new SinaShareContent();
		sinaShare.setTitle(title);
		sinaShare.setShareContent(summary);
		sinaShare.setShareImage(urlImage);
		sinaShare.setTargetUrl(url);
		mController.setShareMedia(sinaShare);
		
		//腾讯微博
		TencentWbShareContent wb = new TencentWbShareContent();
		wb.setTitle(title);
		wb.setShareContent(summary);
		wb.setShareImage(urlImage);
		wb.setTargetUrl(url);
		mController.setShareMedia(wb);
		
		//回掉监听
		mController.openShare(this, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				
			}
			
			// Reports a finished share for the five platforms matched below, each with its own
			// short tag; any other platform, such as SINA, is not reported.
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// eCode is not checked, so every completion is reported.
				if( platform ==  SHARE_MEDIA.QQ){
					StatReporter.getInstance().reportShareContent(BaseSocialActivity.this, "qq", StatReporter.platformTag);
				}else if(platform ==  SHARE_MEDIA.WEIXIN){
					StatReporter.getInstance().reportShareContent(BaseSocialActivity.this, "wct", StatReporter.platformTag);
				}else if(platform ==  SHARE_MEDIA.WEIXIN_CIRCLE){
					StatReporter.getInstance().reportShareContent(BaseSocialActivity.this, "wf", StatReporter.platformTag);
				}else if(platform == SHARE_MEDIA.TENCENT){
					StatReporter.getInstance().reportShareContent(BaseSocialActivity.this, "tweb", StatReporter.platformTag);
				}else if(platform ==  SHARE_MEDIA.SMS){
					StatReporter.getInstance().reportShareContent(BaseSocialActivity.this, "message", StatReporter.platformTag);
				}
			}
		});
		
	}
}
