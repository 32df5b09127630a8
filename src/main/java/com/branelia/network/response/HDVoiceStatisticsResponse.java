/*
 * Gson maps the reply's "hdVoiceStatisticsModels" array into the field of the same name, which is
 * null when the key is missing.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDVoiceStatisticsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of pronunciation statistics by word.
 */
public class HDVoiceStatisticsResponse extends GyBaseResponse {
    @SerializedName("hdVoiceStatisticsModels")
    public ArrayList<HDVoiceStatisticsModel> hdVoiceStatisticsModels;
}
