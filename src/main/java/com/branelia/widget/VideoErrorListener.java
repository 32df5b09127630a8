/*
 * Handles MediaPlayer errors for an HDVideoView: hides the progress indicator and shows a
 * play-error toast. When a video path and the current lesson and scene are known, it builds a map
 * of version, device, path and error details and passes it on with a title. It then marks the view
 * as not playing, deletes any cached file for the path and forwards the error to the view's error
 * callback. Returning true tells MediaPlayer the error was handled, so no completion callback
 * follows.
 */
package com.branelia.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.util.DateUtils;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final HDVideoView videoView;
    final Context context;

    VideoErrorListener(HDVideoView hDVideoView, Context context) {
        videoView = hDVideoView;
        this.context = context;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        GyLog.d("videoView onError:" + what);
        videoView.showProgress(false);

        ToastUtils.showToast(context, context.getResources().getString(R.string.video_play_error));

        if (videoView.videoPath != null && LessonCacheManager.getInstance().getCurScene() != null && LessonCacheManager.getInstance().getCurLessonDetail() != null) {
            // The title is the lesson title and scene title joined by a bar, for example Lesson
            // 1|Scene 2.
            String title = "" + LessonCacheManager.getInstance().getCurLessonDetail().title + "|" + LessonCacheManager.getInstance().getCurScene().title;
            Map<String, String> params = new HashMap<String, String>(); // 添加额外信息
            params.put("version", AppEnvironment.VERSION_NAME + "|" + AppEnvironment.VERSION_CODE + "|" + AppEnvironment.CHANNEL + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + DateUtils.currentDateTime());

            params.put("videoPath", videoView.videoPath.replace("http://", ""));
            params.put("errorMsg", "videoView onError(" + what + "," + extra + ") seekTime:" + videoView.seekPosition + ", endTime:" + videoView.endTime);
            com.e.a.a_2.a(context, "", title, params);
        }

        videoView.playing = false;

        // Runs whether or not the details map was built; only an existing file is deleted.
        String filename = VideoCacheManager.getInstance().getVideoFilePath(videoView.videoPath);
        if (!TextUtils.isEmpty(filename) && new File(filename).exists())
            FileUtils.deletePath(filename);

        if (videoView.errorListener != null) {
            videoView.errorListener.onPlaybackError(mediaPlayer, what, extra);
        }
        return true;
    }
}
