/*
 * Parses a reply off the main thread, then reports it to the handler's callback on the main
 * thread. A successful GyBaseResponse is written to the cache. Any result that is not a
 * GyBaseResponse, null and the raw String included, is replaced by the parsed cache copy, and the
 * callback is marked as from cache.
 */
package com.cyrerex.lib.http;

import android.os.AsyncTask;

import com.branelia.network.model.GyBaseModel;
import com.branelia.network.response.GyBaseResponse;

class ParseResultDataTask extends AsyncTask<String, Void, Object> {
	final GyJsonHttpResponseHandler handler;
	/**
	 * Holds the parse of the reply itself, before any cache fallback; onPostExecute passes it to
	 * dealResult, while the returned value picks onSuccess or onFailed.
	 */
	private Object reqResult;
	
	ParseResultDataTask(GyJsonHttpResponseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	protected Object doInBackground(String... params) {
		Object jsonResponse = null;
    	String json = null;
		if(params!=null&&params.length>0)
		{
			json = params[0];
			jsonResponse = handler.parseJson(json);
		}
		reqResult = jsonResponse;
		
		// A GyBaseResponse that is not successful is neither saved nor replaced, so it reaches
		// onPostExecute as it is.
		if(jsonResponse!=null && jsonResponse instanceof GyBaseResponse){
			GyBaseResponse rs = (GyBaseResponse)jsonResponse;
			if(rs!=null && rs.isSuccessWithoutToast()){
				handler.saveJson(handler.requestParams, json);
			}
		}else{
			// no usable response: fall back to the cached copy
			jsonResponse = handler.parseJson(GyJsonHttpResponseHandler.loadJson(handler.requestParams));
			if(handler.httpCallback != null) handler.httpCallback.setFromCache(true);
		}
		return jsonResponse;
	}

	@Override
	protected void onPostExecute(Object httpModelBaseModel) {
		try {
			handler.httpCallback.dealResult(reqResult);
			if (httpModelBaseModel != null
					&& httpModelBaseModel instanceof GyBaseModel) {
				handler.httpCallback.onSuccess(httpModelBaseModel);
			} else {
				if (httpModelBaseModel != null
						&& httpModelBaseModel instanceof Exception) {
					handler.httpCallback.onFailed(null, (Exception) httpModelBaseModel);
				} else {
					handler.httpCallback.onFailed(null, null);
				}
			}
		} catch (Exception ex) {
			// Exceptions from the callback stop here and are only printed.
			ex.printStackTrace();
		}
	}

}
