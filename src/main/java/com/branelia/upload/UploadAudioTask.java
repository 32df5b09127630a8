/*
 * Uploads one recorded caption's PCM audio together with its scores. The constructor copies the
 * current recording to a name with a millisecond suffix, so the queued file is kept apart from the
 * path a new recording of that caption would use. dealTask rebuilds the copy's path from the ids
 * and that suffix, then calls AudioUploadApi.uploadAsrAudio.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.network.api.AudioUploadApi;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.Md5Utils;

public class UploadAudioTask extends UploadTask {

	public String filename;
	public long timeStamp;
	public long sceneId;
	public String lessonId;
	public int captionIndex;
	public String caption;
	public String score;
	public String wordScore;

	public UploadAudioTask() {
	}

	public UploadAudioTask(long timeStamp, long sceneId, String lessonId, String caption, int captionIndex, String score, String wordScore) {
		this.timeStamp = timeStamp;
		this.sceneId = sceneId;
		this.lessonId = lessonId;
		this.caption = caption;
		this.captionIndex = captionIndex;
		this.score = score;
		this.wordScore = wordScore;
		
		String voiceFile = AppEnvironment.getPcmRecordVoicePath(sceneId, lessonId, captionIndex);
		// For a recording at "rec.pcm" copied at 12345 ms, this gives "rec_12345.pcm".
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
		// The whole path is split here, so it must contain exactly one "_". Any other count makes
		// dealTask return true without uploading.
		String parts[] = filename.split("_");
		if (parts == null || parts.length != 2) {
			return true;
		}

		// Rebuilding from the ids plus parts[1] ("12345.pcm" in the example) points back at the
		// copied file.
		filename = AppEnvironment.getPcmRecordVoicePath(sceneId, lessonId, captionIndex);
		filename = filename.replace(".pcm", "_" + parts[1]);
		GyLog.d("===========================UploadAudioTask dealTask:" + filename);

		int result = AudioUploadApi.uploadAsrAudio(this);
		// Result 2 is the only code reported as failure; every other code counts as done.
		if (result == 2) {
			return false;
		}
		return true;
	}

	@Override
	public String createMd5() {
		// For timeStamp 1000, scene 5, lesson "L1" and caption 2, the key is the MD5 of
		// "1000_5_L1_2", which does not depend on the file name.
		return Md5Utils.getMd5(timeStamp + "_" + sceneId + "_" + lessonId + "_" + captionIndex);
	}
}
