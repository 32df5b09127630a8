/*
 * Request parameters sent as a JSON body. They carry device, version, channel and terminal type,
 * plus user id and token when a user is signed in and clientid when a video call account is set.
 * The command is kept in its own field, not put into the parameters.
 */
package com.cyrerex.lib.http;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.cyrerex.lib.http.net.RequestParams;

public class HttpRequestParams extends RequestParams {
	private String mCommand;
	public HttpRequestParams() {
		super();
		initBaseParams();
	}

	public HttpRequestParams(String command) {
		super();
		setCommand(command);
		initBaseParams();
		setUseJsonStreamer(true);
	}

	private void initBaseParams() {
		this.setUseJsonStreamer(true);
		put("deviceid", AppEnvironment.DEVICEID);
		put("version_name", AppEnvironment.VERSION_NAME);
		put("version_code", AppEnvironment.VERSION_CODE);
		put("channelid", AppEnvironment.CHANNEL);
		put("terminaltype", 2);
		// The user is read once at construction, so after a user switch a new params object is
		// needed.
		HDUserModel hdUser = AppParams.getInstance().getCurrentUser();
		if (hdUser != null) {
			put("userid", hdUser.userId);
			put("token", hdUser.token);
		}

		if (!TextUtils.isEmpty(AppParams.getInstance().getVideoCallAccount()))
			put("clientid", AppParams.getInstance().getVideoCallAccount());
	}
	
	public void doAuthSigh(){
		
	}
	
	public String getCommand() {
		return mCommand;
	}

	public void setCommand(String command) {
		this.mCommand = command;
	}
}
