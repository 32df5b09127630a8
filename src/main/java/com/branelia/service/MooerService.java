package com.branelia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.branelia.AppEnvironment;
import com.branelia.core.PlayHistorySubject;
import com.branelia.core.SongSubject;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.model.MooerBaseSongModel;
import com.branelia.network.model.MooerSongModel;
import com.branelia.preload.CacheFileNames;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;
import java.util.Random;

/**
 * Background player of the song library. It holds one play list, either radio items (type 1) or
 * songs (type 2), and plays the item at the current index with a MediaPlayer, from the downloaded
 * file under the songs dir when there is one, otherwise from the song's URL.
 * While playing it posts the current item with curPos/durationMs (ms) to SongSubject about once a
 * second; on pause, stop or error it posts null. Every song (type 2) that starts is written to the
 * listening history, and PlayHistorySubject tells the My tab to reload it.
 * Play mode: 0 list (next, wrapping), 1 random, 2 single (repeat). Sleep mode other than 0 stops
 * after the current item ends.
 */
public class MooerService extends Service {
	private static final String TAG = "MooerService";
	public static final int TYPE_RADIO = 1;
	public static final int TYPE_SONG = 2;
	private static final int PROGRESS_INTERVAL = 1000;

	private static MooerService instance;

	private final ArrayList<MooerBaseSongModel> playList = new ArrayList<MooerBaseSongModel>();
	private int playListType = TYPE_SONG;
	private int currentIndex = 0;
	private int playMode = 0;
	private int sleepMode = 0;

	private MediaPlayer mediaPlayer;
	private boolean prepared = false;
	/** Wanted state: true from play() until pause/stop/end, also while the player prepares. */
	private boolean playing = false;
	/** A position (ms) to seek to once the player is prepared, or -1. */
	private int pendingSeekMs = -1;
	/** A position (percent) to seek to once the player is prepared, or -1. */
	private int pendingSeekPercent = -1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private final Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			reportProgress();
			if (playing) {
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	/**
	 * The running service. Throws while it has not been created (or after it was destroyed).
	 */
	public static MooerService getInstance() throws MooerServiceException {
		if (instance == null) {
			throw new MooerServiceException("MooerService is not running");
		}
		return instance;
	}

	/** Makes sure the service runs. */
	public static void start(Context context) {
		if (context != null) {
			context.startService(new Intent(context, MooerService.class));
		}
	}

	/** Makes sure the service runs, so a screen can reach it through getInstance(). */
	public static void bind(Context context) {
		start(context);
	}

	/** Stops what is playing; the service and its play list stay. */
	public static void stop(Context context) {
		if (instance != null) {
			instance.stopPlayback();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		stopPlayback();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public boolean isPlaying() {
		return playing;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/** The item at the current index, or null with an empty list. */
	public MooerBaseSongModel getCurrentSong() {
		if (currentIndex >= 0 && currentIndex < playList.size()) {
			return playList.get(currentIndex);
		}
		return null;
	}

	/**
	 * Replaces the play list (type 1 radio, 2 songs) and stops what played; the index goes back to
	 * 0. The items themselves are kept (not copied), so observers can compare them by reference.
	 */
	public void setPlayList(int type, ArrayList<? extends MooerBaseSongModel> list) {
		boolean wasPlaying = playing;
		releasePlayer();
		playing = false;
		playListType = type;
		playList.clear();
		if (list != null) {
			playList.addAll(list);
		}
		currentIndex = 0;
		if (wasPlaying) {
			SongSubject.getInstance().notifyModify(null);
		}
	}

	/**
	 * Moves to another item. If something was playing, the new item starts playing.
	 */
	public void setCurrentIndex(int index) {
		if (index < 0 || index >= playList.size()) {
			return;
		}
		if (index == currentIndex && mediaPlayer != null) {
			return;
		}
		boolean wasPlaying = playing;
		releasePlayer();
		currentIndex = index;
		if (wasPlaying) {
			openCurrent();
		}
	}

	public void play() {
		if (playList.isEmpty()) {
			return;
		}
		if (currentIndex < 0 || currentIndex >= playList.size()) {
			currentIndex = 0;
		}
		playing = true;
		if (mediaPlayer == null) {
			openCurrent();
		} else if (prepared) {
			mediaPlayer.start();
			startProgress();
		}
		// While the player prepares, onPrepared starts it because playing is set.
	}

	public void pause() {
		boolean wasPlaying = playing;
		playing = false;
		handler.removeCallbacks(progressRunnable);
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		MooerBaseSongModel song = getCurrentSong();
		if (song != null) {
			song.isPlaying = false;
		}
		if (wasPlaying) {
			SongSubject.getInstance().notifyModify(null);
		}
	}

	public void playNext() {
		if (playList.isEmpty()) {
			return;
		}
		playItem(nextIndex());
	}

	public void playPrevious() {
		if (playList.isEmpty()) {
			return;
		}
		int index = currentIndex > 0 ? currentIndex - 1 : playList.size() - 1;
		playItem(index);
	}

	/**
	 * Seeks to a percentage (0-100) of the current item. Before the player is prepared the seek is
	 * kept and done once it is.
	 */
	public void seekTo(int percent) {
		if (percent < 0) {
			percent = 0;
		} else if (percent > 100) {
			percent = 100;
		}
		if (mediaPlayer != null && prepared) {
			int ms = (int) ((long) mediaPlayer.getDuration() * percent / 100);
			seekMs(ms);
		} else {
			pendingSeekPercent = percent;
			pendingSeekMs = -1;
		}
	}

	/**
	 * The radio's seek bar calls its percent an index: seeks to that percent of the current item.
	 */
	public void playIndex(int index) {
		seekTo(index);
	}

	/**
	 * Plays the current item from the given position in ms (a caption's start time).
	 */
	public void playAt(int ms) {
		if (playList.isEmpty()) {
			return;
		}
		if (ms < 0) {
			ms = 0;
		}
		if (mediaPlayer != null && prepared) {
			seekMs(ms);
		} else {
			pendingSeekMs = ms;
			pendingSeekPercent = -1;
		}
		if (!playing) {
			play();
		}
	}

	public void setPlayMode(int mode) {
		playMode = mode;
	}

	public void setSleepMode(int mode) {
		sleepMode = mode;
	}

	private void seekMs(int ms) {
		mediaPlayer.seekTo(ms);
		MooerBaseSongModel song = getCurrentSong();
		if (song != null) {
			song.curPos = ms;
			if (playing) {
				SongSubject.getInstance().notifyModify(song);
			}
		}
	}

	private int nextIndex() {
		if (playMode == 1 && playList.size() > 1) {
			int index = random.nextInt(playList.size() - 1);
			// Skips the current item so random play always changes song.
			return index >= currentIndex ? index + 1 : index;
		}
		return currentIndex < playList.size() - 1 ? currentIndex + 1 : 0;
	}

	private void playItem(int index) {
		releasePlayer();
		currentIndex = index;
		playing = true;
		openCurrent();
	}

	/** The local file of a downloaded item, or its URL. */
	private String sourceOf(MooerBaseSongModel song) {
		if (song.filePath == null) {
			return null;
		}
		String localPath = CacheFileNames.getCacheFilePath(AppEnvironment.getSongDir(), song.filePath);
		if (FileUtils.isNonEmptyFile(localPath)) {
			return localPath;
		}
		return song.filePath;
	}

	/**
	 * Creates the player for the current item and prepares it asynchronously; it starts once
	 * prepared if playing is still set.
	 */
	private void openCurrent() {
		final MooerBaseSongModel song = getCurrentSong();
		if (song == null) {
			playing = false;
			return;
		}
		song.curPos = 0;
		if (playListType == TYPE_SONG && song instanceof MooerSongModel) {
			MooerCacheManager.getInstance().setLatestSong((MooerSongModel) song);
			PlayHistorySubject.getInstance().notifyModify(true);
		}
		String path = sourceOf(song);
		GyLog.d(TAG, "open:" + song.getName() + " " + path);
		prepared = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mp != mediaPlayer) {
					return;
				}
				prepared = true;
				song.durationMs = mp.getDuration();
				if (pendingSeekMs >= 0) {
					mp.seekTo(pendingSeekMs);
					song.curPos = pendingSeekMs;
				} else if (pendingSeekPercent >= 0) {
					song.curPos = (int) ((long) song.durationMs * pendingSeekPercent / 100);
					mp.seekTo(song.curPos);
				}
				pendingSeekMs = -1;
				pendingSeekPercent = -1;
				if (playing) {
					mp.start();
					startProgress();
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mp == mediaPlayer) {
					onItemCompleted();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				GyLog.d(TAG, "error:" + what + "," + extra);
				if (mp == mediaPlayer) {
					failPlayback();
				}
				// Handled: no completion call follows.
				return true;
			}
		});
		if (playing) {
			song.isPlaying = true;
			SongSubject.getInstance().notifyModify(song);
		}
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			failPlayback();
		}
	}

