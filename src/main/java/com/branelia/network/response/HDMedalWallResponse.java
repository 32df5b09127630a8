package com.branelia.network.response;

import com.branelia.network.model.HDMedalModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * All medals of the medal wall and how many the user got.
 */
public class HDMedalWallResponse extends GyBaseResponse {
    @SerializedName("hdMedalModels")
    public ArrayList<HDMedalModel> hdMedalModels;

    @SerializedName("gettedCounts")
    public int gettedCounts;
}
