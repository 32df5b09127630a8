/*
 * On a successful welcome reply, stores the response in HDFrogEventFragment's static
 * welcomeResponse. It then queues a download of the response's mp3 into the app's MP3 cache
 * directory. Failures are ignored, leaving any earlier stored response in place.
 */
package com.branelia.fragment;

import com.branelia.AppEnvironment;
import com.branelia.manager.DownloadFileManager;
import com.branelia.network.response.HDWelcomeResponse;
import com.cyrerex.lib.http.HttpCallback;

final class WelcomeCallback extends HttpCallback<HDWelcomeResponse> {

	@Override
	public void onSuccess(HDWelcomeResponse response) {
		if (response.isSuccess()) {
			HDFrogEventFragment.welcomeResponse = response;

			// 下载欢迎语MP3
			DownloadFileManager.getInstance().addTask(AppEnvironment.getMp3CacheDir(), HDFrogEventFragment.welcomeResponse.mp3);
		}
	}

	@Override
	public void onFailed(HDWelcomeResponse response, Throwable error) {
	}

}
