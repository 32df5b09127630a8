/*
 * Handles the home category reply: it saves the teacher info and refreshes the user info, and only
 * while no tabs exist it shows any focus notice, sets the mall button and builds up to three tab
 * groups with a chosen start tab. After building tabs it switches to the start tab, shows loading
 * and starts the load task; every other exit, the early return included, ends by hiding loading.
 */
package com.branelia.hd;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.branelia.AppParams;
import com.branelia.network.model.SceneCategoryGroupModel;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.network.response.SceneCategoryResponse;
import com.branelia.widget.UpdatePopupWindow;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class MainSceneCategoryCallback extends HttpCallback<SceneCategoryResponse> {
	final MainActivity activity;

	MainSceneCategoryCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SceneCategoryResponse obj) {
		boolean loadStarted = false;
		try {
			SceneCategoryResponse response = obj;
			if (response.isSuccessWithoutToast()) {
				AppParams.getInstance().setTeacherInfo(response.teacherInfo);
				AppParams.getInstance().saveAppParams2();
			}

			activity.refreshUserInfo();

			// 如果列表已经有数据，就不处理了
			if (activity.categoryGroups.size() > 0) {
				// Tabs already built by an earlier reply mean a later reply only updates teacher
				// and user info; the finally block still hides loading.
				return;
			}

			// Teacher info above needs only isSuccessWithoutToast, while everything below needs
			// isSuccess.
			if (response.isSuccess()) {
				// 如果焦点通知存在，则显示焦点通知
				if (response.focusStatus > 0) {
					UpdatePopupWindow win = new UpdatePopupWindow(activity, response.focusStatus,
							response.focusContent, response.focusRemarks);
					win.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0,
							0);
				}

				// 更新积分兑换按钮状态
				activity.lastHostUrl = response.mallUrl;
				// A null or empty mall URL hides the button.
				if (!TextUtils.isEmpty(activity.lastHostUrl)) {
					activity.tuangouBtn.setVisibility(View.VISIBLE);
				} else {
					activity.tuangouBtn.setVisibility(View.GONE);
				}

				if (response.categoryGroupModels != null && response.categoryGroupModels.size() > 0) {
					// 清空Tab列表
					activity.categoryGroups.clear();
					
					// Inserting at index 0 reverses the groups and the break keeps three at most:
					// groups G1 to G4 become [G3, G2, G1], so tabCount is 3.
					for (SceneCategoryGroupModel category : response.categoryGroupModels) {
						activity.categoryGroups.add(0, category);
						if(activity.categoryGroups.size() >= 3){
							break;
						}
					}
					activity.tabCount =  activity.categoryGroups.size();

					// 根据 列表，选择中间的页面
					// 在有默认数组的时候，默认打开默认的数组
					int index = 2;
					// Because of the reversal, response group i sits at tab size-1-i; with three
					// tabs, response group 0 is tab 2. If several groups have a default, the last
					// one found sets index; if none has one, index stays 2.
					for (int i = 0; i < activity.categoryGroups.size(); i++) {
						SceneCategoryGroupModel categoryGroup = response.categoryGroupModels.get(i);
						int defaultIndex = -1;
						// Finds the first category flagged isDefault == 1, or keeps -1 when there
						// is none.
						for (int j = 0; j < categoryGroup.categories.size(); j++) {
							if (categoryGroup.categories.get(j).isDefault == 1) {
								defaultIndex = j;
								break;
							}
						}

						if (defaultIndex >= 0) {
							// 设置默认数组到前面
							if (defaultIndex > 0) {
								// 设置为默认数组
								ArrayList<SceneCategoryModel> categories = new ArrayList<SceneCategoryModel>();
								// Rebuilds the list with the default first: items from it onward
								// keep their order and earlier items follow in reverse, so [A, B,
								// C, D] with default C becomes [C, D, B, A].
								for (int j = 0; j < categoryGroup.categories.size(); j++) {
									if (j < defaultIndex) {
										categories.add(0, categoryGroup.categories.get(j));
									} else {
										categories.add(j - defaultIndex, categoryGroup.categories.get(j));
									}
								}

								// The group object is the same one held in
								// activity.categoryGroups, so the tabs see the new order.
								categoryGroup.categories.clear();
								categoryGroup.categories.addAll(categories);
							}

							// 默认数组索引
							index = activity.categoryGroups.size() - 1 - i;
						}
					}

					activity.initTabs();
					activity.switchTab(index, false);
					activity.showLoading(true);
					activity.startLoadTask();
					// Set only after startLoadTask is called, so the finally block leaves loading
					// shown for the load task.
					loadStarted = true;
				}
			}
		} finally {
			if (!loadStarted) {
				activity.showLoading(false);
			}
		}
	}

	/**
	 * A failed request hides loading and leaves the tabs untouched.
	 */
	@Override
	public void onFailed(SceneCategoryResponse obj, Throwable e) {
		activity.showLoading(false);
		activity.refreshUserInfo();// 失败的情况下也要刷新用户信息
	}
}
