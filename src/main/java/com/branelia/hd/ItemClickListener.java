/*
 * Sends a tapped search result to one of three places: a lock toast, the activity's paid-story
 * flow, or straight to WatchTvActivity. The choice depends on the user's VIP level and on the
 * story's lock flag and price.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.StoryDetailItemHolder;
import com.branelia.library.WatchTvActivity;
import com.branelia.network.model.HDStoryModel;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HDSearchResultActivity activity;

	ItemClickListener(HDSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HDStoryModel story = activity.storyList.get(position);
		activity.adapter.release();
		// With no user or a VIP level of 0 or less, the row holder is kept for the unlock
		// animation. Locked media then stops with a toast, and a price above 0 goes to
		// onStoryClick. Free unlocked stories and VIP users fall through to playback.
		if (AppParams.getInstance().getCurrentUser() == null || AppParams.getInstance().getCurrentUser().getVipLevel() <= 0) {
			activity.extraAdapter = (StoryDetailItemHolder) view.getTag();
			if (activity.storyList.size() > 0
					&& story.storyMediaLocked == 1) {
				activity.showToast(R.string.story_locked);
				return;
			} 
			if (story.money > 0) {
				activity.onStoryClick(position);
				return;
			}
		} 
		WatchTvActivity.start(activity, story.title,
				story.sceneId, story.version);
	}

}
