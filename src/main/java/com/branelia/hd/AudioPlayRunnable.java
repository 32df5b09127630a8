package com.branelia.hd;

import com.branelia.R;

class AudioPlayRunnable implements Runnable{
	final HDStoryDetailsActivity activity;
	final String url;
	
	AudioPlayRunnable(HDStoryDetailsActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	/**
	 * Runs the blocking prepare(), then starts looped playback. Any failure from setDataSource to
	 * start clears playerPrepared and playing and shows a toast on the UI thread.
	 */
	@Override
	public void run() {
        try {
            activity.mediaPlayer.setDataSource(url);
            activity.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
            activity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            activity.mediaPlayer.setOnErrorListener(new StoryPlayErrorListener(this));
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.setLooping(true);
            activity.mediaPlayer.start();
        } catch (Exception e) {
            activity.playerPrepared = false;
            activity.setPlaying(false);
            activity.showToastInUIThread(activity.getString(R.string.story_play_failed));
            e.printStackTrace();
        }
	}
}
