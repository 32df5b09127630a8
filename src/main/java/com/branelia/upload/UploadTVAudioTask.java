/*
 * Uploads one caption's PCM recording with its scores and level through
 * AudioUploadApi.uploadTvAudio. As in UploadAudioTask, the constructor copies the live recording
 * to a millisecond-suffixed name, and dealTask rebuilds that path from the ids. isSame and isHigh
 * let callers compare two tasks by caption and by score.
 */
package com.branelia.upload;

import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.network.api.AudioUploadApi;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

public class UploadTVAudioTask extends UploadTask {

	public String filename;
	public long sceneId;
	public String lessonId;
	public int captionIndex;
	public String caption;
	public String score;
	public String wordScore;
	public int level;

	public UploadTVAudioTask() {
	}

	public UploadTVAudioTask(long sceneId, String lessonId, String caption, int captionIndex, String score, int level, String wordScore) {
		this.sceneId = sceneId;
		this.lessonId = lessonId;
		this.caption = caption;
		this.captionIndex = captionIndex;
		this.score = score;
		this.level = level;
		this.wordScore = wordScore;

		String voiceFile = AppEnvironment.getPcmRecordVoicePath(sceneId, lessonId, captionIndex);
		String voiceRenameFile = voiceFile.replace(".pcm", "_" + System.currentTimeMillis() + ".pcm");
		FileUtils.copyFile(voiceFile, voiceRenameFile);
		filename = voiceRenameFile;

		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadAudioTask create..." + caption + ", " + score);
		}
	}

	public void cancelTask() {
		FileUtils.deleteFile(filename);
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.DEBUG) {
			GyLog.d("===========================UploadAudioTask dealTask:" + caption);
		}
		// The file name must hold exactly one "_"; otherwise the task is dropped as done without
		// uploading.
		String parts[] = new java.io.File(filename).getName().split("_");
		// getName drops the directories, so only underscores in the file name itself count toward
		// the split.
		if (parts == null || parts.length != 2) {
			return true;
		}
		filename = AppEnvironment.getPcmRecordVoicePath(sceneId, lessonId, captionIndex);
		// A name of "rec_12345.pcm" gives parts[1] = "12345.pcm", and replacing ".pcm" in the
		// rebuilt path with "_12345.pcm" points back at the copy.
		filename = filename.replace(".pcm", "_" + parts[1]);
		GyLog.d("===========================UploadAudioTask dealTask:" + filename);

		int result = AudioUploadApi.uploadTvAudio(this);
		// Result 2 is the only failure; every other code is treated as done.
		if (result == 2) {
			return false;
		}
		return true;
	}

	public boolean isSame(UploadTVAudioTask task) {
		// Two tasks match on scene, lesson and caption index, and TextUtils.equals lets two null
		// lesson ids match. Scores and level are ignored.
		if (sceneId == task.sceneId && TextUtils.equals(lessonId, task.lessonId) && captionIndex == task.captionIndex) {
			return true;
		}
		return false;
	}

	public boolean isHigh(UploadTVAudioTask task) {
		try {
			// Returns true only when this score parses strictly above the other's: "80.5" against
			// "75" gives true. Equal scores, or a null or unparsable score, end in false.
			float myScore = Float.parseFloat(score);
			float hisScore = Float.parseFloat(task.score);
			if (myScore > hisScore) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
