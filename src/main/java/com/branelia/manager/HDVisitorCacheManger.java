/*
 * Keeps guest-mode progress (the highest lesson scores and the unlocked story ids) as one JSON
 * object in shared preferences under "visitor_data". It is loaded once when the singleton is
 * created, and each change is written back at once. syncData moves guest progress to the signed-in
 * user: it queues unlock uploads, renames the user-0 private cache directory to the current
 * user's, then clears the guest data.
 */
package com.branelia.manager;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.util.FileUtils;
import com.branelia.upload.UploadTaskManager;
import com.branelia.upload.UploadUnlockStoryTask;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

/**
 * 游客模式存储的数据
 */
public class HDVisitorCacheManger {
	private VisitorData visitorData;
	
	private static HDVisitorCacheManger instance;
	
	private HDVisitorCacheManger() {
		loadVisitorData();
	}

	public synchronized static HDVisitorCacheManger getInstance(){
		if(instance == null){
			instance = new HDVisitorCacheManger();
		}
		return instance;
	}
	
	private void loadVisitorData(){
		String json = SharedPreferencesUtils.getString("visitor_data", "");
		GyLog.d("HDVisitorCacheManger ---------------------------loadVisitorData():", json);
		visitorData = GsonHelper.getGson().fromJson(json, VisitorData.class);
		// A null parse result is replaced by a fresh empty record, saved at once so the next load
		// finds it.
		if(visitorData == null){
			visitorData = new VisitorData(this);
			saveVisitorData();
		}
	}
	
	public void addLessonScore(long sceneId, String lessonPackageId, float score) {
		boolean finded = false;
		for(LessonScore lessonScore : visitorData.lessonScores) {
			// Matches on both scene id and lesson id. lessonPackageId must not be null here while
			// any score exists, or equals throws.
			if(sceneId == lessonScore.sceneId && lessonPackageId.equals(lessonScore.lessonId)) {
				// Only a better score replaces the stored one: with 80 stored, a new 70 leaves 80,
				// and a new 90 becomes 90.
				if(score > lessonScore.score) {
					lessonScore.score = score;
				}
				finded = true;
				break;
			}
		}
		
		if(!finded) {
			LessonScore newScore = new LessonScore(this);
			newScore.sceneId = sceneId;
			newScore.lessonId = lessonPackageId;
			newScore.score = score;
			visitorData.lessonScores.add(newScore);
		}
		
		saveVisitorData();
	}

	public void addUnlockStory(long storyId){
		GyLog.d("HDVisitorCacheManger ---------------------------addUnlockStory():", String.valueOf(storyId));
		visitorData.unlockedStoryIds.add(storyId);
		saveVisitorData();
	}
	
	public void clearAllData(){
		GyLog.d("HDVisitorCacheManger ---------------------------clearAllData():");
		clearVisitorData();
		// User id 0 is the guest's private cache directory, the same one syncData renames.
		FileUtils.deletePath(AppEnvironment.getPrivateCacheDir(0l));
		UploadTaskManager.getInstance().removeAllTask();
	}
	
	public void clearVisitorData(){
		GyLog.d("HDVisitorCacheManger ---------------------------clearVisitorData():");
		visitorData.lessonScores.clear();
		visitorData.unlockedStoryIds.clear();
		saveVisitorData();
	}
	
	public float getLessonScore(long sceneId, String lessonPackageId) {
		// Stays 0 when no score was recorded for the pair.
		float score = 0;
		for(LessonScore lessonScore : visitorData.lessonScores) {
			if(sceneId == lessonScore.sceneId && lessonPackageId.equals(lessonScore.lessonId)) {
				score = lessonScore.score;
				break;
			}
		}
		
		return score;
	}
	
	public int getStoryUnlockState(long storyId){
		GyLog.d("HDVisitorCacheManger ---------------------------getStoryUnlockState():", String.valueOf(storyId));
		for(Long unLockedStoryId : visitorData.unlockedStoryIds){
			// Returns 1 for unlocked and 0 otherwise.
			if(unLockedStoryId.longValue() == storyId)
				return 1;
		}
		return 0;
	}
	
	public void saveVisitorData(){
		String json = GsonHelper.toJson(visitorData);
		GyLog.d("HDVisitorCacheManger ---------------------------saveVisitorData():", json);
		SharedPreferencesUtils.putString("visitor_data", json);
	}
	
	public void syncData(){
		GyLog.d("HDVisitorCacheManger ---------------------------syncData():");
		//同步数据，先把游客模式产生的数据加入上传队列，再把文件夹重命名
		for(Long storyId : visitorData.unlockedStoryIds){
			UploadUnlockStoryTask task = new UploadUnlockStoryTask(storyId);
			UploadTaskManager.getInstance().addTask(task);
		}
		
		FileUtils.renameFile(AppEnvironment.getPrivateCacheDir(0), AppEnvironment.getPrivateCacheDir(AppParams.getInstance().getCurrentUserId()));
		
		clearVisitorData();
		
		// Resumed last, once the queue holds the new tasks and the files sit under the user's
		// directory.
		UploadTaskManager.getInstance().resumeUpload();
	}
	
	
}
