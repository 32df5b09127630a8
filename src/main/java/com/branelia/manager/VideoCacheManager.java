/*
 * Maps remote video URLs to cache files and manages the video cache directory. Each URL is hashed
 * with MD5 and given a ".dat" suffix, so the same URL always lands on the same file.
 * isDownloadedLesson therefore answers by checking that the file exists. clear empties the
 * directory, and limit passes it to FileUtils.limitDirectorySize with the class's two size
 * constants.
 */
package com.branelia.manager;

import com.branelia.AppEnvironment;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.Md5Utils;

public class VideoCacheManager extends BaseFileCacheManager{
    private static VideoCacheManager instance = new VideoCacheManager();

    private static final long MAX_CHECK_SIZE = Integer.MAX_VALUE;
    private static final long MAX_SIZE = Integer.MIN_VALUE;

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        return instance;
    }

    public String getVideoFilePath(String url) {
        return AppEnvironment.getVideosCacheDir() + getCacheFileName(url);
    }

    /**
     * Returns only a name, the URL's MD5 plus ".amr", with no directory; the caller supplies the
     * folder.
     */
    public String getAmrFileName(String url) {
        return Md5Utils.getMd5(url) + ".amr";
    }

    public boolean isDownloadedLesson(HDLessonInfoModel lessonInfoModel) {
        String videoFilePath = getInstance().getVideoFilePath(lessonInfoModel.videoPath);
        GyLog.d("isDownloadScene : " + videoFilePath);
        return FileUtils.fileExists(videoFilePath);
    }

    private String getCacheFileName(String sceneInfoUrl) {
        return Md5Utils.getMd5(sceneInfoUrl) + ".dat";
    }

    @Override
    public int clear() {
        return FileUtils.clearPath(AppEnvironment.getVideosCacheDir());
    }

    public void limit() {
        FileUtils.limitDirectorySize(AppEnvironment.getVideosCacheDir(), MAX_CHECK_SIZE, MAX_SIZE);
    }
}
