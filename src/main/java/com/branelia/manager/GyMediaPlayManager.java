/*
 * Plays one audio clip at a time through a single MediaPlayer, preferring a locally stored study
 * recording for the URL over streaming it. Each play call first stops and releases the previous
 * player, then builds, prepares and starts a new one. Completion and error both release the player
 * too and tell the listener given to the latest call. Any exception during setup is logged and the
 * player released, with no listener call.
 */
package com.branelia.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;

import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.IOException;

public class GyMediaPlayManager implements OnCompletionListener, OnErrorListener{
	
	private MediaPlayer mMediaPlayer = null;
	private GyMediaListener mediaListener;
	
	private static GyMediaPlayManager instance = null;
	
	public static synchronized GyMediaPlayManager getInstance(){
		if(instance == null)
			instance=new GyMediaPlayManager();
		return instance;
	}
	
	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Released before notifying, so the listener may start new playback from onFinish without
		// clashing with this player.
		stopMedia();
		
		if(mediaListener != null)
			mediaListener.onFinish(false);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stopMedia();
		
		// onFinish(true) marks an error, while normal completion passes false.
		if(mediaListener != null)
			mediaListener.onFinish(true);
		
		return false;
	}
	
	public void playMedia(Context context, String url){
		playMedia(context,url,null);
	}
	
	public void playMedia(Context context, String url,GyMediaListener mediaListener){
		GyLog.d("playMedia()" + url);
		stopMedia();
		
		// Replaces the previous listener, so an earlier caller hears nothing more once a new clip
		// starts.
		this.mediaListener = mediaListener;
		
		try {
			if(mMediaPlayer == null){
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.setOnErrorListener(this);
				
				String localStudyFile = StudyRecordVoiceManager.getInstance().getStudyRecordVoiceFilePath(url);
				boolean existFile = FileUtils.fileExists(localStudyFile);
				GyLog.d("existFile:" + existFile + ", " + localStudyFile);
				if(existFile){
					GyLog.d("playMedia() path:" + localStudyFile);
					mMediaPlayer.setDataSource(localStudyFile);
				} else {
					GyLog.d("playMedia() url:" + url);
					mMediaPlayer.setDataSource(context, Uri.parse(url));
				}
				// prepare() is synchronous, so a remote URL blocks the calling thread until enough
				// data is buffered.
				mMediaPlayer.prepare();
				//设置播放音量
				mMediaPlayer.setVolume(1.0f, 1.0f);
				//开始播放音频文件
			}
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			GyLog.d("playMedia() error:" + e.toString());
			stopMedia();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			GyLog.d("playMedia() error:" + e.toString());
			stopMedia();
		} catch (IOException e) {
			e.printStackTrace();
			GyLog.d("playMedia() error:" + e.toString());
			stopMedia();
		} catch(Exception e){
			e.printStackTrace();
			GyLog.d("playMedia() error:" + e.toString());
			stopMedia();
		}
	}

	public void stopMedia() {
		GyLog.d("stopMedia()");
		
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				GyLog.d("stopMedia() error:" + e.toString());
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	

}
