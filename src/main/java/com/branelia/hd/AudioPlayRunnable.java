/*
 * Runnable that loads the given url into the story activity's shared player and starts looping
 * playback. It wires the prepared, completion and error listeners to the same activity, and
 * prepare() blocks until the source is ready.
 */
package com.branelia.hd;

import com.branelia.R;

class AudioPlayRunnable implements Runnable{
	final HDStoryDetailsActivity activity;
	final String url;
	
	AudioPlayRunnable(HDStoryDetailsActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void run() {
        try {
            activity.player.setDataSource(url);
            activity.player.setOnPreparedListener(new AudioPreparedListener(this));
            activity.player.setOnCompletionListener(new AudioCompletionListener(this));
            activity.player.setOnErrorListener(new StoryPlayErrorListener(this));
            activity.player.prepare();
            activity.player.setLooping(true);
            activity.player.start();
        } catch (Exception e) {
            activity.playerPrepared = false;
            activity.pauseAudio();
            activity.showToastInUIThread(activity.getString(R.string.story_play_failed));
            e.printStackTrace();
        }
	}
}
