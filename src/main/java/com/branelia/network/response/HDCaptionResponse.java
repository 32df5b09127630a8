package com.branelia.network.response;

import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDKeywordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Captions of a lesson, the video frame rate their times count in, and the lesson keywords.
 */
public class HDCaptionResponse extends GyBaseResponse {
    @SerializedName("hdCaptionModels")
    public ArrayList<HDCaptionModel> hdCaptionModels;

    @SerializedName("frameNumber")
    public int frameNumber;

    @SerializedName("hdKeywordModels")
    public ArrayList<HDKeywordModel> hdKeywordModels;
}
