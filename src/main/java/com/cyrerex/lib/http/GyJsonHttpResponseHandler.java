/*
 * Receives the text reply for one request, logs it in 512-character pieces and passes it to a
 * ParseResultDataTask, which turns it into an object of the callback's class. On byte failures the
 * task gets the error text instead. That task reads the package-private httpCallback and
 * requestParams fields and uses parseJson, saveJson and loadJson to keep a successful reply in the
 * JSON cache dir and to fall back to it. requestId appears only in log lines.
 */
package com.cyrerex.lib.http;

import android.text.Html;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.net.TextHttpResponseHandler;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;

import org.apache.http.Header;

public class GyJsonHttpResponseHandler extends TextHttpResponseHandler {
	/**
	 * Log lines are cut to this length: a 1200-character body logs as pieces of 512, 512 and 176.
	 */
	private static final int LINE_CHAR_NUM = 512;
	
	HttpCallback httpCallback;
	GyRequestParams requestParams;
	
	private long requestId;

	/** Whether a request's successful reply is kept, and under which file name in the JSON dir. */
	public static class GyRequestParams {
		public boolean cache;
		public String cacheName;

		public GyRequestParams() {
		}
	}

	/**
	 * Also hands requestParams to the callback; with a null callback only this handler keeps them.
	 */
	public GyJsonHttpResponseHandler(HttpCallback httpCallback,GyRequestParams requestParams, long requestId) {
		this.httpCallback = httpCallback;
		this.requestParams = requestParams;
		if(this.httpCallback != null)
			this.httpCallback.setRequestParams(requestParams);
		this.requestId = requestId;
	}
	/**
	 * Returns null unless caching is on and a cache name is set.
	 */
	public static String loadJson(GyRequestParams requestParams) {
		String json = null;
		if(requestParams != null && requestParams.cache && !TextUtils.isEmpty(requestParams.cacheName)){
			GyLog.d("-----------------------------loadJson:"+requestParams.cacheName);
			json = FileUtils.readFileText(new File(AppEnvironment.getJsonCacheDir(), requestParams.cacheName));
		}
		return json;
	}
	/**
	 * Returns a Gson object of httpCallback.getClazz() or, when any exception is thrown, the
	 * untrimmed input String itself, so callers must check the result's type. A null input gives
	 * null from Gson.
	 */
	final Object parseJson(String jsonStr) {
		try {
			String json = jsonStr;
			if(json != null)
		        json = json.trim();
			return GsonHelper.getGson().fromJson(json, httpCallback.getClazz());
		} catch (Exception e) {
			GyLog.e(getClass().getSimpleName(),"parseJson() error:"+e.toString());
			GyLog.e(getClass().getSimpleName(),"parseJson() content:"+jsonStr);
		}
		return jsonStr;
	}
	/**
	 * Writes only a non-empty body, and only under the same cache flag and name that loadJson
	 * reads.
	 */
	final void saveJson(GyRequestParams requestParams, String jsonStr) {
		if(requestParams != null && !TextUtils.isEmpty(jsonStr) && requestParams.cache && !TextUtils.isEmpty(requestParams.cacheName)){
			GyLog.d("-----------------------------saveJson:"+requestParams.cacheName);
			FileUtils.writeFileText(new File(AppEnvironment.getJsonCacheDir(),requestParams.cacheName), jsonStr);
		}
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		GyLog.d("HTTP RESULT:"+throwable.toString());
		if (responseString != null) {
			GyLog.d("HTTP RESULT:" + responseString);
		}
		
		// A null responseString reaches the task as null, parses to null and so leads to the cache
		// fallback.
		new ParseResultDataTask(this).execute(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		GyLog.e("No."+requestId+" HTTP FAILURE:"+error.toString());
		if (responseBody != null) {
			// The body is decoded with the platform default charset and stripped of HTML tags only
			// so the log is readable.
			String responseString = new String(responseBody);
			if(!TextUtils.isEmpty(responseString)){
				responseString = Html.fromHtml(responseString).toString();
			}
			while(!TextUtils.isEmpty(responseString)){
				if(responseString.length()>LINE_CHAR_NUM){
					GyLog.e("HTTP FAILURE:"+statusCode+","+responseString.substring(0, LINE_CHAR_NUM));
					responseString = responseString.substring(LINE_CHAR_NUM);
				}else{
					GyLog.e("HTTP FAILURE:"+statusCode+","+responseString);
					responseString = null;
				}
			}
		}
		
		// The task parses the error's text, not the body; a null error sends an empty string.
		new ParseResultDataTask(this).execute(error!=null?error.toString():"");
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseStr) {
		
		
		GyLog.d("No."+requestId+" HTTP onSuccess:");

		String responseString = responseStr;
		while (responseString != null && responseString.length() > 0) {
			
			if (responseString.length() > LINE_CHAR_NUM) {
				GyLog.d("HTTP RESULT:" + statusCode+ ","+ responseString.substring(0, LINE_CHAR_NUM));
				responseString = responseString.substring(LINE_CHAR_NUM);
			} else {
				GyLog.d("HTTP RESULT:" + statusCode +"," + responseString);
				responseString = null;
			}
			
		}

		// Unlike the failure paths, no task runs without a callback, so nothing is parsed or
		// cached then.
		if (httpCallback != null) {
			new ParseResultDataTask(this).execute(responseStr);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		super.onSuccess(statusCode, headers, binaryData);
	}
}
