/*
 * Receives the launch-image configuration and stores it on the activity, where the ad runnable
 * reads it. When the image URL is set but no local file exists yet, it adds the URL to the
 * download queue. Failures and responses not marked successful leave launchImgModel unchanged.
 */
package com.branelia.hd;

import android.text.TextUtils;

import com.branelia.manager.DownloadFileManager;
import com.branelia.network.response.HDLaunchImgResponse;
import com.cyrerex.lib.http.HttpCallback;

class LaunchImgCallback extends HttpCallback<HDLaunchImgResponse> {
    final HDLaunchActivity activity;

    LaunchImgCallback(HDLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HDLaunchImgResponse response) {
        if(response.isSuccess()){
            activity.launchImgModel = response.hdLaunchImgModel;
            if(!TextUtils.isEmpty(activity.launchImgModel.androidUrl)){//如果图片不为空,检测本地是否已经存在，没有加入到下载队列
                String imgPath = DownloadFileManager.getInstance().getFilePath(null, activity.launchImgModel.androidUrl);
                if(TextUtils.isEmpty(imgPath)){
                    DownloadFileManager.getInstance().addTask(null, activity.launchImgModel.androidUrl);
                }
            }
        }
    }

    @Override
    public void onFailed(HDLaunchImgResponse response, Throwable e) {
    }
}
