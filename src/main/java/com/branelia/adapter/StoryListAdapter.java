/*
 * Shows stories with a cover, title, lock or coin price, popularity, duration and a follow-along
 * audio button, and plays that audio in one shared MediaPlayer. getItemView reuses rows through
 * StoryItemHolder, and bindStory fills them. The audio button gets a StoryClickListener, which
 * calls playUrl, pause and release here. Playback uses a cached local file when one exists;
 * otherwise it streams the URL while a download is queued. StoryPlayRunnable, posted to the app
 * handler, sets up the player with the prepared, completion and error listeners.
 */
package com.branelia.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.manager.DownloadFileManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.HDStoryModel;
import com.branelia.util.FileUtils;
import com.branelia.util.TimeTextUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class StoryListAdapter extends BaseEffectAdapter {
    /**
     * Replaced by the constructor argument, so the caller and every StoryClickListener work on the
     * same list.
     */
    ArrayList<HDStoryModel> stories = new ArrayList<HDStoryModel>();
		MediaPlayer player;
    /**
     * Set to true by StoryPreparedListener and to false when StoryPlayRunnable fails;
     * startPlayback reuses the player only while it is true.
     */
    boolean prepared = false;

    Context context;

    public StoryListAdapter(Context context, ArrayList<HDStoryModel> stories) {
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

    private void bindStory(StoryItemHolder holder, int position) {
		// A null or empty list binds nothing and leaves the recycled row as it was.
		if (stories != null && stories.size() != 0) {
			HDStoryModel story = stories.get(position);
			// A picsize of 1 selects the alternate cover view; any other value uses the normal
			// one, and the unused view is hidden.
			if (story.picsize == 1) {
				holder.cover.setVisibility(View.GONE);
				holder.coverNew.setVisibility(View.VISIBLE);
				ImageProxy.displayCover(holder.coverNew, story.coverPath);
			} else {
				holder.cover.setVisibility(View.VISIBLE);
				holder.coverNew.setVisibility(View.GONE);
				ImageProxy.displayCover(holder.cover, story.coverPath);
			}

			holder.title.setText(story.title);

			// 跟读音乐
			if (story.mp3Url != null && story.mp3Url.length() > 0) {
				holder.lestonMusic.setVisibility(View.VISIBLE);
			} else {
				holder.lestonMusic.setVisibility(View.GONE);
			}

			// 游币情况 -----只显示锁
			if (AppParams.getInstance().getCurrentUser() != null //
					&& AppParams.getInstance().getCurrentUser().getVipLevel() > 0) {
				holder.gbnumLayout.setVisibility(View.GONE);
				holder.lock.setVisibility(View.GONE);
			} else {
				// 普通非会员
				if (story.money <= 0) {
					holder.gbnumLayout.setVisibility(View.GONE);
					holder.lock.setVisibility(View.GONE);
				} else {
					// 付费
					holder.gbnumLayout.setVisibility(View.VISIBLE);
					holder.lock.setVisibility(View.VISIBLE);
					holder.gbnum.setText(String.valueOf(story.money));
				}
			}

			holder.guabiCounts.setVisibility(View.GONE);
			holder.hotCounts.setText("" + story.hotNum);

			// 播放时长
			if (story.duration != 0) {
				holder.time.setVisibility(View.VISIBLE);
				holder.duration.setVisibility(View.VISIBLE);
				holder.duration.setText(TimeTextUtils.formatDuration(story.duration));
			} else {
				// A duration of 0 hides the time label and the duration instead of showing a formatted zero.
				holder.time.setVisibility(View.GONE);
				holder.duration.setVisibility(View.GONE);
			}
		}
	}

    @Override
    public View getItemView(int position,View convertView, ViewGroup parent) {
        final StoryItemHolder holder;
    	
    	if (convertView == null) {
			holder = new StoryItemHolder(this);
			convertView = LayoutInflaterUtils.inflate(context, R.layout.hd_item_horlistadapter, null);
			holder.itemLayout = convertView.findViewById(R.id.itemlayout);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.coverNew = (ImageView) convertView.findViewById(R.id.cover_new);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.titleAlt = (TextView) convertView.findViewById(R.id.title);
			holder.hotCounts = (TextView) convertView.findViewById(R.id.hotcounts);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.guabiCounts = (TextView) convertView.findViewById(R.id.guabicounts);
			holder.lock = (ImageView) convertView.findViewById(R.id.storylist_item_lock_1);
			holder.gbnumLayout = (LinearLayout) convertView.findViewById(R.id.storylist_item_gbnum_layout);
			holder.gbnum = (TextView) convertView.findViewById(R.id.storylist_item_gbnum);
			holder.lestonMusic = (LinearLayout) convertView.findViewById(R.id.storylist_item_leston_music);
			convertView.setTag(holder);
		} else {
			holder = (StoryItemHolder) convertView.getTag();
		}
		
		// The story is captured at bind time, so the listener set below acts on whatever this
		// recycled row shows now.
		HDStoryModel item = stories.get(position);
		bindStory(holder, position);
		
		// 处理点击
        bindClickEffect(convertView, position, holder.itemLayout,true);

        holder.lestonMusic.setOnClickListener(new StoryClickListener(this, item, position));

    	return convertView;
    }

    /**
     * Releases the player and sets it to null. playUrl calls this first, so a tap with a non-empty
     * URL always builds a fresh MediaPlayer.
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
            // An empty URL shows the cannot-listen toast and plays nothing.
            if (!isPlaying()) {
                if (TextUtils.isEmpty(audio2)) {
                    ToastUtils.showToast(context, R.string.story_cannot_be_listen);
                    return;
                }
                prepareAndPlay(audio2);
            }
        }
    }

    private void prepareAndPlay(String audio2) {
        String path = VideoCacheManager.getInstance().getVideoFilePath(audio2);
        // Example: if the cache already holds a non-empty file for this URL, that local path is
        // played; otherwise the remote URL plays and a download into the videos cache is added.
        if (FileUtils.isNonEmptyFile(path)) {
            audio2 = path;
        } else {
        	DownloadFileManager.getInstance().addTask(AppEnvironment.getVideosCacheDir(), audio2);
        }
        startPlayback(audio2);
    }

    private void startPlayback(String url) {
        if (player != null && prepared) 
            player.start();
        else {
            player = new MediaPlayer();
            BraneliaApp.getHandler().post(new StoryPlayRunnable(this, url));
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
