package com.branelia.network.response;

import com.branelia.network.model.HDStoryMedalModel;
import com.branelia.network.model.HDStoryModel;
import com.branelia.network.model.SceneCategoryModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stories of a category (or of a search) with the category, its medals and the total count.
 */
public class HDSceneListResponse extends GyBaseResponse {
    @SerializedName("sceneCategoryModel")
    public SceneCategoryModel sceneCategoryModel;

    @SerializedName("sceneList")
    public ArrayList<HDStoryModel> sceneList;

    @SerializedName("storyMedalModels")
    public ArrayList<HDStoryMedalModel> storyMedalModels;

    @SerializedName("totalCount")
    public int totalCount;
}
