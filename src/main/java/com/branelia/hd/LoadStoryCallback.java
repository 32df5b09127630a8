/*
 * Handles the story list response for one category page: on success it stores the category, fills
 * the header views, replaces or extends the story and medal lists, and flags stories that just
 * became unlocked. A copy of the old stories is taken before any change, so the old and new
 * entries can be compared at the same index. When medals exist and the medal tally meets the
 * checks below, delayed tasks open the constellation screen. Success and failure both end the
 * loading indicator and the pull-to-refresh state.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.RelativeLayout;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.model.HDStoryModel;
import com.branelia.network.response.HDSceneListResponse;
import com.branelia.util.ListViewHeightUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ImageProxy;

import java.util.ArrayList;
import java.util.List;

class LoadStoryCallback extends HttpCallback<HDSceneListResponse> {

	final HDStoryListActivity activity;
	/**
	 * When true, medals are replaced and the story list is cleared before new scenes are appended;
	 * when false, new scenes are appended to the current list.
	 */
	final boolean isRefresh;

	LoadStoryCallback(HDStoryListActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	public void onStoryListLoaded(HDSceneListResponse resp) {
		activity.showLoading(false);
		activity.storyListView.onRefreshComplete();

		if (resp.isSuccess()) {
			activity.category = resp.sceneCategoryModel;
			// Copy of the stories before this response changes them; the unlock check below
			// compares it index by index with the updated list.
			List<HDStoryModel> storyModelList = new ArrayList<HDStoryModel>();
			storyModelList.addAll(activity.stories);
			List<Object> storyMedalModelList = new ArrayList<Object>();
			storyMedalModelList.addAll(activity.medals);

			// Medals are replaced only on a refresh that carries a non-null medal list; every
			// other case adjusts the logo and list margins instead.
			if (isRefresh && resp.storyMedalModels != null) {
				activity.medals.clear();
				activity.medals.addAll(resp.storyMedalModels);
				activity.showMedals();
			} else {
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) activity.resultLogo.getLayoutParams();
				linearParams.topMargin = (int) activity.getResources().getDimension(R.dimen.px_30);
				RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) activity.storyListView.getLayoutParams();
				relativeParams.bottomMargin = (int) activity.getResources().getDimension(R.dimen.px_2);
			}

			activity.storyContent.setText(resp.sceneCategoryModel.content);
			ImageProxy.displayImage(activity.resultLogo, resp.sceneCategoryModel.coverPath);
			activity.storyTitle.setText(resp.sceneCategoryModel.title);
			activity.storyCount.setText(resp.sceneCategoryModel.sceneCount + activity.getString(R.string.story_num));

			if (isRefresh) {
				activity.stories.clear();
			}

			// A null or empty scene list leaves the list view as it is, so on a refresh the
			// cleared list stays empty.
			if (resp.sceneList != null && resp.sceneList.size() > 0) {
				activity.storyListView.setVisibility(View.VISIBLE);
				activity.stories.addAll(resp.sceneList);
			}

			// 执行动画
			if (activity.medals.size() > 0 && storyModelList.size() == activity.stories.size()) {
				// Reached only when medals exist and the story count is unchanged. Story i gets
				// the unlock animation when its sceneId matches the old entry and storyMediaLocked
				// went from 1 to 0; every other story gets 0. count and afterCount tally medals in
				// the range 1 to 3 before and after.
				int count = 0;
				int afterCount = 0;
				for (int i = 0, size = storyModelList.size(); i < size; i++) {
					HDStoryModel model = storyModelList.get(i);
					HDStoryModel afterModel = activity.stories.get(i);
					if (model.sceneId == afterModel.sceneId && model.storyMediaLocked == 1
							&& afterModel.storyMediaLocked == 0) {
						afterModel.showUnlockAnimation = 1;
					} else {
						afterModel.showUnlockAnimation = 0;
					}
					if (model.medal > 0 && model.medal < 4) {
						count++;
					}
					if (afterModel.medal > 0 && afterModel.medal < 4) {
						afterCount++;
					}
				}

				// Fires only when the tally changed and now covers every story: old medals 1, 2, 0
				// and new medals 1, 2, 3 over three stories give count 2 and afterCount 3, so the
				// image task runs after 100 ms.
				if (count != afterCount && afterCount == activity.stories.size()) {
					// execute task
					BraneliaApp.getHandler().postDelayed(new ConstellationImageTask(this), 100);
				}
			}

			// 激活星座
			if (activity.medals.size() > 0) {
				// Counts stories in the updated list that hold a medal from 1 to 3; the title task
				// is posted only on the first load, and only when every story has such a medal.
				int count = 0;
				for (int i = 0, size = activity.stories.size(); i < size; i++) {
					HDStoryModel model = activity.stories.get(i);
					if (model.medal > 0 && model.medal < 4) {
						count++;
					}

				}

				if (activity.isFirstLoad && count == activity.stories.size()) {
					BraneliaApp.getHandler().postDelayed(new ConstellationTitleTask(this), 100);
				}

				// Cleared after the first response that has medals, so later responses never post
				// the title task.
				activity.isFirstLoad = false;
			}

			activity.adapter.notifyDataSetChanged();

			// Called after the adapter is notified, so the height is set from the updated items.
			ListViewHeightUtils.adjustHeightToFirstItem((activity.storyListView.getRefreshableView()));

			// The event register view is shown when the category has an event id and isCategoryOne
			// rejects its isInEvent value.
			if (activity.isNotEmpty(activity.category.eventId)
					&& !activity.isCategoryOne(activity.category.isInEvent)) {
				activity.showEventRegister();
			}

			activity.emptySpace.setVisibility(View.GONE);
		}
	}

	/**
	 * On failure the list keeps its current stories; only the loading and refresh indicators are
	 * ended.
	 */
	public void onStoryListFailed(HDSceneListResponse resp, Throwable t) {
		activity.showLoading(false);
		activity.storyListView.onRefreshComplete();
	}

	@Override
	public void onFailed(HDSceneListResponse o, Throwable t) {
		onStoryListFailed(o, t);
	}

	@Override
	public void onSuccess(HDSceneListResponse o) {
		onStoryListLoaded(o);
	}
}
