/*
 * Stores each scene's info response as JSON in a file named by scene id and reads it back. It uses
 * the paths from VideoCacheManager to decide whether a scene's media is fully on disk. It also
 * removes a scene's cached media, and optionally every lesson's video, cache and detail files
 * through LessonCacheManager.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.preload.CacheFileNames;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.io.File;

public class SceneCacheManager {

    private static SceneCacheManager instance = new SceneCacheManager();

    /**
     * Per-user preference key, e.g. user 7 and scene 12 give "user7_scene12"; both remove methods
     * blank it.
     */
    private String getSceneKey(long sceneId) {
        return "user" + AppParams.getInstance().getCurrentUserId() + "_scene" + sceneId;
    }

    private SceneCacheManager() {

    }

    public static SceneCacheManager getInstance() {
        return instance;
    }

    public void cacheSceneInfo(HDSceneInfoResponse sceneInfo) {
        String json = GsonHelper.toJson(sceneInfo);
        // The file is named by the scene id inside the response, so getSceneInfo(id) reads back
        // the latest response cached for that id.
        File fp = new File(AppEnvironment.getSceneInfoPath(sceneInfo.hdSceneInfoModel.sceneId));
        FileUtils.writeFileText(fp, json);
    }

    /**
     * Returns null when the scene was never cached or its file is empty.
     */
    public HDSceneInfoResponse getSceneInfo(long sceneId){
        File fp = new File(AppEnvironment.getSceneInfoPath(sceneId));
        String json = FileUtils.readFileText(fp);
        if(!TextUtils.isEmpty(json)){
            return GsonHelper.getGson().fromJson(json, HDSceneInfoResponse.class);
        }else{
            return null;
        }
    }

    public boolean isDownloadScene(long sceneId){
        HDSceneInfoResponse sceneInfoResponse = getSceneInfo(sceneId);
        if (sceneInfoResponse != null) {
            // For version 1 the exReadUrl file and every lesson must be present; for any other
            // version only the single videoUrl file is checked.
            if (sceneInfoResponse.hdSceneInfoModel.version == 1) {
                String audioPath = VideoCacheManager.getInstance().getVideoFilePath(sceneInfoResponse.hdSceneInfoModel.exReadUrl);
                GyLog.d("isDownloadScene : " + audioPath);
                if (!new File(audioPath).exists()) {
                    return false;
                }
                for (HDLessonInfoModel lesson : sceneInfoResponse.hdLessonInfoModels) {
                    if (!VideoCacheManager.getInstance().isDownloadedLesson(lesson)) {
                        return false;
                    }
                }
            } else {
                String videoPath = VideoCacheManager.getInstance().getVideoFilePath(sceneInfoResponse.hdSceneInfoModel.videoUrl);
                if (!new File(videoPath).exists()) {
                    return false;
                }
            }
            // Applies to every version: when an exReadAudioUrl is given, its file must also exist.
            if (!TextUtils.isEmpty(sceneInfoResponse.hdSceneInfoModel.exReadAudioUrl)) {
                String videoPath = VideoCacheManager.getInstance().getVideoFilePath(sceneInfoResponse.hdSceneInfoModel.exReadAudioUrl);
                if (!new File(videoPath).exists()) {
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Deletes the scene's exRead media but keeps its info file, so getSceneInfo still works
     * afterwards; type 1 also deletes each lesson's video, cache and detail files.
     */
    public void removeDownloadScene(long sceneId,int type){
        GyLog.d("removeSceneCache sceneId：" + sceneId);
        HDSceneInfoResponse sceneInfoResponse = getSceneInfo(sceneId);
        if (sceneInfoResponse != null) {
            SharedPreferencesUtils.putString(getSceneKey(sceneInfoResponse.hdSceneInfoModel.sceneId),"");
            FileUtils.deletePath(VideoCacheManager.getInstance().getVideoFilePath(sceneInfoResponse.hdSceneInfoModel.getExReadUrl()));
            FileUtils.deletePath(VideoCacheManager.getInstance().getVideoFilePath(sceneInfoResponse.hdSceneInfoModel.exReadAudioUrl));
            if(type == 1) {
                for (HDLessonInfoModel lesson : sceneInfoResponse.hdLessonInfoModels) {
                    FileUtils.deletePath(VideoCacheManager.getInstance().getVideoFilePath(lesson.videoPath));
                    FileUtils.deletePath(CacheFileNames.getCacheFilePath(lesson.videoPath));
                    LessonCacheManager.getInstance().clearLessonDetail(sceneId, lesson);
                }
            }
        }
    }

    /**
     * Deletes the scene info file but not the exRead media; type 1 removes the lesson files in the
     * same way as removeDownloadScene.
     */
    public void removeSceneCache(long sceneId,int type){
        GyLog.d("removeSceneCache sceneId：" + sceneId);
        HDSceneInfoResponse sceneInfoResponse = getSceneInfo(sceneId);
        if (sceneInfoResponse != null) {
            SharedPreferencesUtils.putString(getSceneKey(sceneInfoResponse.hdSceneInfoModel.sceneId),"");
            FileUtils.deletePath(AppEnvironment.getSceneInfoPath(sceneId));
            if(type == 1) {
                for (HDLessonInfoModel lesson : sceneInfoResponse.hdLessonInfoModels) {
                    FileUtils.deletePath(VideoCacheManager.getInstance().getVideoFilePath(lesson.videoPath));
                    FileUtils.deletePath(CacheFileNames.getCacheFilePath(lesson.videoPath));
                    LessonCacheManager.getInstance().clearLessonDetail(sceneId, lesson);
                }
            }
        }
    }

}
