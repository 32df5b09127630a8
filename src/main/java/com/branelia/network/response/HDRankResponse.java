package com.branelia.network.response;

import com.branelia.network.model.HDRankModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of a ranking and the user's own entry.
 */
public class HDRankResponse extends GyBaseResponse {
    @SerializedName("hdRankModels")
    public ArrayList<HDRankModel> hdRankModels;

    @SerializedName("myRankModel")
    public HDRankModel myRankModel;
}
