package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Recorded line of another student for a PK: the audio URL, caption text, score and word scores
 * ("word:level:score" joined by "|").
 */
public class HDVoiceModel extends GyBaseModel {
    @SerializedName("filePath")
    public String filePath;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("score")
    public float score;

    @SerializedName("wordScore")
    public String wordScore;
}
