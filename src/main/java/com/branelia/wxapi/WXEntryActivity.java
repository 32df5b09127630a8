/*
 * Activity that WeChat's SDK opens to deliver login responses and incoming requests. onCreate and
 * onNewIntent pass each delivered intent to the IWXAPI, which calls back onReq or onResp on this
 * activity. A successful SendAuth response starts a TokenFetchTask, which uses httpGet and
 * showProgress here and finishes this activity when done. Every other response shows a toast and
 * finishes at once; denied, cancelled and other error responses also report null to
 * ThirdPartActivity.
 */
package com.branelia.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.branelia.R;
import com.branelia.thirdpart.ThirdPartActivity;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.utils.GyLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 微信登陆入口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler 
{	
	/**
	 * Created in onCreate; onNewIntent uses it and relies on it already being set.
	 */
	private IWXAPI api;
	private ProgressDialog progressDialog;
	/** WeChat's API address that TokenFetchTask asks for the token; a runtime setting like BaseApi.baseUrl. */
	public static String apiUrl = "https://api.weixin.qq.com/";
	
	/**
	 * Returns the UTF-8 body only for status 200. Any other status, or any network or protocol
	 * failure, is printed and yields null, so callers must handle null.
	 */
	public static String httpGet(String url) 
	{
		// the query may carry secrets, so only the part before it is logged
		int queryStart = url != null ? url.indexOf('?') : -1;
		GyLog.d("HttpUtils doGet() url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		String result = null;
		DefaultHttpClient client = null;
		HttpGet get = null;
		try
		{
			client = new DefaultHttpClient();
			get = new HttpGet(url);
			get.setHeader("Connection", "Keep-Alive");
			HttpResponse response = client.execute(get);
			int resultCode = response.getStatusLine().getStatusCode();
			if(resultCode == 200)
			{
				result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				GyLog.d("HttpUtils doGet() result length:" + (result != null ? result.length() : 0));
			}
			else
			{
				throw new Exception("response is " + resultCode);
			}
		}
		catch(ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(get != null)
			{
				// Runs on every path, releasing the request's connection even after a successful
				// read.
				get.abort();
			}
		}
		
		return result;
	}
	
	/**
	 * Always cancels and drops any existing dialog first, so at most one dialog is held: true
	 * replaces it and false just hides it.
	 */
	void showProgress(boolean flag)
	{
		if(progressDialog != null)
		{
			progressDialog.cancel();
			progressDialog = null;
		}
		
		if(flag)
		{
			progressDialog = ProgressDialog.show(this, "", ResourceUtil.getString2(R.string.app_str1079));
		}
	}
	
	private void requestAccessToken(String code)
	{
		// The code is passed as the task's only argument; fetchToken reads it as strings[0].
		new TokenFetchTask(this).execute(new String[]{code});
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
    	GyLog.d("WXEntryActivity onCreate()");
        api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id), false);
    	api.handleIntent(getIntent(), this);
    }
	
	@Override
    protected void onNewIntent(Intent intent)
	{
        super.onNewIntent(intent);
        GyLog.d("WXEntryActivity onNewIntent()");
		// Keeps getIntent() current, because onReq copies extras from it.
		setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) 
	{
		GyLog.d("WXEntryActivity onReq() " + req);
		// Only type 3 is acted on; other request types are logged and leave the activity open.
		switch (req.getType()) 
		{
		case 3: // message requested from WeChat
			Intent intent = new Intent();
			intent.setClass(this, ThirdPartActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) 
	{
		GyLog.d("WXEntryActivity onResp() ", resp.errCode + ", " + resp.errStr + resp);
		String result = null;
		
		switch(resp.errCode) 
		{
		case BaseResp.ErrCode.ERR_OK:
			// Only an auth response carries a code. Returning here skips the toast and finish,
			// because TokenFetchTask finishes the activity after the token call.
			if (resp != null && resp instanceof SendAuth.Resp) 
			{
				SendAuth.Resp temp = (SendAuth.Resp) resp;
				requestAccessToken(temp.code);
				return;
			}
			
			// An OK response of any other type only gets a toast and does not notify
			// ThirdPartActivity.
			result = ResourceUtil.getString2(R.string.app_str1076);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = ResourceUtil.getString2(R.string.app_str1078);
			if (ThirdPartActivity.getInstance() != null) 
			{
            	ThirdPartActivity.getInstance().handleWeixinAuth(null);
            }
			break;
		// Cancel shares the default branch, so any unlisted error code is handled like a cancel.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
		default:
			result = ResourceUtil.getString2(R.string.app_str1077);
			if (ThirdPartActivity.getInstance() != null) 
			{
            	ThirdPartActivity.getInstance().handleWeixinAuth(null);
            }
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
}
