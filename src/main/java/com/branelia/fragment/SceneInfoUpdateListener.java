/*
 * Keeps the collection list in step with scene updates. For the first homework whose sceneId
 * matches the notified scene, it copies the include, unlock, price, finish and medal values. It
 * drops the entry if the scene is no longer collected, then redraws the adapter when one exists.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.SceneInfoObserver;
import com.branelia.network.model.HDHomeworkModel;
import com.branelia.network.model.HDSceneInfoModel;

class SceneInfoUpdateListener implements SceneInfoObserver {

	final HDCollectFragment fragment;

	SceneInfoUpdateListener(HDCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNotify(NotifyType notifyType, HDSceneInfoModel sceneInfoModel) {
		if (sceneInfoModel != null) {
			for (HDHomeworkModel collection : fragment.homeworks) {
				if (collection.sceneId == sceneInfoModel.sceneId) {
					collection.isInclude = sceneInfoModel.isInclude;
					collection.isUnlock = sceneInfoModel.isUnlock;
					collection.money = sceneInfoModel.price;
					collection.finishStatus = sceneInfoModel.finishStatus;
					// The finish count only grows; a lower incoming value is ignored.
					if (sceneInfoModel.finishNum > collection.finishNum) {
						collection.finishNum = sceneInfoModel.finishNum;
					}
					collection.medal = sceneInfoModel.medal;
					if (sceneInfoModel.isCollect == 0) {
						fragment.homeworks.remove(collection);
					}

					if (fragment.collectAdapter != null) {
						fragment.collectAdapter.notifyDataSetChanged();
					}
					// Returning right after a possible removal stops the for-each iterator from
					// advancing over the changed list.
					return;
				}
			}
		}
	}
}
