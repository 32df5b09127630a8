/*
 * When PCM playback ends, it resets idle and the click layer as media completion does. It then
 * updates the listen-others and mic buttons and plays the caption at currentIndex.
 */
package com.branelia.hd;

import com.branelia.network.model.HDCaptionModel;
import com.branelia.util.PlaybackCallback;

class PkDownloadCallback implements PlaybackCallback {
	final PkDownloadTask task;

	PkDownloadCallback(PkDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onPlaybackFinished() {
		task.activity.idle = false;
		task.activity.setClickLayoutEnabled(false);
		task.activity.updateListenOthersButton();
		task.activity.updateMicButton();

		HDCaptionModel model = task.activity.captions.get(task.activity.currentIndex);
		task.activity.playCaption(model);
	}
}
