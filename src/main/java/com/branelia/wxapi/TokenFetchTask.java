/*
 * Background task that exchanges a WeChat OAuth authorization code for an access token, hands the
 * parsed JSON to ThirdPartActivity and closes the calling activity. onPreExecute shows the
 * activity's progress dialog. doInBackground builds the token URL from the app id and secret
 * resources and fetches it through WXEntryActivity.httpGet. onPostExecute hides the dialog,
 * forwards the result and finishes the activity. The result is null when the reply is empty or is
 * not valid JSON.
 */
package com.branelia.wxapi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.thirdpart.ThirdPartActivity;

import org.json.JSONException;
import org.json.JSONObject;

class TokenFetchTask extends AsyncTask 
{
	final WXEntryActivity activity;

    TokenFetchTask(WXEntryActivity activity)
    {
        this.activity = activity;
    }

    protected JSONObject fetchToken(String... strings)
    {
    	// Only the first argument is read, so the task must be executed with the code as its
    	// single argument.
    	String code = strings[0];
    	String url = WXEntryActivity.apiUrl + "sns/oauth2/access_token?appid="
				+ activity.getString(R.string.weixin_app_id)
				+ "&secret=" + activity.getString(R.string.weixin_app_secret)
				+ "&code=" + code
				+ "&grant_type=authorization_code";

        try 
        {
            String content = WXEntryActivity.httpGet(url);
            if (!TextUtils.isEmpty(content)) 
            {
            	return new JSONObject(content);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    protected void onResult(JSONObject result)
    {
        super.onPostExecute(result);
        activity.showProgress(false);
        if (ThirdPartActivity.getInstance() != null) 
        {
        	ThirdPartActivity.getInstance().handleWeixinAuth(result);
        }
        activity.finish();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchToken((String[])params);
    }

    @Override
    protected void onPostExecute(Object object) {
        onResult((JSONObject) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(true);
    }
}
