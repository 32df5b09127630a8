/*
 * Moves every file from the old SD-card videos folder into the cache videos folder on a background
 * thread, then opens the main screen. A sync dialog with percent progress covers the move. The
 * pre-execute, progress and post-execute hooks run on the UI thread around the background move,
 * and startTime holds the start of the elapsed time logged at the end.
 */
package com.branelia.hd;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;

class AppInitTask extends AsyncTask<Void, Integer, Void> {
    private long startTime;
    final HDLaunchActivity activity;

    AppInitTask(HDLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showSyncDialog(true, activity.getString(R.string.sync_data));
        startTime = SystemClock.uptimeMillis();
        GyLog.d("------------AppInitTask onPreExecute() start....");
    }

    @Override
    protected Void doInBackground(Void... params) {
        String videoPath = AppEnvironment.SD_PATH + "/videos";
        String cacheVideoPath = AppEnvironment.CACHE_PATH + "/videos";
        long moveLength = 0l;

        //计算总的数据流长度
        File videoFolder = new File(videoPath);
        // When the old folder is absent, nothing is moved or deleted and the task goes straight to
        // its post-execute step.
        if(videoFolder != null && videoFolder.exists() && videoFolder.isDirectory()){
            File[] videos = videoFolder.listFiles();
            if(videos != null && videos.length > 0){
                for(File video : videos){
                    if(video != null){
                        moveLength += video.length();
                        GyLog.d("video:" + video.getName());
                    }
                }
            }
            GyLog.d("------------AppInitTask dataLength:" + (moveLength/1024/1024) + "M");
            long movedLength = 0l;

            if(videos != null && videos.length > 0){
                for(File video : videos){
                    movedLength += video.length();

                    FileUtils.moveFile(video.getAbsolutePath(), cacheVideoPath);

                    // Percent is bytes counted so far over the total. For example, files of 30 MB
                    // and 70 MB give 30 and then 100. A zero total, as with only empty files,
                    // reports 100 instead of dividing by zero.
                    publishProgress(moveLength > 0 ? (int)(100 * movedLength / moveLength) : 100);
                }
            }
            activity.updateProgress(99);
            FileUtils.deletePath(videoPath);
            // String.replace removes every "/data" substring, so this deletes the path that
            // SD_PATH names without those parts.
            FileUtils.deletePath(AppEnvironment.SD_PATH.replace("/data", ""));

            activity.updateProgress(100);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        GyLog.d("------------AppInitTask onProgressUpdate() value:" + values[0]);
        activity.updateProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.showSyncDialog(false, "");
        GyLog.d("------------AppInitTask onPostExecute() end! use time:" + (SystemClock.uptimeMillis() - startTime));
        activity.goToMain();
    }
}
