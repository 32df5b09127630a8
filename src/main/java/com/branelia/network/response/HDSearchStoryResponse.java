package com.branelia.network.response;

import com.branelia.network.model.HDStoryModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stories found by a search or recommended.
 */
public class HDSearchStoryResponse extends GyBaseResponse {
    @SerializedName("hdSearchStoryModels")
    public ArrayList<HDStoryModel> hdSearchStoryModels;
}
