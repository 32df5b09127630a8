/*
 * Forwards a scene chosen on the scene wheel to MainActivity.openStoryList, which gets the picked
 * SceneCategoryModel as it arrives.
 */
package com.branelia.hd;

import com.branelia.network.model.SceneCategoryModel;
import com.branelia.widget.scenewheelview.OnSceneSelectedListener;

class MainCategorySelectListener implements OnSceneSelectedListener {   
	final MainActivity activity;
	
	MainCategorySelectListener(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSceneSelected(SceneCategoryModel category) {
	 activity.openStoryList(category);
 }
}