	private void onItemCompleted() {
		handler.removeCallbacks(progressRunnable);
		MooerBaseSongModel song = getCurrentSong();
		if (song != null) {
			song.curPos = song.durationMs;
		}
		if (sleepMode != 0) {
			// Sleep mode: stop after this item.
			stopPlayback();
		} else if (playMode == 2) {
			playItem(currentIndex);
		} else {
			playItem(nextIndex());
		}
	}

	private void failPlayback() {
		releasePlayer();
		if (playing) {
			playing = false;
			SongSubject.getInstance().notifyModify(null);
		}
	}

	private void stopPlayback() {
		boolean wasPlaying = playing;
		playing = false;
		releasePlayer();
		if (wasPlaying) {
			SongSubject.getInstance().notifyModify(null);
		}
	}

	private void startProgress() {
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
	}

	private void reportProgress() {
		MooerBaseSongModel song = getCurrentSong();
		if (song == null || mediaPlayer == null || !prepared || !playing) {
			return;
		}
		song.isPlaying = true;
		song.curPos = mediaPlayer.getCurrentPosition();
		song.durationMs = mediaPlayer.getDuration();
		SongSubject.getInstance().notifyModify(song);
	}

	private void releasePlayer() {
		handler.removeCallbacks(progressRunnable);
		MooerBaseSongModel song = getCurrentSong();
		if (song != null) {
			song.isPlaying = false;
		}
		if (mediaPlayer != null) {
			try {
				if (prepared) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		pendingSeekMs = -1;
		pendingSeekPercent = -1;
	}
}
