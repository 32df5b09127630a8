package com.branelia.network.response;

import com.branelia.network.model.HDHomeworkModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the user's collected scenes.
 */
public class HDCollectionResponse extends GyBaseResponse {
    @SerializedName("hdHomeworkModels")
    public ArrayList<HDHomeworkModel> hdHomeworkModels;
}
