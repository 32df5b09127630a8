/*
 * Runs one third-party login (QQ, Weibo or Weixin) in its own activity and reports the outcome to
 * the caller through the activity result. launch passes the login type under "extra0". onCreate
 * loads the app ids and, once per saved instance state, posts a StartLoginRunnable after 300 ms.
 * The QQ and Weibo callbacks pass their token and open id into loginThirdParty, and the Weixin
 * token reaches it through the public handleWeixinAuth. loginThirdParty then binds the login on
 * the server through LoginCallback, and most failure paths end in finishWithUser(null).
 */
package com.branelia.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.LoginBindApi;
import com.branelia.network.model.HDUserModel;
import com.branelia.util.ResourceUtil;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class ThirdPartActivity extends BaseFragmentActivity {
	
	private String qqAppId;
	private String qqScope;
	
	private String weiboAppId;
	private String weiboScope;
	private String weiboRedirectUrl;
	
	private String weixinAppId;
	private String weixinAppSecret;
	
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a recreated activity does not
	 * start a second login.
	 */
	private boolean started = false;
	/**
	 * Read from the launch intent, then forwarded both to the bind request and to LoginCallback
	 * for its stat report.
	 */
	int loginType;
	
	private Tencent tencent;
	
	private com.sina.weibo.sdk.a.b weiboSsoHandler;
	private com.sina.weibo.sdk.a.a.a_2 weiboAuth;
	
	private IWXAPI wxApi;
	
	/**
	 * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
	 */
	private static ThirdPartActivity instance;
	public static ThirdPartActivity getInstance() {
		return instance;
	}
	
	/**
	 * The spinner stays up until LoginCallback hides it in either outcome; expiresIn is not passed
	 * on to the bind request.
	 */
	final void loginThirdParty(int type, String token, String openId, String expiresIn) {
		showLoading(true);
		LoginBindApi.bindLogin(type, null, null, openId, token, new LoginCallback(this, type, openId));
	}
	
	public static void launch(Activity activity, int loginType, int requestCode) {
		GyLog.d(activity.getClass().getSimpleName(), "call ThirdPartActivity ----------------------------");
		Intent intent = new Intent(activity, ThirdPartActivity.class);
		intent.putExtra("extra0", loginType);
		ViewEffectUtils.startActivityForResultWithAnim(activity, intent, requestCode, ScrollDirection.HORIZONTAL);
	}
	
	/**
	 * A non-null user becomes the app's current user and the result is RESULT_OK; null gives
	 * RESULT_CANCELED. Both cases then finish.
	 */
	void finishWithUser(HDUserModel user) {
		if(user != null) {
			AppParams.getInstance().setCurrentUser(user);
			setResult(RESULT_OK);
		}else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	private void loadConfig() {
		// QQ QZone配置
		qqAppId = getString(R.string.qq_app_id);
		qqScope = "all";
		
		// SinaWeibo配置
		weiboAppId = getString(R.string.weibo_app_id);
		weiboRedirectUrl = "http://sns.whalecloud.com/sina2/callback";
		weiboScope = "email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog," + "invitation_write";
		
		// weixin配置
		weixinAppId = getString(R.string.weixin_app_id);
		weixinAppSecret = getString(R.string.weixin_app_secret);
	}
	
	/**
	 * Any other type code starts nothing and leaves the activity open.
	 */
	final void loginByType() {
		// login types: 2 = QQ, 4 = Weibo, 3 = Weixin
		if(loginType == 2) {
			loginQq();
		}else if(loginType == 4) {
			loginWeibo();
		}else if(loginType == 3) {
			loginWeixin();
		}
	}
	
	private void loginQq() {
		// A new Tencent instance is made for each QQ login and kept in the field so
		// onActivityResult can hand results to it.
		tencent = Tencent.createInstance(qqAppId, getApplicationContext());
		tencent.login(this, qqScope, new QqLoginListener(this));
	}
	
	private void loginWeibo() {
		weiboSsoHandler = new com.sina.weibo.sdk.a.b(this, weiboAppId, weiboRedirectUrl, weiboScope);
		weiboAuth = new com.sina.weibo.sdk.a.a.a_2(this, weiboSsoHandler);
		weiboAuth.a(new WeiboAuthCallback(this));
	}
	
	private void loginWeixin() {
		// Created on first use and reused by later calls.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, weixinAppId, true);
		}
		if(!wxApi.isWXAppInstalled()) {
			ToastUtils.showToast(this, ResourceUtil.getString2(R.string.app_str1025));
			finish();
		}

		wxApi.registerApp(weixinAppId);
		
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		wxApi.sendReq(req);
	}
	
	/**
	 * The object must carry "access_token", "openid" and "expires_in". A missing key throws
	 * JSONException, which is caught below and ends the activity canceled. A null object just
	 * finishes without an explicit result.
	 */
	public void handleWeixinAuth(JSONObject jsonObj) {
		try {
			GyLog.d("onWeixinAuthResp() " + (jsonObj != null));
			if (jsonObj != null) {
				String token = jsonObj.getString("access_token");
				String openId = jsonObj.getString("openid");
				String expiresIn = jsonObj.getString("expires_in");
				
				loginThirdParty(loginType, token, openId, expiresIn);
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finishWithUser(null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each SDK object is non-null only once its login has started in this instance, so only
		// that provider receives the result.
		if (tencent != null)
			tencent.onActivityResult(requestCode, resultCode, data);
		
		//SSO 授权回调
		if(weiboAuth != null)
			weiboAuth.a(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// normal activity create
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_part_login);
		
		instance = this;
		loadConfig();
		
		if (savedInstanceState != null)
			started = savedInstanceState.getBoolean("extra0");
		
		// Falls back to 2 when the intent carries no type.
		loginType = getIntent().getIntExtra("extra0", 2);
		
		if(!started) {
			started = true;
			// Posting on the app handler runs the login only after onCreate has returned.
			BraneliaApp.getHandler().postDelayed(new StartLoginRunnable(this), 300);
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("extra0", started);
	}
	
	@Override
	protected void onDestroy() {
		// The static is cleared only if it still points here, so a newer instance created before
		// this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
