package com.branelia.widget.scenewheelview;

import com.branelia.network.model.SceneCategoryModel;

/**
 * Callback receiving the category chosen by clicking the selected wheel item.
 */
public interface OnSceneSelectedListener {
    public void onSceneSelected(SceneCategoryModel category);
}
