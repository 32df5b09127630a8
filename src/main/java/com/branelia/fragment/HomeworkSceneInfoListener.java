/*
 * Scene info observer that redraws the homework list on each notification, ignoring its type and
 * model; it does nothing before the fragment's adapter exists.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.SceneInfoObserver;
import com.branelia.network.model.HDSceneInfoModel;

class HomeworkSceneInfoListener implements SceneInfoObserver {

	final HDHomeworkFragment fragment;
	
     HomeworkSceneInfoListener(HDHomeworkFragment fragment) {
    	this.fragment = fragment;
    } 
     @Override
     public void onNotify(NotifyType type,HDSceneInfoModel sceneInfoModel) {
		if(fragment.adapter!=null)
			fragment.adapter.notifyDataSetChanged();
	}
}
