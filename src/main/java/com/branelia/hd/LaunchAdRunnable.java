/*
 * Decides how the launch screen goes on. With no ad model, or no downloaded image, it starts
 * initialisation directly. With a cached image, it shows the image and a skip button and arms a
 * ten-second timeout. The timeout runnable is kept in configTask so the skip and ad-click
 * listeners can cancel it before starting initialisation themselves.
 */
package com.branelia.hd;

import android.text.TextUtils;
import android.view.View;

import com.branelia.BraneliaApp;
import com.branelia.manager.DownloadFileManager;
import com.cyrerex.lib.utils.ImageProxy;

class LaunchAdRunnable implements Runnable {
    final HDLaunchActivity activity;

    LaunchAdRunnable(HDLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.launchImgModel != null){
            String imgPath = DownloadFileManager.getInstance().getFilePath(null, activity.launchImgModel.androidUrl);
           if(TextUtils.isEmpty(imgPath)){//如果本地图片没有下载成功则跳出显示正常init任务
                activity.startAppInitTask();
           }else{//如果图片已经下载，显示图片后在执行检测任务
                ImageProxy.displayImage(activity.splashImage, imgPath);
                activity.skipButton.setVisibility(View.VISIBLE);

                activity.configTask = new LaunchTimeoutRunnable(activity);
                BraneliaApp.getHandler().postDelayed(activity.configTask, 10000L);//10s后超时

                activity.skipButton.setOnClickListener(new LaunchAdSkipListener(this));

                // The image becomes clickable only when the ad has a link.
                if(!TextUtils.isEmpty(activity.launchImgModel.androidHref)){
                    //如果ad有跳转
                    activity.splashImage.setOnClickListener(new LaunchAdClickListener(this));
                }
            }
        }else{
            activity.startAppInitTask();
        }
    }
}
