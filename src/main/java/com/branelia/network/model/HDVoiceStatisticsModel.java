package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pronunciation statistics of one word: how often it was read red and yellow.
 */
public class HDVoiceStatisticsModel extends GyBaseModel {
    @SerializedName("word")
    public String word;

    @SerializedName("redCount")
    public int redCount;

    @SerializedName("yellowCount")
    public int yellowCount;
}
