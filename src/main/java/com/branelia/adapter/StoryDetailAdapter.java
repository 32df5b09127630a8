/*
 * Shows a story's items in a list and plays an item's audio through one shared MediaPlayer.
 * getItemView reuses rows through StoryDetailItemHolder, binds the item, adds the base click
 * effect and wires the audio button to StoryPlayClickListener. playUrl releases any current
 * player. prepareAndPlay then picks a cached local file or the remote URL, and startPlayback
 * creates the player and posts a StoryDetailPlayRunnable to the app handler.
 */
package com.branelia.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.manager.DownloadFileManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.HDStoryModel;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class StoryDetailAdapter extends BaseEffectAdapter  {
	/**
	 * Replaced by the list passed to the constructor, so the adapter shares that list with its
	 * caller.
	 */
	ArrayList<HDStoryModel> stories = new ArrayList<HDStoryModel>();
	MediaPlayer player;
	/**
	 * startPlayback resumes the existing player only while this is true; otherwise it builds a new
	 * player.
	 */
	boolean prepared = false;

	Context context;

	public StoryDetailAdapter(Context context, ArrayList<HDStoryModel> stories) {
		this.context = context;
		this.stories = stories;
	}

	@Override
	public int getCount() {
		return stories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		final StoryDetailItemHolder holder;

		if (convertView == null) {
			holder = new StoryDetailItemHolder(this);
			convertView = LayoutInflaterUtils.inflate(context,
					R.layout.hd_item_detaillist, null);
			holder.injectViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StoryDetailItemHolder) convertView.getTag();
		}
		
		// The first item gets extra left padding from px_55, and every item keeps the px_54 right
		// gap. Both branches set the padding because a recycled view keeps whatever padding it had
		// before.
		int lpx = (int) context.getResources().getDimension(R.dimen.px_55);
		int rpx = (int) context.getResources().getDimension(R.dimen.px_54);
		if (position == 0) {
			convertView.setPadding(lpx, 0, rpx,0);
		}else{
			convertView.setPadding(0, 0, rpx,0);
		}

		HDStoryModel item = stories.get(position);
		holder.bind(item);
		
		// 处理点击
		bindClickEffect(convertView, position, holder.itemBg, true);

		holder.lestonMusic.setOnClickListener(new StoryPlayClickListener(this, item, position));

		return convertView;
	}

	/**
	 * Frees the player and sets it to null, so isPlaying and pause do nothing until a new player
	 * is built.
	 */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * 播放指定的URL链接.
	 * <p>
	 * 播放原理:
	 * <ul>
	 * <li>本地缓存命中, 直接从本地文件中播放
	 * <li>本地缓存未命中, 添加下载任务的同时
	 * 又直接从URL的链接中播放
	 */
	void playUrl(String audio2) {
		if (audio2 != null) {
			release();
			if (!isPlaying()) {
				if (TextUtils.isEmpty(audio2)) {
					ToastUtils.showToast(context,
							R.string.story_cannot_be_listen);
					return;
				}
				prepareAndPlay(audio2);
			}
		}
	}

	private void prepareAndPlay(String audio2) {
		String path = VideoCacheManager.getInstance().getVideoFilePath(audio2);
		// A non-empty cached file replaces the URL with its local path. Otherwise the remote URL
		// plays while a download task fills the cache for later.
		if (FileUtils.isNonEmptyFile(path)) {
			audio2 = path;
		} else {
			DownloadFileManager.getInstance().addTask(AppEnvironment.getVideosCacheDir(),
					audio2);
		}
		startPlayback(audio2);
	}

	private void startPlayback(String url) {
		if (player != null && prepared)
			player.start();
		else {
			player = new MediaPlayer();
			BraneliaApp.getHandler().post(new StoryDetailPlayRunnable(this, url));
		}
	}

	final boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	final void pause() {
		if (player != null)
			player.pause();
	}
}
